package oracle.ide.model;

import java.net.URL;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface Locatable
{
    URL getURL();
}
