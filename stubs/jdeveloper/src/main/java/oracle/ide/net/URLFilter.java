package oracle.ide.net;

import java.net.URL;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface URLFilter
{
    boolean accept(URL url);
}
