package oracle.ide.log;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class LogManager
{
    private static final LogManager s_manager = new LogManager();
    private final LogPage m_msgPage = new LogPage();

    public static LogManager getLogManager()
    {
        return s_manager;
    }

    public LogPage getMsgPage()
    {
        return m_msgPage;
    }
}
