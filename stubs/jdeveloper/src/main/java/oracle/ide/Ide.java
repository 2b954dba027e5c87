package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.controller.Menubar;
import oracle.ide.model.Workspace;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Ide
{
    private static final Map<String, Integer> s_cmdIds = new HashMap<String, Integer>();
    private static Workspace s_workspace;
    private static MainWindow s_mainWindow;
    private static Menubar s_menubar;

    public static synchronized int findOrCreateCmdID(String name)
    {
        Integer id = s_cmdIds.get(name);
        if (id == null)
        {
            id = s_cmdIds.size() + 1;
            s_cmdIds.put(name, id);
        }
        return id;
    }

    public static float getVersion()
    {
        // This stub always reports 12.2, whatever IDE it runs in, whereas the IDE's Ide reports
        // the version of the running IDE.
        return 12.2f;
    }

    public static Workspace getActiveWorkspace()
    {
        return s_workspace;
    }

    public static void setActiveWorkspace(Workspace workspace)
    {
        s_workspace = workspace;
    }

    public static MainWindow getMainWindow()
    {
        return s_mainWindow;
    }

    public static Menubar getMenubar()
    {
        return s_menubar;
    }

    public static void setMainWindow(MainWindow window, Menubar menubar)
    {
        s_mainWindow = window;
        s_menubar = menubar;
    }
}
