package oracle.ide.panels;

import oracle.javatools.data.PropertyStorage;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class TraversableContext
{
    private final PropertyStorage m_storage;

    public TraversableContext(PropertyStorage storage)
    {
        m_storage = storage;
    }

    public PropertyStorage getPropertyStorage()
    {
        return m_storage;
    }
}
