/*
 * Boots the NetBeans default lookup with three registrations: a project factory for folders
 * holding project.test, an open-projects registry kept in a list, and a delegate to the Java SE
 * project type. It then drives the module through its public actions and menus, as a user would.
 * Each step triggers an action on the EDT, then polls a condition: a file status from the module's
 * cache, a version file in the store folder, a working file's text, or the Messages window's text.
 * The store keeps each file as a folder under Mainline/<project>/<path>, holding numbered version
 * files and a "removed" marker. Static fields carry files, the project and the frame from one job
 * to the next, so each job relies on the state the earlier ones leave.
 */
package com.zenribex.surroundscm.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenribex.surroundscm.UserDialogs;
import com.zenribex.surroundscm.netbeans.actions.*;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBAdvancedOption;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBHistoryViewTopComponent;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBMessageViewTopComponent;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBPropertiesTopComponent;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.api.project.ui.ProjectGroup;
import org.netbeans.api.project.ui.ProjectGroupChangeListener;
import org.netbeans.junit.MockServices;
import org.netbeans.modules.versioning.core.ProjectMenuItem;
import org.netbeans.modules.versioning.core.VersioningManager;
import org.netbeans.modules.versioning.core.api.VCSFileProxy;
import org.netbeans.modules.project.uiapi.OpenProjectsTrampoline;
import org.netbeans.spi.project.AuxiliaryConfiguration;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.options.OptionsPanelController;
import org.netbeans.spi.project.ProjectState;
import org.netbeans.spi.project.support.ant.AntBasedProjectType;
import org.netbeans.spi.project.support.ant.AntProjectHelper;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.awt.DynamicMenuContent;
import org.openide.explorer.ExplorerManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Element;

