package oracle.ide;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class AddinManager
{
    private static final AddinManager s_manager = new AddinManager();
    private final List<Addin> m_addins = new ArrayList<Addin>();

    public static AddinManager getAddinManager()
    {
        return s_manager;
    }

    public void register(Addin addin)
    {
        m_addins.add(addin);
    }

    public Addin getAddin(Class c)
    {
        for (Addin addin : m_addins)
            if (c.isInstance(addin))
                return addin;
        return null;
    }
}
