package oracle.ide.layout;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class ViewId
{
    private final String m_type;
    private final String m_name;

    public ViewId(String type, String name)
    {
        m_type = type;
        m_name = name;
    }

    public String getId()
    {
        return m_type + "." + m_name;
    }

    public boolean equals(Object o)
    {
        return o instanceof ViewId && ((ViewId) o).getId().equals(getId());
    }

    public int hashCode()
    {
        return getId().hashCode();
    }
}
