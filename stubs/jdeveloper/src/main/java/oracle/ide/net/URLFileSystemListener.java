package oracle.ide.net;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface URLFileSystemListener
{
    void notifyEvent(URLFileSystemEvent event);
}
