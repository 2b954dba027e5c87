package oracle.jdeveloper.vcs.spi;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.data.PropertyStorage;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class VCSPreferencesTraversable<T> extends JPanel
{
    private T m_prefs;

    protected abstract T getPreferences(PropertyStorage storage);

    protected abstract void loadPreferences(T prefs);

    protected abstract void savePreferences(T prefs);

    protected abstract Component getPage();

    /** Shows the page with the stored preferences. */
    public void onEntry(TraversableContext context)
    {
        if (getComponentCount() == 0)
        {
            setLayout(new BorderLayout());
            add(getPage(), BorderLayout.CENTER);
        }
        m_prefs = getPreferences(context.getPropertyStorage());
        loadPreferences(m_prefs);
    }

    /** Saves what the page shows. */
    public void onExit(TraversableContext context) throws TraversalException
    {
        savePreferences(m_prefs);
    }
}
