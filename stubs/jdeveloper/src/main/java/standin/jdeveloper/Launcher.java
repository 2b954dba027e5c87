package standin.jdeveloper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ide.util.MetaClass;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.MainWindow;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.config.Preferences;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.explorer.IconOverlay;
import oracle.ide.explorer.IconOverlayCache;
import oracle.ide.log.LogManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemEvent;
import oracle.ide.panels.TraversableContext;
import oracle.ideri.importexport.ExportWizard;
import oracle.ideri.importexport.ImportWizard;
import oracle.jdeveloper.compare.CompareViewer;
import oracle.jdeveloper.vcs.spi.VCSPreferencesTraversable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the JDeveloper IDE (not served): does the IDE's part for an extension and no more. It reads the
 * extension's META-INF/extension.xml, creates and registers its add-in and calls initialize(), and shows a main
 * window with the Versioning menu (the declared actions and the menu the add-in builds), a workspace/project/file
 * tree whose selection is the action context, the log and the docked windows. Menu actions are updated through
 * their controllers before a menu shows and fired through them (update, then the command's doit).
 * Usage: Launcher <workspace folder>  (a folder with a .jws file and project folders with .jpr files)
 */
public class Launcher
{
    public static final String VERSIONING_MENU = "VERSIONING_MENU";

    private final Workspace m_workspace;
    private final Menubar m_menubar = new Menubar();
    private final JTree m_tree;
    private final JTabbedPane m_docked = new JTabbedPane();
    private final JFrame m_frame;
    private final Map<String, Object> m_hooks = new HashMap<String, Object>();
    private final Map<File, Long> m_stamps = new HashMap<File, Long>();
    private final Timer m_watch = new Timer("file watch", true);
    private Node[] m_selection = new Node[0];

    public static void main(String[] args) throws Exception
    {
        Launcher launcher = new Launcher(new File(args[0]));
        SwingUtilities.invokeAndWait(() -> launcher.m_frame.setVisible(true));
    }

    public Launcher(File workspaceDir) throws Exception
    {
        m_workspace = loadWorkspace(workspaceDir.getAbsoluteFile());
        Ide.setActiveWorkspace(m_workspace);
        MainWindow main = new MainWindow("JDeveloper - " + m_workspace.getShortLabel());
        Ide.setMainWindow(main, m_menubar);
        Menubar.setContextSupplier(this::getContext);

        JMenu file = new JMenu("File");
        JMenu versioning = new JMenu("Versioning");
        JMenu tools = new JMenu("Tools");
        m_menubar.addMenu("FILE_MENU", file);
        m_menubar.addMenu(VERSIONING_MENU, versioning);
        m_menubar.addMenu("TOOLS_MENU", tools);
        m_menubar.addMenu("COMPARE_MENU", CompareViewer.get().getContextCompareMenu());

        m_tree = new JTree(treeModel());
        m_tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean focus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);
                Object node = ((DefaultMutableTreeNode) value).getUserObject();
                if (node instanceof Node)
                    for (IconOverlay overlay : IconOverlayCache.getInstance().getOverlays((Node) node))
                        setIcon(overlay.getIcon());
                return this;
            }
        });
        m_tree.addTreeSelectionListener(e -> {
            List<Node> list = new ArrayList<Node>();
            TreePath[] paths = m_tree.getSelectionPaths();
            for (int i = 0; paths != null && i < paths.length; i++)
                list.add((Node) ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject());
            m_selection = list.toArray(new Node[0]);
        });
        IconOverlayCache.getInstance().addChangeListener(() -> SwingUtilities.invokeLater(m_tree::repaint));

        JTextArea log = new JTextArea(10, 80);
        log.setEditable(false);
        LogManager.getLogManager().getMsgPage().addListener(text -> SwingUtilities.invokeLater(() -> log.append(text)));
        m_docked.addTab("Messages", new JScrollPane(log));
        DockStation.getDockStation().setHost(this::showDockable);

        readExtension(versioning, file, tools);
        file.add(new JMenuItem("Exit")).addActionListener(e -> exit());
        for (int i = 0; i < m_menubar.getMenuCount(); i++)
            updateOnShow(m_menubar.getMenu(i));

        m_frame = new JFrame(main.getMainTitle());
        m_frame.setJMenuBar(m_menubar);
        m_frame.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_tree), m_docked),
            BorderLayout.CENTER);
        m_frame.setSize(900, 650);
        m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        m_frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit();
            }
        });
        watchFiles();
    }

    // ------------------------------------------------------------------ the workspace

    private static Workspace loadWorkspace(File dir) throws Exception
    {
        File[] jws = dir.listFiles((d, n) -> n.endsWith(".jws"));
        Workspace ws = new Workspace((jws != null && jws.length > 0 ? jws[0] : new File(dir, dir.getName() + ".jws")).toURI().toURL());
        File[] subdirs = dir.listFiles(File::isDirectory);
        for (File sub : subdirs == null ? new File[0] : subdirs)
        {
            File[] jpr = sub.listFiles((d, n) -> n.endsWith(".jpr"));
            if (jpr == null || jpr.length == 0)
                continue;
            Project project = new Project(jpr[0].toURI().toURL());
            addFiles(project, sub);
            ws.projects().add(project);
        }
        return ws;
    }

    private static void addFiles(Project project, File dir) throws Exception
    {
        File[] files = dir.listFiles();
        java.util.Arrays.sort(files);
        for (File f : files)
        {
            if (f.getName().startsWith(".") || f.getName().endsWith(".jpr"))
                continue;
            if (f.isDirectory())
                addFiles(project, f);
            else
                project.getChildren().add(new Node(f.toURI().toURL()));
        }
    }

    private javax.swing.tree.TreeModel treeModel()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(m_workspace);
        for (Project p : m_workspace.projects())
        {
            DefaultMutableTreeNode pn = new DefaultMutableTreeNode(p);
            for (Node n : p.getChildren())
                pn.add(new DefaultMutableTreeNode(n));
            root.add(pn);
        }
        return new javax.swing.tree.DefaultTreeModel(root);
    }

    /** A file the IDE learns of (created by a command or found on disk) joins the project whose folder holds it. */
    private void fileAdded(URL url)
    {
        for (Project p : m_workspace.projects())
        {
            String dir = p.getURL().toString().substring(0, p.getURL().toString().lastIndexOf('/') + 1);
            if (url.toString().startsWith(dir) && findNode(url) == null)
            {
                p.getChildren().add(new Node(url));
                SwingUtilities.invokeLater(() -> m_tree.setModel(treeModel()));
            }
        }
    }

    public Node findNode(URL url)
    {
        for (Project p : m_workspace.projects())
            for (Node n : p.getChildren())
                if (n.getURL().equals(url))
                    return n;
        return null;
    }

    /** Polls the workspace's files, as the IDE's file system does, and tells its listeners what changed. */
    private void watchFiles() throws java.net.MalformedURLException
    {
        File dir = new File(m_workspace.getURL().getPath()).getParentFile();
        scan(dir, false);
        URLFileSystem.addURLFileSystemListener(dir.toURI().toURL(), e -> {
            if (e.getEventType() == URLFileSystemEvent.ADDED)
                fileAdded(e.getURL());
        });
        m_watch.schedule(new TimerTask()
        {
            public void run()
            {
                scan(dir, true);
            }
        }, 1000, 1000);
    }

    private void scan(File dir, boolean fire)
    {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files)
        {
            if (f.getName().startsWith("."))
                continue;
            if (f.isDirectory())
            {
                scan(f, fire);
                continue;
            }
            Long old = m_stamps.put(f, f.lastModified());
            try
            {
                if (fire && old == null)
                    URLFileSystem.fireEvent(URLFileSystemEvent.ADDED, f.toURI().toURL());
                else if (fire && old != f.lastModified())
                    URLFileSystem.fireEvent(URLFileSystemEvent.CHANGED, f.toURI().toURL());
            }
            catch (java.net.MalformedURLException e)
            {
            }
        }
    }

    // ------------------------------------------------------------------ the extension

    private void readExtension(JMenu versioning, JMenu file, JMenu tools) throws Exception
    {
        InputStream in = getClass().getClassLoader().getResourceAsStream("META-INF/extension.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        Element root = doc.getDocumentElement();
        ResourceBundle res = ResourceBundle.getBundle(text(root, "resource-bundle"));

        Addin addin = (Addin) create(text(root, "addin"));
        AddinManager.getAddinManager().register(addin);
        addin.initialize();

        NodeList actions = root.getElementsByTagName("action");
        for (int i = 0; i < actions.getLength(); i++)
        {
            Element a = (Element) actions.item(i);
            // Every action gets the Versioning category, no icon and mnemonic 0, whatever the
            // descriptor declares for it, whereas the IDE takes these from the action's entry.
            IdeAction action = IdeAction.findOrCreate(Ide.findOrCreateCmdID(a.getAttribute("id")),
                MetaClass.newMetaClass(Class.forName(a.getAttribute("command-class"))), resolve(a.getAttribute("name"), res),
                "Versioning", 0, null, null, true);
            if (VERSIONING_MENU.equals(a.getAttribute("menu")))
                versioning.add(action);
        }
        DockableFactory factory = (DockableFactory) create(attribute(root, "dockable-factory", "class"));
        factory.install();
        m_hooks.put("dockable-factory", factory);

        Object prefs = create(attribute(root, "preferences-page", "class"));
        m_hooks.put("preferences-page", prefs);
        tools.add(new JMenuItem(resolve(attribute(root, "preferences-page", "label"), res) + " Preferences...")).addActionListener(
            e -> showPreferences());

        ImportWizard imp = (ImportWizard) create(attribute(root, "import-wizard", "class"));
        ExportWizard exp = (ExportWizard) create(attribute(root, "export-wizard", "class"));
        m_hooks.put("import-wizard", imp);
        m_hooks.put("export-wizard", exp);
        file.add(new JMenuItem("Import " + resolve(attribute(root, "import-wizard", "label"), res) + "...",
            icon(resolve(attribute(root, "import-wizard", "icon"), res)))).addActionListener(e -> imp.invokeImportWizard(getContext(), new String[0]));
        file.add(new JMenuItem("Export " + resolve(attribute(root, "export-wizard", "label"), res) + "...",
            icon(resolve(attribute(root, "export-wizard", "icon"), res)))).addActionListener(e -> exp.invokeExportWizard(getContext(), new String[0]));
    }

    private static Object create(String className) throws Exception
    {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static String text(Element root, String tag)
    {
        return root.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static String attribute(Element root, String tag, String name)
    {
        return ((Element) root.getElementsByTagName(tag).item(0)).getAttribute(name);
    }

    /** Resolves the ${KEY} names of the descriptor from the extension's resource bundle. */
    static String resolve(String value, ResourceBundle res)
    {
        Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(res.getString(m.group(1))));
        m.appendTail(sb);
        return sb.toString();
    }

    private static Icon icon(String path)
    {
        URL url = Launcher.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }

    /** Each menu, before it shows, has its actions updated through their controllers on the current context. */
    private void updateOnShow(JMenu menu)
    {
        menu.addMenuListener(new MenuListener()
        {
            public void menuSelected(MenuEvent e)
            {
                for (Component c : menu.getMenuComponents())
                {
                    if (c instanceof JMenu)
                        updateOnShow((JMenu) c);
                    if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof IdeAction)
                        ((IdeAction) ((JMenuItem) c).getAction()).updateAction(getContext());
                }
            }

            public void menuDeselected(MenuEvent e)
            {
            }

            public void menuCanceled(MenuEvent e)
            {
            }
        });
    }

    private void showDockable(Dockable dockable, boolean visible)
    {
        SwingUtilities.invokeLater(() -> {
            Component gui = dockable.getGUI();
            int index = m_docked.indexOfComponent(gui);
            if (visible && index < 0)
                m_docked.addTab(dockable.getTitleName(), gui);
            else if (!visible && index >= 0)
                m_docked.remove(index);
            if (visible)
                m_docked.setSelectedComponent(gui);
        });
    }

    /** Tools > Preferences: the extension's page, entered with the stored preferences and saved on OK. */
    private void showPreferences()
    {
        VCSPreferencesTraversable page = (VCSPreferencesTraversable) m_hooks.get("preferences-page");
        TraversableContext context = new TraversableContext(Preferences.getPreferences());
        page.onEntry(context);
        // Only the extension's page is shown, with an OK button and no Cancel, unlike the IDE's
        // Preferences dialog, which lists every page in a tree and can be cancelled.
        JDialog dialog = new JDialog(m_frame, "Preferences", true);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            try
            {
                page.onExit(context);
                dialog.dispose();
            }
            catch (Exception x)
            {
                x.printStackTrace();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        dialog.getContentPane().add(new JLabel(" Versioning"), BorderLayout.NORTH);
        dialog.getContentPane().add(page, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(m_frame);
        dialog.setVisible(true);
    }

    private void exit()
    {
        // Exit goes on even when a hook's canShutdown returns false, and that hook is simply not
        // shut down, whereas the IDE cancels the exit when a hook refuses.
        ExitCommand.exit();
        m_watch.cancel();
        m_frame.dispose();
        System.exit(0); // as the IDE ends: the add-in's own threads (the status cache's timer) do not keep it running
    }

    // ------------------------------------------------------------------ what a user (or a test) does

    public Context getContext()
    {
        // The context carries only the workspace and the selected nodes, whereas the IDE's context
        // also gives the view and the project.
        return new Context(m_workspace, m_selection);
    }

    public JFrame getFrame()
    {
        return m_frame;
    }

    public Workspace getWorkspace()
    {
        return m_workspace;
    }

    public Object getHook(String name)
    {
        return m_hooks.get(name);
    }

    /** Selects the nodes of these files, as a click in the tree does. */
    public void select(File... files) throws Exception
    {
        List<Node> list = new ArrayList<Node>();
        for (File f : files)
        {
            Node n = findNode(f.toURI().toURL());
            list.add(n != null ? n : new Node(f.toURI().toURL()));
        }
        m_selection = list.toArray(new Node[0]);
    }

    /** The action of that command name, updated on the current context (as its menu does before it shows). */
    public IdeAction action(String commandName)
    {
        IdeAction action = IdeAction.find(Ide.findOrCreateCmdID(commandName));
        if (action != null)
            action.updateAction(getContext());
        return action;
    }

    /** Fires an action as a menu click does: update, then (when enabled) through its controllers. */
    public boolean fire(String commandName)
    {
        IdeAction action = action(commandName);
        if (action == null || !action.isEnabled())
            return false;
        action.performAction(getContext());
        return true;
    }
}
