package com.zenribex.surroundscm.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Disable;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Enable;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.junit.MockServices;
import org.netbeans.spi.project.AuxiliaryConfiguration;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Element;

/**
 * The module's jobs through its own classes as NetBeans joins them: its versioning system found in the lookup, its
 * actions on project nodes, on a project (a folder with a project.test file, opened through OpenProjects) and the
 * client stand-in. NetBeans is one per JVM, so the jobs run in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetBeansModuleTest
{
    private static File tmp, store, dir, a, b;
    private static Project project;

    /** A project: a folder holding a project.test file, with its auxiliary configuration kept in memory. */
    public static class TestProjectFactory implements ProjectFactory
    {
        public boolean isProject(FileObject folder)
        {
            return folder.getFileObject("project.test") != null;
        }

        public Project loadProject(FileObject folder, ProjectState state)
        {
            if (!isProject(folder))
                return null;
            Map<String, Element> fragments = new HashMap<String, Element>();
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
                    return Lookups.fixed(self[0], aux);
                }
            };
            return self[0];
        }

        public void saveProject(Project project) throws IOException
        {
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        MockServices.setServices(TestProjectFactory.class);
        tmp = Files.createTempDirectory("netbeans").toFile().getCanonicalFile();
        store = new File(tmp, "store");
        store.mkdirs();
        System.setProperty("sscm.standin.root", store.getPath());
        dir = new File(tmp, "Demo");
        new File(dir, "src").mkdirs();
        write(new File(dir, "project.test"), "");
        a = write(new File(dir, "src/A.java"), "class A {}\n");
        b = write(new File(dir, "src/B.java"), "class B {}\n");
        project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(dir));
        OpenProjects.getDefault().open(new Project[] { project }, false);
        assertTrue(ScmVersioningSystem.getInstance().mayCallJNI());
        waitFor(() -> ScmVersioningSystem.getInstance().getScmStatusCache() != null);
        Thread.sleep(2500); // the module finishes its start (jniScciInitialize) after two seconds
    }

    private static File write(File f, String text) throws Exception
    {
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
        return new File(store, "Mainline/Demo/" + path);
    }

    private static int status(File f)
    {
        SSCMNBFileStatus s = ScmVersioningSystem.getInstance().getScmStatusCache().getStatus(f);
        return s == null ? 0 : s.getStatus();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 100 && !condition.call(); i++)
            Thread.sleep(100);
        assertTrue(condition.call());
    }

    private static Node projectNode()
    {
        return new AbstractNode(Children.LEAF, Lookups.singleton(project));
    }

    /** The action as a popup offers it on these nodes: whether it is enabled there, and, if so, performs it. */
    private static boolean perform(Class<? extends SystemAction> c, Node... nodes) throws Exception
    {
        boolean[] enabled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            Action action = ((ContextAwareAction) SystemAction.get(c)).createContextAwareInstance(Lookups.fixed((Object[]) nodes));
            enabled[0] = action.isEnabled();
            if (enabled[0])
                action.actionPerformed(new ActionEvent(nodes, ActionEvent.ACTION_PERFORMED, ""));
        });
        return enabled[0];
    }

    @Test
    public void job1EnableAndDisableOnAProject() throws Exception
    {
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
}
