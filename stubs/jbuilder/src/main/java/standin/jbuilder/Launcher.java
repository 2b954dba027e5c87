package standin.jbuilder;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Stand-in for the JBuilder IDE (not served): does the IDE's part for an OpenTools add-in and no more. It reads the
 * OpenTools-* entries of the manifests on the class path and calls each named class's initOpenTool(4, 0), then opens
 * a Browser frame on a project (.jpx; its auto-properties kept in <project>.jpx.local) with its project tree (the
 * selection is what the actions see), the Team menu to choose the project's VCS, the VCS's File, Project and context
 * menu groups (each action updated before its menu shows) and the message view. Activating the project tells the browser listeners.
 * Usage: Launcher <project.jpx>
 */
public class Launcher
{
    private final Browser m_browser;
    private final JBProject m_project;
    private final JMenuBar m_menubar = new JMenuBar();

    public static void main(String[] args) throws Exception
    {
        Launcher launcher = new Launcher(new File(args[0]));
        SwingUtilities.invokeAndWait(() -> launcher.m_browser.setVisible(true));
    }

    public Launcher(File jpx) throws Exception
    {
        initOpenTools();
        m_project = new JBProject(new Url(jpx.getAbsoluteFile()));
        addChildren(m_project, jpx.getAbsoluteFile().getParentFile());
        m_browser = new Browser("JBuilder - " + jpx.getName());
        m_browser.getProjectView().setModel(new DefaultTreeModel(treeNode(m_project)));
        m_browser.getProjectView().addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }
        });
        m_browser.setJMenuBar(m_menubar);
        m_browser.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_browser.getProjectView()),
            m_browser.getMessageView()), BorderLayout.CENTER);
        m_browser.setSize(900, 650);
        m_browser.setActiveProject(m_project);
        buildMenus();
    }

    /** Calls initOpenTool(4, 0) on every class an OpenTools-* manifest entry names. */
    private static void initOpenTools() throws Exception
    {
        Enumeration<URL> manifests = Launcher.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements())
        {
            Manifest manifest;
            try (InputStream in = manifests.nextElement().openStream())
            {
                manifest = new Manifest(in);
            }
            for (Map.Entry<Object, Object> e : manifest.getMainAttributes().entrySet())
            {
                if (!((Attributes.Name) e.getKey()).toString().startsWith("OpenTools-"))
                    continue;
                for (String name : e.getValue().toString().trim().split("\\s+"))
                    Class.forName(name).getMethod("initOpenTool", byte.class, byte.class).invoke(null, (byte) 4, (byte) 0);
            }
        }
    }

    /** The project's folders and files (less hidden files, backups and the bak and classes folders). */
    private static void addChildren(Node parent, File dir)
    {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files)
        {
            String name = f.getName();
            if (name.startsWith(".") || name.endsWith("~") || name.endsWith(".jpx") || name.endsWith(".local")
                || f.isDirectory() && (name.equals("bak") || name.equals("classes")))
                continue;
            if (f.isDirectory())
            {
                Node folder = new Node(name);
                folder.setParent(parent);
                addChildren(folder, f);
            }
            else
                new FileNode(new Url(f)).setParent(parent);
        }
    }

    private static DefaultMutableTreeNode treeNode(Node node)
    {
        DefaultMutableTreeNode t = new DefaultMutableTreeNode(node);
        for (Node child : node.getDisplayChildren())
            t.add(treeNode(child));
        return t;
    }

    /** The Team menu, and the menu groups of the project's active VCS. */
    public void buildMenus()
    {
        m_menubar.removeAll();
        JMenu team = new JMenu("Team");
        team.add(new JMenuItem("Select Project VCS...")).addActionListener(e -> {
            Object name = JOptionPane.showInputDialog(m_browser, "Version control system:", "Select Project VCS",
                JOptionPane.QUESTION_MESSAGE, null, VCSFactory.getVCSNames(), null);
            if (name != null)
                selectVCS(name.toString());
        });
        VCS vcs = activeVCS();
        if (vcs != null)
        {
            JMenu file = new JMenu("File");
            add(file, vcs.getVCSFileMenuGroup());
            JMenu project = new JMenu("Project");
            add(project, vcs.getVCSProjectMenuGroup());
            m_menubar.add(file);
            m_menubar.add(project);
        }
        m_menubar.add(team);
        m_menubar.revalidate();
    }

    private void add(JMenu menu, ActionGroup group)
    {
        for (Object item : group.getItems())
        {
            if (item instanceof ActionGroup && ((ActionGroup) item).isPopup())
            {
                JMenu sub = new JMenu(((ActionGroup) item).getName());
                add(sub, (ActionGroup) item);
                menu.add(sub);
            }
            else if (item instanceof ActionGroup)
            {
                if (menu.getMenuComponentCount() > 0)
                    menu.addSeparator();
                add(menu, (ActionGroup) item);
            }
            else
                menu.add((BrowserAction) item);
        }
        menu.addMenuListener(new MenuListener()
        {
            public void menuSelected(MenuEvent e)
            {
                update(group);
            }

            public void menuDeselected(MenuEvent e)
            {
            }

            public void menuCanceled(MenuEvent e)
            {
            }
        });
    }

    private void update(ActionGroup group)
    {
        for (Object item : group.getItems())
        {
            if (item instanceof ActionGroup)
                update((ActionGroup) item);
            else
                ((BrowserAction) item).update(m_browser);
        }
    }

    private void popup(MouseEvent e)
    {
        VCS vcs = activeVCS();
        if (!e.isPopupTrigger() || vcs == null)
            return;
        JMenu menu = new JMenu();
        add(menu, vcs.getVCSContextMenuGroup());
        update(vcs.getVCSContextMenuGroup());
        JPopupMenu popup = menu.getPopupMenu();
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    private VCS activeVCS()
    {
        String name = m_project.getAutoProperty("team", "ActiveVCS");
        return name == null ? null : VCSFactory.getVCS(name);
    }

    // ------------------------------------------------------------------ what a user (or a test) does

    /** Team > Select Project VCS: the project's VCS is saved in it and told, and the project is activated again. */
    public void selectVCS(String name)
    {
        m_project.setAutoProperty("team", "ActiveVCS", name);
        VCSFactory.getVCS(name).notifyVCSSelected(m_project);
        m_browser.setActiveProject(m_project);
        buildMenus();
    }

    public Browser getBrowser()
    {
        return m_browser;
    }

    public JBProject getProject()
    {
        return m_project;
    }

    /** Selects the nodes of these files (the project node for the project file), as a click in the tree does. */
    public void select(File... files)
    {
        List<Node> list = new ArrayList<Node>();
        for (File f : files)
        {
            Url url = new Url(f);
            list.add(url.equals(m_project.getUrl()) ? m_project : m_project.getNode(url));
        }
        m_browser.getProjectView().setSelectedNodes(list.toArray(new Node[0]));
    }

    /** Adds a file the user created to the project (its folder node must exist). */
    public FileNode addFile(File f)
    {
        FileNode node = new FileNode(new Url(f));
        node.setParent(m_project);
        return node;
    }

    /** Fires an action as a menu click does: update, then (when enabled) perform. */
    public boolean fire(BrowserAction action)
    {
        action.update(m_browser);
        if (!action.isEnabled())
            return false;
        action.actionPerformed(m_browser);
        return true;
    }
}
