package oracle.javatools.data;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class HashStructure
{
    private final Map<String, Object> m_values = new HashMap<String, Object>();

    public static HashStructure newInstance()
    {
        return new HashStructure();
    }

    public void putBoolean(String key, boolean value)
    {
        m_values.put(key, value);
    }

    public boolean getBoolean(String key)
    {
        return Boolean.TRUE.equals(m_values.get(key));
    }

    public HashStructure getHashStructure(String key)
    {
        return (HashStructure) m_values.get(key);
    }

    public void putHashStructure(String key, HashStructure value)
    {
        m_values.put(key, value);
    }
}
