package oracle.ide.model;

import java.net.URL;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Node implements Locatable
{
    private final URL m_url;

    public Node(URL url)
    {
        m_url = url;
    }

    public URL getURL()
    {
        return m_url;
    }

    public String getShortLabel()
    {
        String path = m_url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String toString()
    {
        return getShortLabel();
    }
}
