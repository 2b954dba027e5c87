package oracle.ide.cmd;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface ShutdownHook
{
    boolean canShutdown();

    void shutdown();
}
