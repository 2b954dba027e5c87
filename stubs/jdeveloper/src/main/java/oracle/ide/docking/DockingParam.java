package oracle.ide.docking;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class DockingParam
{
    private int m_position;

    public void setPosition(int position)
    {
        m_position = position;
    }

    public int getPosition()
    {
        return m_position;
    }
}
