package javax.ide.util;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class MetaClass
{
    private final Class m_class;

    private MetaClass(Class c)
    {
        m_class = c;
    }

    public static MetaClass newMetaClass(Class c)
    {
        return new MetaClass(c);
    }

    public Class toClass()
    {
        return m_class;
    }

    public Object newInstance() throws Exception
    {
        return m_class.getDeclaredConstructor().newInstance();
    }
}
