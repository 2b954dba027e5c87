package oracle.ide.net;

import java.net.URL;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class URLFileSystemEvent
{
    public static final int ADDED = 1, CHANGED = 2;
    private final int m_type;
    private final URL m_url;

    public URLFileSystemEvent(int type, URL url)
    {
        m_type = type;
        m_url = url;
    }

    public int getEventType()
    {
        return m_type;
    }

    public URL getURL()
    {
        return m_url;
    }
}