/**
 * The module's jobs through its own classes as NetBeans joins them: its versioning system found in the lookup, its
 * actions on project nodes, on a project (a folder with a project.test file, opened through OpenProjects) and the
 * client stand-in; and a Java SE project's node through NetBeans' project popup. NetBeans is one per JVM, so the jobs
 * run in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetBeansModuleTest
{
    /**
     * Set once in start() and shared by every job. Later jobs read the statuses, store entries and
     * file contents left by earlier jobs.
     */
    private static File tmp, store, dir, a, b;
    private static Project project;
    /**
     * Set only in job7. popup() shows the submenu against it, so popup() is called only after job7
     * has built it.
     */
    private static JFrame frame;

    /** A project: a folder holding a project.test file, with its auxiliary configuration kept in memory. */
    public static class TestProjectFactory implements ProjectFactory
    {
        /**
         * Only the presence of the child file counts; start() writes it empty.
         */
        public boolean isProject(FileObject folder)
        {
            return folder.getFileObject("project.test") != null;
        }

        public Project loadProject(FileObject folder, ProjectState state)
        {
            if (!isProject(folder))
                return null;
            Map<String, Element> fragments = new HashMap<String, Element>();
            // A one-element array lets the anonymous Project's getLookup return the project
            // itself, which the anonymous class cannot name while it is being created.
            Project[] self = new Project[1];
            AuxiliaryConfiguration aux = new AuxiliaryConfiguration()
            {
                public Element getConfigurationFragment(String name, String ns, boolean shared)
                {
                    return fragments.get(ns + name);
                }

                public void putConfigurationFragment(Element fragment, boolean shared)
                {
                    fragments.put(fragment.getNamespaceURI() + fragment.getLocalName(), fragment);
                }

                public boolean removeConfigurationFragment(String name, String ns, boolean shared)
                {
                    return fragments.remove(ns + name) != null;
                }
            };
            self[0] = new Project()
            {
                public FileObject getProjectDirectory()
                {
                    return folder;
                }

                public Lookup getLookup()
                {
                    // A new fixed lookup on each call, holding the project and its in-memory
                    // auxiliary configuration.
                    return Lookups.fixed(self[0], aux);
                }
            };
            return self[0];
        }

        /**
         * Nothing is written, because the configuration lives only in the map above.
         */
        public void saveProject(Project project) throws IOException
        {
        }
    }

    /** The Java SE project type its layer registers, found in the lookup as the IDE's module system finds it. */
    public static class JavaSEProjectType implements AntBasedProjectType
    {
        /**
         * Looks up the layer's registered instance once per object; every method below forwards to
         * it unchanged.
         */
        private final AntBasedProjectType type = FileUtil.getConfigObject(
            "Services/AntBasedProjectTypes/org-netbeans-modules-java-j2seproject.instance", AntBasedProjectType.class);

        public String getType()
        {
            return type.getType();
        }

        public Project createProject(AntProjectHelper helper) throws IOException
        {
            return type.createProject(helper);
        }

        public String getPrimaryConfigurationDataElementName(boolean shared)
        {
            return type.getPrimaryConfigurationDataElementName(shared);
        }

        public String getPrimaryConfigurationDataElementNamespace(boolean shared)
        {
            return type.getPrimaryConfigurationDataElementNamespace(shared);
        }
    }

    /** The open projects, as the IDE's project UI keeps them. */
    public static class TestOpenProjects implements OpenProjectsTrampoline
    {
        /**
         * Appended to without a check, so opening the same project twice lists it twice.
         */
        private final List<Project> open = new ArrayList<Project>();
        private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

        public Project[] getOpenProjectsAPI()
        {
            return open.toArray(new Project[0]);
        }

        public void openAPI(Project[] projects, boolean openSubprojects, boolean showProgress)
        {
            // The old array is copied before the add, so listeners receive distinct old and new
            // arrays. closeAPI removes projects without firing an event.
            Project[] old = getOpenProjectsAPI();
            open.addAll(Arrays.asList(projects));
            pcs.firePropertyChange(OpenProjects.PROPERTY_OPEN_PROJECTS, old, getOpenProjectsAPI());
        }

        public void closeAPI(Project[] projects)
        {
            open.removeAll(Arrays.asList(projects));
        }

        public void addPropertyChangeListenerAPI(PropertyChangeListener listener, Object source)
        {
            // The source argument is ignored; all listeners go to the one support object.
            pcs.addPropertyChangeListener(listener);
        }

        public Future<Project[]> openProjectsAPI()
        {
            // The list is already complete, so the future is returned completed.
            return CompletableFuture.completedFuture(getOpenProjectsAPI());
        }

        public void removePropertyChangeListenerAPI(PropertyChangeListener listener)
        {
            pcs.removePropertyChangeListener(listener);
        }

        public Project getMainProject()
        {
            // No main project, project groups or views are kept; these methods return null or do
            // nothing.
            return null;
        }

        public void setMainProject(Project project)
        {
        }

        public ProjectGroup getActiveProjectGroupAPI()
        {
            return null;
        }

        public void addProjectGroupChangeListenerAPI(ProjectGroupChangeListener listener)
        {
        }

        public void removeProjectGroupChangeListenerAPI(ProjectGroupChangeListener listener)
        {
        }

        public ExplorerManager createLogicalView()
        {
            return null;
        }

        public ExplorerManager createPhysicalView()
        {
            return null;
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // Must come before anything queries the lookup: ProjectManager and OpenProjects find these
        // three classes through it.
        MockServices.setServices(TestProjectFactory.class, TestOpenProjects.class, JavaSEProjectType.class);
        System.setProperty("versioning.syncpopupmenu", "true"); // the popup's items made as it opens, not later
        // The canonical path resolves symlinks and relative parts, so the File values built from
        // it match paths the module reports for the same files.
        tmp = Files.createTempDirectory("netbeans").toFile().getCanonicalFile();
        System.setProperty("netbeans.user", new File(tmp, "userdir").getPath()); // the versioning bridge's root file system
        store = new File(tmp, "store");
        store.mkdirs();
        // The module's client uses this folder as its store. entry() and storeVersion() read and
        // write the same tree.
        System.setProperty("sscm.standin.root", store.getPath());
        dir = new File(tmp, "Demo");
        new File(dir, "src").mkdirs();
        // An empty project.test is enough for TestProjectFactory to accept Demo.
        write(new File(dir, "project.test"), "");
        a = write(new File(dir, "src/A.java"), "class A {}\n");
        b = write(new File(dir, "src/B.java"), "class B {}\n");
        // Goes through TestProjectFactory.loadProject, because Demo holds project.test.
        project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(dir));
        // TestOpenProjects adds the project and fires PROPERTY_OPEN_PROJECTS to its listeners.
        OpenProjects.getDefault().open(new Project[] { project }, false);
        assertTrue(ScmVersioningSystem.getInstance().mayCallJNI());
        // Polls for up to about ten seconds until the module has built its status cache.
        waitFor(() -> ScmVersioningSystem.getInstance().getScmStatusCache() != null);
        Thread.sleep(2500); // the module finishes its start (jniScciInitialize) after two seconds
    }

    /**
     * Creates missing parent folders. Marks the file writable first, so an existing read-only file
     * can be overwritten. Returns the file so callers can assign and write in one step.
     */
    private static File write(File f, String text) throws Exception
    {
        f.getParentFile().mkdirs();
        f.setWritable(true);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static File entry(String path)
    {
        // For example, entry("src/C.java") is <store>/Mainline/Demo/src/C.java, a folder whose
        // numbered children are the versions.
        return new File(store, "Mainline/Demo/" + path);
    }

    /** Someone else checks in a new version of a file: the store gets it, the working folder doesn't. */
    private static int storeVersion(String path, String text) throws Exception
    {
        // Finds the first missing version number: if 1 and 2 exist, version 3 is written and 3 is
        // returned.
        int next = 1;
        while (new File(entry(path), String.valueOf(next)).isFile())
            next++;
        write(new File(entry(path), String.valueOf(next)), text);
        return next;
    }

    /** Someone adds the file to the store through the client, not through the module: only a refresh tells it. */
    private static void addBehindTheModulesBack(File f)
    {
        // Calls the native add directly, so the module's status cache keeps the old status until a
        // refresh action runs.
        ScmVersioningSystem.getInstance().m_native.jniScciAdd("com/zenribex/surroundscm/SSCMNativeInterfaceResult", 1,
            new String[] { f.getPath() }, "", false, "");
    }

    private static int status(File f)
    {
        SSCMNBFileStatus s = ScmVersioningSystem.getInstance().getScmStatusCache().getStatus(f);
        // A file the cache has no entry for counts as 0, so the conditions compare plain ints.
        return s == null ? 0 : s.getStatus();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Up to 100 polls, 100 ms apart, about ten seconds in all. The final check runs once more,
        // and its failure message carries the Messages window's text.
        for (int i = 0; i < 100 && !condition.call(); i++)
            Thread.sleep(100);
        assertTrue("messages: " + messages(), condition.call());
    }

    private static Node projectNode()
    {
        // Actions find the project in a node's lookup; this node carries nothing else.
        return new AbstractNode(Children.LEAF, Lookups.singleton(project));
    }

    private static Node node(File f) throws Exception
    {
        // The FileObject must already exist, which is why jobs refresh the folder after writing
        // files with java.io.
        return DataObject.find(FileUtil.toFileObject(f)).getNodeDelegate();
    }

    /** The text of the module's Messages window. */
    private static String messages() throws Exception
    {
        String[] text = new String[1];
        // Swing components are read on the EDT. If several text areas exist, the last one found
        // wins; with none, the result is null.
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : UserDialogs.components(SSCMNBMessageViewTopComponent.findInstance()))
                if (c instanceof JTextArea)
                    text[0] = ((JTextArea) c).getText();
        });
        return text[0];
    }

    /** The name NetBeans shows for a file: its file system's decorator asks the versioning UI, which asks the annotator. */
    private static String annotation(File f) throws Exception
    {
        FileObject fo = FileUtil.toFileObject(f);
        String html = fo.getFileSystem().getDecorator().annotateNameHtml(f.getName(), Collections.singleton(fo));
        // A null HTML name becomes the plain name, so equality checks such as "A.java
        // [controlled]" work either way.
        return html == null ? f.getName() : html;
    }

    /** The action as a popup offers it on these nodes: whether it is enabled there, and, if so, performs it. */
    private static boolean perform(Class<? extends SystemAction> c, Node... nodes) throws Exception
    {
        boolean[] enabled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            SystemAction system = SystemAction.get(c);
            // Context-aware actions get a new instance bound to the given nodes; other actions are
            // used as they are.
            Action action = system instanceof ContextAwareAction
                ? ((ContextAwareAction) system).createContextAwareInstance(Lookups.fixed((Object[]) nodes)) : system;
            // Whether the action is enabled and its performing both happen on the EDT. Module work
            // may finish later, which is why callers wait afterwards.
            enabled[0] = action.isEnabled();
            if (enabled[0])
                action.actionPerformed(new ActionEvent(nodes, ActionEvent.ACTION_PERFORMED, ""));
        });
        return enabled[0];
    }

    /**
     * The project popup's Surround SCM submenu, as NetBeans builds it for the activated nodes: shown, its items read,
     * then closed before an item is chosen, as a click on it does.
     */
    private static Map<String, JMenuItem> popup() throws Exception
    {
        // Items are keyed by their text, so two items with the same label would keep only the
        // last.
        Map<String, JMenuItem> items = new HashMap<String, JMenuItem>();
        SwingUtilities.invokeAndWait(() -> {
            // The first presenter of ProjectMenuItem's popup presenter is the submenu that popup()
            // reads.
            JMenu menu = (JMenu) ((DynamicMenuContent) new ProjectMenuItem().getPopupPresenter()).getMenuPresenters()[0];
            JPopupMenu popup = menu.getPopupMenu();
            // The items are read only after the popup is shown; "versioning.syncpopupmenu" makes
            // them exist at that point.
            popup.show(frame, 0, 0);
            for (Component c : popup.getComponents())
                if (c instanceof JMenuItem)
                    items.put(((JMenuItem) c).getText(), (JMenuItem) c);
            popup.setVisible(false);
        });
        return items;
    }

    /**
     * Name order is ASCII, so this job runs before job1b ('E' sorts before 'b').
     * rulesTextAnnotation... runs after every job.
     */
    @Test
    public void job1EnableAndDisableOnAProject() throws Exception
    {
        // Before enabling, only Enable is offered. Enabling writes .MySCMServerInfo into the
        // project folder and gives A status 1. The final re-enable leaves the project enabled for
        // every later job.
        assertFalse(perform(SSCMNBMenu_Disable.class, projectNode()));
        assertTrue(perform(SSCMNBMenu_Enable.class, projectNode()));
        waitFor(() -> ScmVersioningSystem.getInstance().getIsProjectEnabled(project));
        waitFor(() -> new File(dir, ".MySCMServerInfo").isFile());
        waitFor(() -> status(a) == 1);
        assertFalse(perform(SSCMNBMenu_Enable.class, projectNode()));
        assertTrue(perform(SSCMNBMenu_Disable.class, projectNode()));
        waitFor(() -> !ScmVersioningSystem.getInstance().getIsProjectEnabled(project));
        assertTrue(perform(SSCMNBMenu_Enable.class, projectNode()));
        waitFor(() -> ScmVersioningSystem.getInstance().getIsProjectEnabled(project));
    }

    @Test
    public void job1bAnnotationsFollowStatusAndRefresh() throws Exception
    {
        waitFor(() -> status(a) == 1);
        // Both annotations are switched to status mode, under which status 1 reads
        // "[not-controlled]" and status 2 reads "[controlled]".
        SSCMNBSettings.getInstance().setTextAnnotations(SSCMNBSettings.e_fileAnnotations.fileStatus);
        SSCMNBSettings.getInstance().setIconAnnotations(SSCMNBSettings.e_fileAnnotations.fileStatus);
        waitFor(() -> annotation(a).equals("A.java [not-controlled]"));
        Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        assertNotNull(FileStatusProvider.getInstance().annotateIcon(icon, 0, Collections.singleton(FileUtil.toFileObject(a))));
        // each refresh brings the new status
        addBehindTheModulesBack(a);
        assertTrue(perform(SSCMNBMenu_RefreshFile.class, node(a)));
        waitFor(() -> status(a) == 2);
        waitFor(() -> annotation(a).equals("A.java [controlled]"));
        addBehindTheModulesBack(b);
        assertTrue(perform(SSCMNBMenu_RefreshFolders.class, node(b.getParentFile())));
        waitFor(() -> status(b) == 2);
        // An edit to A plus a project refresh gives status 6.
        write(a, "class A { int x; }\n");
        assertTrue(perform(SSCMNBMenu_RefreshProject.class, projectNode()));
        waitFor(() -> status(a) == 6);
        // The text is restored, and after a full refresh A is back at status 2.
        write(a, "class A {}\n");
        List<Object> redrawn = Collections.synchronizedList(new ArrayList<Object>());
        // Only events whose new value is a Set are collected; each element is taken as a
        // VCSFileProxy, and its path is recorded.
        PropertyChangeListener listener = e -> {
            if (e.getNewValue() instanceof java.util.Set)
                for (Object file : (java.util.Set<?>) e.getNewValue())
                    redrawn.add(((VCSFileProxy) file).getPath());
        };
        SurroundVCS.getInstance().addPropertyChangeListener(listener);
        assertTrue(perform(SSCMNBMenu_Refresh.class, projectNode()));
        waitFor(() -> status(a) == 2);
        waitFor(() -> redrawn.contains(File.listRoots()[0].getPath())); // NetBeans is told to redraw the annotations
        // Removed so later jobs don't collect events into this list.
        SurroundVCS.getInstance().removePropertyChangeListener(listener);
    }

    @Test
    public void job2FileAndFolderOperations() throws Exception
    {
        File c = write(new File(dir, "src/C.java"), "class C {}\n");
        File d = write(new File(dir, "doc/d.txt"), "d\n");
        // The files were written with java.io, so the folder is refreshed before node() looks them
        // up.
        FileUtil.toFileObject(dir).refresh();
        assertTrue(perform(SSCMNBMenu_AddFiles.class, node(c)));
        // Adding a file creates version 1 in its store entry; adding a folder does the same for
        // the files under it.
        waitFor(() -> new File(entry("src/C.java"), "1").isFile());
        assertTrue(perform(SSCMNBMenu_AddFolders.class, node(d.getParentFile())));
        waitFor(() -> new File(entry("doc/d.txt"), "1").isFile());

        assertTrue(perform(SSCMNBMenu_CheckOut.class, node(c)));
        // Waits until bit 0x40 of the status is set after the check-out.
        waitFor(() -> (status(c) & 0x40) != 0);
        write(c, "class C { int x; }\n");
        assertTrue(perform(SSCMNBMenu_CheckIn.class, node(c)));
        // Checking in the edited file stores version 2, and its status returns to 2.
        waitFor(() -> new File(entry("src/C.java"), "2").isFile());
        waitFor(() -> status(c) == 2);

        assertTrue(perform(SSCMNBMenu_CheckOutFolders.class, node(d.getParentFile())));
        waitFor(() -> (status(d) & 0x40) != 0);
        write(d, "changed\n");
        assertTrue(perform(SSCMNBMenu_CheckInFolders.class, node(d.getParentFile())));
        waitFor(() -> new File(entry("doc/d.txt"), "2").isFile());

        assertTrue(perform(SSCMNBMenu_CheckOut.class, node(c)));
        waitFor(() -> (status(c) & 0x40) != 0);
        write(c, "broken\n");
        // Undoing the check-out brings back the last checked-in text and discards "broken".
        assertTrue(perform(SSCMNBMenu_UndoCheckOut.class, node(c)));
        waitFor(() -> "class C { int x; }\n".equals(read(c)));
        assertTrue(perform(SSCMNBMenu_CheckOutFolders.class, node(d.getParentFile())));
        waitFor(() -> (status(d) & 0x40) != 0);
        assertTrue(perform(SSCMNBMenu_UndoCheckOutFolders.class, node(d.getParentFile())));
        waitFor(() -> status(d) == 2);

        // C and d already have versions 1 and 2, so storeVersion writes version 3 of each; Get
        // then brings that text into the working files.
        storeVersion("src/C.java", "class C { int y; }\n");
        assertTrue(perform(SSCMNBMenu_Get.class, node(c)));
        waitFor(() -> "class C { int y; }\n".equals(read(c)));
        storeVersion("doc/d.txt", "from the store\n");
        assertTrue(perform(SSCMNBMenu_GetFolders.class, node(d.getParentFile())));
        waitFor(() -> "from the store\n".equals(read(d)));

        // E.java is given as the answer to the rename's question, and the store then holds an
        // entry under the new name.
        UserDialogs.answer("E.java");
        assertTrue(perform(SSCMNBMenu_Rename.class, node(c)));
        waitFor(() -> entry("src/E.java").isDirectory());
        // Removing a file leaves a "removed" marker in its store entry.
        assertTrue(perform(SSCMNBMenu_Remove.class, node(d)));
        waitFor(() -> new File(entry("doc/d.txt"), "removed").exists());

        // several folders removed at once: each of them
        File x1 = write(new File(dir, "x1/f.txt"), "f\n"), x2 = write(new File(dir, "x2/g.txt"), "g\n");
        FileUtil.toFileObject(dir).refresh();
        assertTrue(perform(SSCMNBMenu_AddFolders.class, node(x1.getParentFile())));
        assertTrue(perform(SSCMNBMenu_AddFolders.class, node(x2.getParentFile())));
        // Only x2's add is awaited before both folder nodes go to one Remove.
        waitFor(() -> new File(entry("x2/g.txt"), "1").isFile());
        assertTrue(perform(SSCMNBMenu_Remove.class, node(x1.getParentFile()), node(x2.getParentFile())));
        waitFor(() -> new File(entry("x1/f.txt"), "removed").exists() && new File(entry("x2/g.txt"), "removed").exists());

        // Changelists is not offered on a file together with a project node
        assertFalse(perform(SSCMNBMenu_Changelist.class, node(b), projectNode()));
    }

    @Test
    public void job3ClientWindowsAndTheModulesWindows() throws Exception
    {
        write(b, "class B { int z; }\n");
        // The diff output reaches the Messages window, with the added line prefixed by "+".
        assertTrue(perform(SSCMNBMenu_Differences.class, node(b)));
        waitFor(() -> messages().contains("+class B { int z; }"));
        assertTrue(perform(SSCMNBMenu_History.class, node(b)));
        waitFor(() -> messages().contains("History of " + b.getPath()));
        assertTrue(perform(SSCMNBMenu_Properties.class, node(b)));
        waitFor(() -> messages().contains("Properties of " + b.getPath()));
        assertTrue(perform(SSCMNBMenu_StartSurround.class, projectNode()));
        waitFor(() -> messages().contains("Client started on store"));

        // the History window: versions of the file, Get of an old version, Differences, Refresh
        write(b, "class B {}\n");
        // Checks B out and in directly through the native calls, so the store holds a second
        // version with the v2 text.
        ScmVersioningSystem.getInstance().m_native.jniScciCheckout("com/zenribex/surroundscm/SSCMNativeInterfaceResult", 1,
            new String[] { b.getPath() }, false, "");
        write(b, "class B { int v2; }\n");
        ScmVersioningSystem.getInstance().m_native.jniScciCheckin("com/zenribex/surroundscm/SSCMNativeInterfaceResult", 1,
            new String[] { b.getPath() }, "", false, "");
        assertTrue(perform(SSCMNBMenu_HistoryView.class, node(b)));
        SSCMNBHistoryViewTopComponent history = SSCMNBHistoryViewTopComponent.findInstance();
        JTable[] table = new JTable[1];
        waitFor(() -> {
            for (Component c : UserDialogs.components(history))
                if (c instanceof JTable)
                    table[0] = (JTable) c;
            return table[0] != null && table[0].getRowCount() == 2;
        });
        // Row 0 of the table holds version "1".
        assertEquals("1", table[0].getValueAt(0, 0));
        // Selecting version 1 and calling Get brings back its text, "class B {}".
        SwingUtilities.invokeAndWait(() -> table[0].setRowSelectionInterval(0, 0)); // version 1
        SSCMNBHistoryViewTopComponent.getAction get = history.new getAction();
        assertTrue(get.isEnabled());
        SwingUtilities.invokeAndWait(() -> get.actionPerformed(null));
        waitFor(() -> "class B {}\n".equals(read(b)));
        // Two rows selected enable the diff action.
        SwingUtilities.invokeAndWait(() -> table[0].setRowSelectionInterval(0, 1));
        SSCMNBHistoryViewTopComponent.diffAction diff = history.new diffAction();
        assertTrue(diff.isEnabled());
        SwingUtilities.invokeAndWait(() -> diff.actionPerformed(null));
        waitFor(() -> messages().contains("-class B { int v2; }")); // from the second selected version to the first
        // A refresh keeps both versions.
        SwingUtilities.invokeAndWait(() -> history.new refreshAction().actionPerformed(null));
        waitFor(() -> table[0].getRowCount() == 2);
        // a file without history shows none of the last file's versions
        ScmVersioningSystem.getInstance().setHistoryView(write(new File(dir, "src/Loose.java"), "class Loose {}\n"));
        waitFor(() -> table[0].getRowCount() == 0);

        // The Properties window shows the file's folder in the store, Mainline/Demo/src, in one of
        // its text components.
        assertTrue(perform(SSCMNBMenu_PropertiesView.class, node(b)));
        SSCMNBPropertiesTopComponent properties = SSCMNBPropertiesTopComponent.findInstance();
        waitFor(() -> {
            for (Component c : UserDialogs.components(properties))
                if (c instanceof javax.swing.text.JTextComponent && "Mainline/Demo/src".equals(((javax.swing.text.JTextComponent) c).getText()))
                    return true;
            return false;
        });
    }

    @Test
    public void job4SynchronizeChecksInAddsAndPulls() throws Exception
    {
        // The add prompt is off, so Synchronize adds new files without asking.
        SSCMNBSettings.getInstance().setAddPrompt(false);
        assertTrue(perform(SSCMNBMenu_CheckOut.class, node(a)));
        waitFor(() -> (status(a) & 0x40) != 0);
        write(a, "class A { int sync; }\n");
        assertTrue(perform(SSCMNBMenu_RefreshFile.class, node(a)));
        // A checked out and then edited, then refreshed, gives status 0x56.
        waitFor(() -> status(a) == 0x56);
        // N is created through the FileObject API, so the module learns of it without a refresh
        // and gives it status 1.
        FileObject n = FileUtil.toFileObject(new File(dir, "src")).createData("N", "java");
        waitFor(() -> status(FileUtil.toFile(n)) == 1);
        write(new File(dir, "build.xml"), "<project/>\n");
        write(new File(dir, "build/classes/N.class"), "built\n");
        FileUtil.toFileObject(dir).refresh();
        // A newer version of B that only the store has, for Synchronize to pull.
        int next = storeVersion("src/B.java", "class B { int pulled; }\n");
        // One Synchronize adds N.java and build.xml (but not the build folder), brings B's new
        // text in, and returns A to status 2.
        assertTrue(perform(SSCMNBMenu_Synchronize.class, projectNode()));
        waitFor(() -> new File(entry("src/N.java"), "1").isFile());
        waitFor(() -> new File(entry("build.xml"), "1").isFile()); // a build file, not the build folder
        assertFalse(entry("build").exists());
        waitFor(() -> "class B { int pulled; }\n".equals(read(b)));
        waitFor(() -> status(a) == 2);
        // The number is above 1 because B already had version 1 in the store.
        assertTrue(next > 1);
    }

    @Test
    public void job5FilesystemHooks() throws Exception
    {
        // The add prompt is on here. Creating F through the FileObject API still ends with version
        // 1 in the store.
        SSCMNBSettings.getInstance().setAddPrompt(true);
        FileObject created = FileUtil.toFileObject(new File(dir, "src")).createData("F", "java");
        waitFor(() -> new File(entry("src/F.java"), "1").isFile());

        File f = FileUtil.toFile(created);
        ScmVersioningSystem.getInstance().m_native.jniScciCheckout("com/zenribex/surroundscm/SSCMNativeInterfaceResult", 1,
            new String[] { f.getPath() }, false, "");
        // Writing through the FileObject's stream, not java.io, lets the module see the change; F
        // reaches status 0x56.
        try (java.io.OutputStream out = created.getOutputStream())
        {
            out.write("class F { int changed; }\n".getBytes(StandardCharsets.UTF_8));
        }
        waitFor(() -> status(f) == 0x56);

        SSCMNBSettings.getInstance().setRenamePrompt(true);
        // "Yes" is given as the answer to the rename prompt.
        UserDialogs.answer("Yes");
        FileLock lock = created.lock();
        created.rename(lock, "G", "java");
        lock.releaseLock();
        waitFor(() -> entry("src/G.java").isDirectory());
        // A second later no dialog may be showing: the rename asked only once.
        Thread.sleep(1000);
        for (java.awt.Window w : java.awt.Window.getWindows())
            assertFalse("renamed once: no second prompt", w instanceof javax.swing.JDialog && w.isShowing());

        // a file without an extension is renamed too
        FileObject plain = FileUtil.toFileObject(new File(dir, "src")).createData("Makefile");
        waitFor(() -> new File(entry("src/Makefile"), "1").isFile());
        UserDialogs.answer("Yes");
        FileLock plainLock = plain.lock();
        // An empty extension renames Makefile to Makefile2, with no dot added.
        plain.rename(plainLock, "Makefile2", "");
        plainLock.releaseLock();
        waitFor(() -> entry("src/Makefile2").isDirectory());

        // deleting a controlled file goes through NetBeans' file system to the module's interceptor
        SSCMNBSettings.getInstance().setRemovePrompt(true);
        FileObject renamed = FileUtil.toFileObject(new File(dir, "src/G.java"));
        renamed.delete();
        waitFor(() -> new File(entry("src/G.java"), "removed").exists());
        assertFalse(new File(dir, "src/G.java").exists());
    }

    @Test
    public void job6OptionsPanelSavesAndAnnotationsFollow() throws Exception
    {
        // update() loads the panel from the settings, and applyChanges() stores the panel's state
        // back into them.
        OptionsPanelController controller = new SSCMNBAdvancedOption().create();
        controller.update();
        JComponent panel = controller.getComponent(Lookup.EMPTY);
        // The check box is read by reflection from the panel's private field textAnnotateLocal.
        java.lang.reflect.Field field = panel.getClass().getDeclaredField("textAnnotateLocal");
        field.setAccessible(true);
        JCheckBox local = (JCheckBox) field.get(panel);
        assertEquals("Include resource local status", local.getText());
        local.setSelected(true);
        controller.applyChanges();
        assertTrue(SSCMNBSettings.getInstance().getTextAnnotations().toString().contains("Local"));
        // After job4's pull, B shows "[current]" under the new setting; an edit and a refresh then
        // bring "modified".
        waitFor(() -> annotation(b).equals("B.java [current]")); // the names NetBeans shows follow the setting
        write(b, "class B { int local; }\n");
        assertTrue(perform(SSCMNBMenu_RefreshFile.class, node(b)));
        waitFor(() -> annotation(b).contains("modified"));
    }

    @Test
    public void job7ProjectPopupOfAJavaSEProject() throws Exception
    {
        // A minimal Java SE project with source and test roots. It has no project.test, so
        // TestProjectFactory rejects it and the Java SE project type loads it.
        File java = new File(tmp, "Java");
        write(new File(java, "nbproject/project.xml"), "<project xmlns=\"http://www.netbeans.org/ns/project/1\">"
            + "<type>org.netbeans.modules.java.j2seproject</type><configuration>"
            + "<data xmlns=\"http://www.netbeans.org/ns/j2se-project/3\"><name>Java</name>"
            + "<source-roots><root id=\"src.dir\"/></source-roots><test-roots><root id=\"test.src.dir\"/></test-roots>"
            + "</data></configuration></project>\n");
        write(new File(java, "nbproject/project.properties"), "src.dir=src\ntest.src.dir=test\nbuild.dir=build\n");
        write(new File(java, "nbproject/private/private.properties"), "user.properties.file=none\n");
        write(new File(java, "build.xml"), "<project name=\"Java\"/>\n");
        File main = write(new File(java, "src/app/Main.java"), "class Main {}\n");
        new File(java, "test").mkdirs();
        Project javaProject = ProjectManager.getDefault().findProject(FileUtil.toFileObject(java));
        OpenProjects.getDefault().open(new Project[] { javaProject }, false);
        Node node = javaProject.getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        // The frame becomes the popup's invoker. The TopComponent activates the project's
        // logical-view node, which ProjectMenuItem builds its menu for.
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.setSize(600, 600);
            frame.setVisible(true);
            TopComponent projects = new TopComponent();
            projects.setActivatedNodes(new Node[] { node });
            projects.open();
            projects.requestActive();
        });

        VersioningManager.getInstance();
        // Popups are read only once the versioning manager has finished starting.
        waitFor(VersioningManager::isInitialized);
        Map<String, JMenuItem> menu = popup();
        // While the project is not enabled, "Sychronize Project" is disabled.
        assertFalse(menu.get("Sychronize Project").isEnabled());
        SwingUtilities.invokeAndWait(() -> menu.get("Enable Surround SCM").doClick());
        waitFor(() -> status(main) == 1);
        // Each popup() call builds the menu again, so its items reflect the state at that moment.
        Map<String, JMenuItem> enabled = popup();
        for (String item : new String[] { "Sychronize Project", "Changelists", "Refresh Project" })
            assertTrue(item, enabled.get(item).isEnabled());
        // Refresh Project brings the new status
        addBehindTheModulesBack(main);
        SwingUtilities.invokeAndWait(() -> enabled.get("Refresh Project").doClick());
        waitFor(() -> status(main) == 2);
        Map<String, JMenuItem> changes = popup();
        SwingUtilities.invokeAndWait(() -> changes.get("Changelists").doClick());
        waitFor(() -> messages().contains("Changes in " + java.getPath()));

        // A version file and an empty history file written straight into the store, for
        // Synchronize to pull into the working folder.
        write(new File(store, "Mainline/Java/src/app/Other.java/1"), "class Other {}\n"); // someone else's file
        write(new File(store, "Mainline/Java/src/app/Other.java/history"), "");
        Map<String, JMenuItem> sync = popup();
        SwingUtilities.invokeAndWait(() -> sync.get("Sychronize Project").doClick());
        waitFor(() -> new File(java, "src/app/Other.java").isFile()); // pulled, after the adds
        // After Synchronize, build.xml has version 1 in the store, and nbproject/private has no
        // entry.
        assertTrue(new File(store, "Mainline/Java/build.xml/1").isFile());
        assertFalse(new File(store, "Mainline/Java/nbproject/private").exists());
    }

    /**
     * Calls the annotator directly for each mode: status 0x1 reads "[not-controlled]" and 0x46
     * reads "[controlled]". Under the check-out and local mode, 0x46 reads "[CO-user][modified]".
     * A null status gives an empty string.
     */
    @Test
    public void rulesTextAnnotationByStatusAndSetting()
    {
        SSCMNBSettings settings = SSCMNBSettings.getInstance();
        SSCMNBSettings.e_fileAnnotations saved = settings.getTextAnnotations();
        try
        {
            settings.setTextAnnotations(SSCMNBSettings.e_fileAnnotations.fileNoAnnotation);
            assertEquals("", SSCMNBAnnotator.annotateFileWithText(new SSCMNBFileStatus("x", 0x1)));
            settings.setTextAnnotations(SSCMNBSettings.e_fileAnnotations.fileStatus);
            assertEquals(" [not-controlled]", SSCMNBAnnotator.annotateFileWithText(new SSCMNBFileStatus("x", 0x1)));
            assertEquals(" [controlled]", SSCMNBAnnotator.annotateFileWithText(new SSCMNBFileStatus("x", 0x46)));
            settings.setTextAnnotations(SSCMNBSettings.e_fileAnnotations.fileCheckoutLocalStatus);
            assertEquals(" [CO-user][modified]", SSCMNBAnnotator.annotateFileWithText(new SSCMNBFileStatus("x", 0x46)));
            assertEquals(" [not-controlled]", SSCMNBAnnotator.annotateFileWithText(new SSCMNBFileStatus("x", 0x1)));
            assertEquals("", SSCMNBAnnotator.annotateFileWithText(null));
        }
        finally
        {
            // The earlier setting is restored even when an assertion fails.
            settings.setTextAnnotations(saved);
        }
    }
}
