package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class URLFileSystem
{
    private static final Map<URL, List<URLFileSystemListener>> s_listeners = new LinkedHashMap<URL, List<URLFileSystemListener>>();

    public static synchronized void addURLFileSystemListener(URL base, URLFileSystemListener listener)
    {
        s_listeners.computeIfAbsent(base, k -> new ArrayList<URLFileSystemListener>()).add(listener);
    }

    /** Tells the listeners of the folders above the URL of a file added (1) or changed (2) on disk. */
    public static synchronized void fireEvent(int type, URL url)
    {
        for (Map.Entry<URL, List<URLFileSystemListener>> e : s_listeners.entrySet())
            if (url.toString().startsWith(e.getKey().toString()))
                for (URLFileSystemListener listener : e.getValue())
                    listener.notifyEvent(new URLFileSystemEvent(type, url));
    }
}
