/*
 * Drives the IDE add-in through tests that share one Launcher, one VCS object and one temporary
 * project, and that run in name order so each job starts from the state the previous one left.
 * Setup makes a store directory named by sscm.standin.root, a project with an empty .jpx, two
 * sources and notes.txt, and looks the VCS up by name. The jobs fire menu commands through the
 * launcher, then check the version files under store/Mainline/proj, file contents, and statuses
 * read from the VCS's private cache. The last test checks the commit actions proposed for each
 * status on status objects alone.
 */
package com.zenribex.surroundscm.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.teamdev.vcs.ProjectStatusDialog;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.runner.RunnerListenerDialog;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardDialog;
import com.zenribex.surroundscm.opentools.SSCMOTCommitAction;
import com.zenribex.surroundscm.opentools.SSCMOTFileStatus;
import com.zenribex.surroundscm.opentools.SSCMOTFileStatusCache;
import com.zenribex.surroundscm.opentools.SSCMOTMenuCommands;
import com.zenribex.surroundscm.opentools.SSCMOTMultiFileChooser;
import com.zenribex.surroundscm.opentools.SSCMOTVCS;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;

import com.zenribex.surroundscm.UserDialogs;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.jbuilder.Launcher;

/**
 * (In a package of its own: the add-in's version check reads its packages' versions from its jar.)
 * The add-in's jobs, run from the JBuilder stand-in's launcher (as the IDE joins the add-in, from the add-in's jar)
 * and the client stand-in, on a project of a few files. The IDE is one per JVM, so the jobs run in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JBuilderAddInIT
{
    /**
     * Static so that every job sees the project, store and IDE that start() made.
     */
    private static File tmp, store, dir, jpx, a, b, notes;
    private static Launcher ide;
    private static SSCMOTVCS vcs;

    @BeforeClass
    public static void start() throws Exception
    {
        tmp = Files.createTempDirectory("jbuilder").toFile();
        store = new File(tmp, "store");
        store.mkdirs();
        // The property is set before the launcher starts, so the client reads this store.
        System.setProperty("sscm.standin.root", store.getPath());
        dir = new File(tmp, "proj");
        new File(dir, "src").mkdirs();
        jpx = write(new File(dir, "proj.jpx"), "");
        a = write(new File(dir, "src/A.java"), "class A {}\n");
        b = write(new File(dir, "src/B.java"), "class B {}\n");
        notes = write(new File(dir, "notes.txt"), "notes\n");
        // The launcher opens the project file. The registered VCS is then cast to the add-in's
        // class so its cache and fields can be read.
        ide = new Launcher(jpx);
        vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
    }

    private static File write(File f, String text) throws Exception
    {
        // setWritable comes first because files posted to the store may be left read-only, as the
        // .jpx is.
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
        return new File(store, "Mainline/proj/" + path);
    }

    /**
     * Reads m_statuscache by reflection and looks the file up by absolute path; a file with no
     * entry counts as 0.
     */
    private static int status(File f) throws Exception
    {
        java.lang.reflect.Field cache = SSCMOTVCS.class.getDeclaredField("m_statuscache");
        cache.setAccessible(true);
        SSCMOTFileStatus s = ((SSCMOTFileStatusCache) cache.get(vcs)).getFileStatus(f.getAbsolutePath());
        return s == null ? 0 : s.getStatus();
    }

    /**
     * Joins the messages of every category in the message view, one category per line.
     */
    private static String messages()
    {
        StringBuilder sb = new StringBuilder();
        for (MessageCategory c : Browser.getActiveBrowser().getMessageView().getCategories())
            sb.append(Browser.getActiveBrowser().getMessageView().getMessages(c)).append('\n');
        return sb.toString();
    }

    @Test
    public void job1SelectingTheVCSOpensTheProjectAndConfigureSavesTheConnection() throws Exception
    {
        assertFalse(vcs.m_fIsProjectOpen);
        ide.selectVCS("Surround SCM");
        assertTrue(vcs.m_fIsProjectOpen);
        assertTrue(new File(dir, ".MySCMServerInfo").isFile());
        assertEquals(1, status(a)); // statuses fetched: not controlled yet
        // fire returns false for a command the current statuses disable, as the Add and Check In
        // checks in job3 show.
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciConfigureProject));
        String saved = read(new File(dir, "proj.jpx.local"));
        assertTrue(saved.contains("SurroundSCM_Mainline=Mainline"));
        assertTrue(saved.contains("SurroundSCM_Repository=proj"));
        assertTrue(saved.contains("SurroundSCM_Username=" + System.getProperty("user.name")));
    }

    @Test
    public void job2PostAndPullProjectWizards() throws Exception
    {
        // The action runs on the Swing thread and opens the wizard, which WizardDialog.getCurrent
        // then finds.
        SwingUtilities.invokeAndWait(() -> SSCMOTMenuCommands.m_ScciPostProject.actionPerformed(Browser.getActiveBrowser()));
        WizardDialog wizard = WizardDialog.getCurrent();
        assertNotNull(wizard); // options page
        SwingUtilities.invokeAndWait(wizard::next); // file chooser
        SSCMOTMultiFileChooser chooser = null;
        for (Component c : UserDialogs.components(wizard.getContentPane()))
            if (c instanceof SSCMOTMultiFileChooser)
                chooser = (SSCMOTMultiFileChooser) c;
        assertNotNull(chooser);
        // Unchecking notes.txt leaves it out of the post, which the absence of entry("notes.txt")
        // confirms.
        chooser.getCheckBox(notes).setSelected(false); // left out
        SwingUtilities.invokeAndWait(wizard::finish);
        assertTrue(new File(entry("src/A.java"), "1").isFile());
        assertTrue(new File(entry("src/B.java"), "1").isFile());
        assertFalse(entry("notes.txt").exists());
        assertTrue(RunnerListenerDialog.getLast().getText().contains("Add completed"));
        assertTrue(RunnerListenerDialog.getLast().isSuccess());
        assertTrue(new File(entry("proj.jpx"), "1").isFile());
        assertFalse(new File(entry("proj.jpx"), "2").exists()); // one version per file
        assertFalse(entry("proj.jpx.local").exists());
        assertEquals(2, status(a));

        // the posted .jpx is read-only: Configure Integration saves the settings in the project's local file
        new File(dir, "proj.jpx.local").delete();
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciConfigureProject));
        assertTrue(read(new File(dir, "proj.jpx.local")).contains("SurroundSCM_Mainline=Mainline"));

        // someone changes B in the store: the Pull Project wizard gets it
        write(new File(entry("src/B.java"), "2"), "class B { int y; }\n");
        SwingUtilities.invokeAndWait(() -> SSCMOTMenuCommands.m_ScciPullProject.actionPerformed(Browser.getActiveBrowser()));
        wizard = WizardDialog.getCurrent();
        assertNotNull(wizard);
        final WizardDialog pull = wizard;
        SwingUtilities.invokeAndWait(pull::finish);
        assertEquals("class B { int y; }\n", read(b));
        assertTrue(RunnerListenerDialog.getLast().getText().contains("Update completed"));
    }

    @Test
    public void job3FileCommandsFollowTheStatuses() throws Exception
    {
        ide.select(a);
        assertFalse(ide.fire(SSCMOTMenuCommands.m_ScciAdd));
        assertFalse(ide.fire(SSCMOTMenuCommands.m_ScciCheckin));
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciCheckout));
        // 0x40 is the checked-out bit; a second Check Out on the same file is then refused.
        assertTrue((status(a) & 0x40) != 0);
        assertFalse(ide.fire(SSCMOTMenuCommands.m_ScciCheckout));
        write(a, "class A { int x; }\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciCheckin));
        assertEquals("class A { int x; }\n", read(new File(entry("src/A.java"), "2")));
        assertEquals(2, status(a));

        ide.select(b);
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciCheckout));
        write(b, "broken\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciUndoCheckout));
        assertEquals("class B { int y; }\n", read(b));
        write(new File(entry("src/B.java"), "3"), "class B { int z; }\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciRefreshFileStatus));
        // 0xA is 0x8 | 0x2: version 3 now in the store is newer than the local copy.
        assertEquals(0xA, status(b)); // controlled, old
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciGet));
        assertEquals("class B { int z; }\n", read(b));

        ide.select(notes);
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciAdd));
        assertTrue(new File(entry("notes.txt"), "1").isFile());
        // The answers are queued before the rename: the new name, then Yes to its confirmation.
        UserDialogs.answer("readme.txt", "Yes");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciRename));
        File readme = new File(dir, "readme.txt");
        // The rename leaves a store directory for the new name and moves the local file to it.
        assertTrue(entry("readme.txt").isDirectory());
        assertTrue(readme.isFile());
        assertFalse(notes.exists());

        ide.select(readme);
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciRemove));
        assertTrue(new File(entry("readme.txt"), "removed").exists());

        write(b, "class B { int changed; }\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciRefreshProjectStatus));
        // 0x6 is 0x4 | 0x2: the local B differs from its last version.
        assertEquals(0x6, status(b)); // controlled, modified
    }

    @Test
    public void job4ProjectFileGetLatestAndCheckIn() throws Exception
    {
        // the project file was posted: someone changes it in the store, Get Latest brings it
        write(new File(entry("proj.jpx"), "2"), read(jpx) + "team.Note=from the store\n");
        // Only the project file is fetched, so B keeps its local edit, as the next check shows.
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciGetProjectFile));
        assertTrue(read(jpx).contains("team.Note=from the store"));
        assertEquals("class B { int changed; }\n", read(b)); // only the project file
        write(jpx, read(jpx) + "team.Note=changed here\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciCheckinProjectFile));
        // Version 3 of the project file: 1 from the post, 2 written into the store, 3 from this
        // check in.
        assertTrue(read(new File(entry("proj.jpx"), "3")).contains("team.Note=changed here"));
    }

    @Test
    public void job5CommitAndStatusBrowsers() throws Exception
    {
        File c = write(new File(dir, "src/C.java"), "class C {}\n");
        // C is added to the project but not to the store, so both browsers list it as new.
        ide.addFile(c);
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciStatusBrowser));
        ProjectStatusDialog statusBrowser = VCSUtils.getLastStatusDialog();
        int rows = statusBrowser.getRowCount();
        assertTrue(rows >= 2); // B modified, C new
        statusBrowser.dispose();

        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciCommitBrowser));
        ProjectStatusDialog commit = VCSUtils.getLastStatusDialog();
        // Each row gets an action by file name: Add for C, Check In for B, and the empty action
        // for any other row.
        for (int i = 0; i < commit.getRowCount(); i++)
        {
            String name = commit.getFileInfo(i).getFile().getName();
            if (name.equals("C.java"))
                commit.setAction(i, "Add");
            else if (name.equals("B.java"))
                commit.setAction(i, "Check In");
            else
                commit.setAction(i, "");
        }
        SwingUtilities.invokeAndWait(commit::commit);
        assertTrue(new File(entry("src/C.java"), "1").isFile());
        // Version 4 of B: 1 from the post, 2 and 3 written into the store, 4 from this commit.
        assertEquals("class B { int changed; }\n", read(new File(entry("src/B.java"), "4")));
        assertTrue(RunnerListenerDialog.getLast().getText().contains("Completed!"));

        // a commit whose first file fails (A is already controlled) and whose last succeeds reports the failure
        File d = write(new File(dir, "src/D.java"), "class D {}\n");
        SSCMOTCommitAction action = new SSCMOTCommitAction();
        RunnerListenerDialog listener = new RunnerListenerDialog(Browser.getActiveBrowser(), "Commit", "");
        action.setRunnerListener(listener);
        // Both files are given status 0x1, so the commit tries to add A, which is already
        // controlled, and fails, while the add of D goes through.
        action.performAction(new VCSFileInfo[] { new VCSFileInfo(new Url(a), new SSCMOTFileStatus(a.getPath(), 0x1)),
            new VCSFileInfo(new Url(d), new SSCMOTFileStatus(d.getPath(), 0x1)) });
        assertTrue(new File(entry("src/D.java"), "1").isFile());
        assertFalse(action.wasCommitSuccessfull());
        assertFalse(listener.isSuccess());
    }

    @Test
    public void job6HistoryPropertiesDifferencesAndRevisions() throws Exception
    {
        ide.select(a);
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciHistory));
        assertTrue(messages().contains("History of " + a.getPath()));
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciProperties));
        assertTrue(messages().contains("Properties of " + a.getPath()));
        write(a, "class A { int w; }\n");
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciDifferences));
        assertTrue(messages().contains("+class A { int w; }"));
        assertTrue(ide.fire(SSCMOTMenuCommands.m_ScciStartSurroundSCM));
        assertTrue(messages().contains("Client started on store"));

        // Index 0 of the list is the working revision and index 1 is version 1, whose source
        // getSource returns.
        Vector revisions = vcs.getRevisions(new Url(a));
        assertEquals(2, revisions.size());
        RevisionInfo first = (RevisionInfo) revisions.get(1);
        assertEquals("1", first.getRevisionNumber().getRevisionString());
        assertTrue(((RevisionInfo) revisions.get(0)).isWorkingRevision());
        assertEquals("class A {}\n", new String(vcs.getSource(new Url(a), first), StandardCharsets.UTF_8));
    }

    @Test
    public void rulesProposedCommitActionsByStatus()
    {
        // Each row starts with a status, e.g. 0x46 = 0x40 | 0x4 | 0x2, which proposes check in
        // then undo check out, in that order. A row with only a status, such as { 0x2 }, means no
        // action at all.
        int[][] rules = {
            // status, then the proposed action ids (1 add, 2 remove, 3 remove from project, 5 get, 7 check in,
            // 8 check in with merge, 9 undo check out)
            { 0x1, 1 },
            { 0x201, 1, 3 },
            { 0x2 },
            { 0x6, 7, 5 },
            { 0xE, 8, 5 },
            { 0x46, 7, 9 },
            { 0x42, 9, 7 },
            { 0x842, 9, 5 },
            { 0xA, 5 },
            { 0x402, 2 },
        };
        for (int[] rule : rules)
        {
            SSCMOTFileStatus s = new SSCMOTFileStatus("/x", rule[0]);
            com.borland.primetime.teamdev.vcs.VCSFileActions actions = s.getVCSFileActions();
            // The number of action names must equal the number of ids in the row, so extra or
            // missing actions fail.
            assertEquals("status " + rule[0], rule.length - 1, actions.getNames().length);
            for (int i = 1; i < rule.length; i++)
            {
                // Selecting by index and then reading the current id checks the order of the
                // proposed actions as well as their ids.
                actions.setCurrentAction(i - 1);
                assertEquals("status " + rule[0], rule[i], actions.getCurrentActionID());
            }
        }
        // A status of the add-in's class is never equal to a plain VCSFileStatus.
        assertFalse(new SSCMOTFileStatus("/x", 0x2).equals(new com.borland.primetime.teamdev.vcs.VCSFileStatus()));
    }
}
