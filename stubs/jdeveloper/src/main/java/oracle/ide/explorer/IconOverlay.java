package oracle.ide.explorer;

import javax.swing.Icon;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class IconOverlay
{
    private final Icon m_icon;

    public IconOverlay(Icon icon)
    {
        m_icon = icon;
    }

    public Icon getIcon()
    {
        return m_icon;
    }
}
