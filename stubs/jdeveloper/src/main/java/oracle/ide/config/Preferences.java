package oracle.ide.config;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Preferences implements PropertyStorage
{
    private static final Preferences s_preferences = new Preferences();
    private final HashStructure m_properties = HashStructure.newInstance();

    public static Preferences getPreferences()
    {
        return s_preferences;
    }

    public HashStructure getProperties()
    {
        return m_properties;
    }
}
