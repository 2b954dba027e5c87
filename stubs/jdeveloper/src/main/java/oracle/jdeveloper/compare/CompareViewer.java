package oracle.jdeveloper.compare;

import javax.swing.JMenu;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class CompareViewer
{
    private static final CompareViewer s_viewer = new CompareViewer();
    private final JMenu m_compareMenu = new JMenu("Compare With");

    public static CompareViewer get()
    {
        return s_viewer;
    }

    public JMenu getContextCompareMenu()
    {
        return m_compareMenu;
    }
}
