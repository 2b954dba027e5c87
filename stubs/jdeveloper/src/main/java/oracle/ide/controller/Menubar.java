package oracle.ide.controller;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Menubar extends JMenuBar
{
    private static final Map<String, JMenu> s_menus = new HashMap<String, JMenu>();
    private static Supplier<Context> s_context = () -> null;

    /** The menus of the main window by id, e.g. VERSIONING_MENU. */
    public static JMenu getJMenu(String id)
    {
        return s_menus.get(id);
    }

    public void addMenu(String id, JMenu menu)
    {
        s_menus.put(id, menu);
        add(menu);
    }

    public static Context getCurrentContext()
    {
        return s_context.get();
    }

    public static void setContextSupplier(Supplier<Context> context)
    {
        s_context = context;
    }

    public JMenu createSubMenu(String label, int mnemonic)
    {
        return new JMenu(label);
    }

    /** Adds a menu to a parent menu (the section orders it, as in the IDE). */
    public void add(JMenu menu, JMenu parent, float section)
    {
        parent.add(menu);
    }

    public Component getChildById(JMenu menu, int id)
    {
        for (Component c : menu.getMenuComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof IdeAction
                && ((IdeAction) ((JMenuItem) c).getAction()).getCommandId() == id)
                return c;
        return null;
    }
}
