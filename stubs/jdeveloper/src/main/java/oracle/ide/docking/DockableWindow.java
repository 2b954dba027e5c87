package oracle.ide.docking;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class DockableWindow implements Dockable
{
    private final String m_id;

    public DockableWindow(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }
}
