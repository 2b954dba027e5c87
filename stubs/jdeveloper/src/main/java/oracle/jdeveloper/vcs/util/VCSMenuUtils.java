package oracle.jdeveloper.vcs.util;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.controller.IdeAction;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class VCSMenuUtils
{
    public static JMenuItem addMenuItem(JMenu menu, IdeAction action, float section)
    {
        return menu.add(action);
    }
}
