/*
 * Drives the Surround SCM extension end to end in an IDE started by Launcher on a temporary
 * workspace. The workspace holds one project, App, with A.java, B.java and notes.txt, and a store
 * directory is named through the sscm.standin.root property. The jobs run in name order and share
 * static state: each one relies on store entries and file statuses left by earlier ones, such as
 * job3's version 2 of A, job4's edit of A and job3's removal of B. Results are read from
 * SurroundSCMAddIn's cached status, the store's per-file directories, the overlay icons and the
 * log page. rulesEnableActionsByCachedStatus sorts after every job and sets cached statuses
 * directly.
 */
package com.zenribex.surroundscm.jdeveloper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenribex.surroundscm.UserDialogs;
import com.zenribex.surroundscm.jdeveloper.res.SurroundSCMOverlays;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.explorer.IconOverlay;
import oracle.ide.explorer.IconOverlayCache;
import oracle.ide.log.LogManager;
import oracle.ideri.importexport.ExportWizard;
import oracle.ideri.importexport.ImportWizard;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.jdeveloper.Launcher;

/**
 * The extension's jobs, run through the JDeveloper stand-in's launcher (as the IDE joins the extension) and the
 * client stand-in, on a workspace with one project. The IDE is one per JVM, so the jobs run in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JDeveloperExtensionTest
{
    /**
     * Set once in start and shared by all tests: the temporary root, the store, the workspace and
     * its three original files.
     */
    private static File tmp, store, ws, a, b, notes;
    private static Launcher ide;

    /**
     * The store root goes into the system property before Launcher starts the IDE on ws.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        tmp = Files.createTempDirectory("jdev").toFile();
        store = new File(tmp, "store");
        store.mkdirs();
        System.setProperty("sscm.standin.root", store.getPath());
        ws = new File(tmp, "ws");
        new File(ws, "App/src").mkdirs();
        write(new File(ws, "ws.jws"), "<workspace/>\n");
        write(new File(ws, "App/App.jpr"), "<project/>\n");
        a = write(new File(ws, "App/src/A.java"), "class A {}\n");
        b = write(new File(ws, "App/src/B.java"), "class B {}\n");
        notes = write(new File(ws, "App/notes.txt"), "notes\n");
        ide = new Launcher(ws);
    }

    private static File write(File f, String text) throws Exception
    {
        // Makes an existing file writable first, because Files.write fails on a read-only file; on
        // a new file the call just returns false.
        f.setWritable(true);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Maps a workspace-relative path to its store directory under Mainline/ws; version n is the
     * file named n inside it, e.g. entry("App/src/A.java")/2 after job3's check in.
     */
    private static File entry(String path)
    {
        return new File(store, "Mainline/ws/" + path);
    }

    /**
     * Cached status bits for the file's URL; the tests see 1 for a file not yet controlled, 2 with
     * the Current overlay, and 0x6 after a local edit.
     */
    private static int status(File f) throws Exception
    {
        return SurroundSCMAddIn.getCachedStatus(f.toURI().toURL());
    }

    /**
     * Icon of the first overlay the cache holds for the file's node, or null when it holds none.
     */
    private static Icon overlay(File f) throws Exception
    {
        Iterator<IconOverlay> it = IconOverlayCache.getInstance().getOverlays(ide.findNode(f.toURI().toURL())).iterator();
        return it.hasNext() ? it.next().getIcon() : null;
    }

    private static String log()
    {
        return LogManager.getLogManager().getMsgPage().getText();
    }

    /**
     * Polls up to 150 times, 100 ms apart (about 15 s), then asserts once more, so a timeout fails
     * the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 150 && !condition.call(); i++)
            Thread.sleep(100);
        assertTrue(condition.call());
    }

    @Test
    public void job1ConnectAddsTheMenuAndFetchesStatuses() throws Exception
    {
        // Connecting adds a Surround SCM submenu to the Versioning menu and hides the connect
        // item.
        assertTrue(ide.fire("zenribex.surroundscm.connect"));
        JMenu versioning = Menubar.getJMenu(Launcher.VERSIONING_MENU);
        boolean submenu = false;
        for (Component c : versioning.getMenuComponents())
        {
            if (c instanceof JMenu && "Surround SCM".equals(((JMenu) c).getText()))
                submenu = true;
            if (c instanceof javax.swing.JMenuItem && "Connect to Surround SCM".equals(((javax.swing.JMenuItem) c).getText()))
                assertFalse(c.isVisible());
        }
        assertTrue(submenu);
        assertEquals(1, status(a)); // fetched: not controlled yet
    }

    @Test
    public void job2ExportThenImport() throws Exception
    {
        // Export puts each workspace file into the store as version 1, after which A is status 2
        // with the Current overlay.
        ExportWizard export = (ExportWizard) ide.getHook("export-wizard");
        assertTrue(export.invokeExportWizard(ide.getContext(), new String[0]));
        assertEquals("class A {}\n", read(new File(entry("App/src/A.java"), "1")));
        assertTrue(new File(entry("App/notes.txt"), "1").isFile());
        assertEquals(2, status(a));
        assertSame(SurroundSCMOverlays.Overlay_Icon_Current, overlay(a));

        File imported = new File(tmp, "imported");
        // Queued before the import call, which opens two modal dialogs: the first gets the
        // repository path, the second the target directory.
        UserDialogs.answer("Mainline/ws", imported.getPath());
        assertTrue(((ImportWizard) ide.getHook("import-wizard")).invokeImportWizard(ide.getContext(), new String[0]));
        assertEquals("class B {}\n", read(new File(imported, "App/src/B.java")));
    }

    @Test
    public void job3FileOperationsFollowTheStatusRules() throws Exception
    {
        // On a current file (status 2), add and checkin are disabled; checkout records the user
        // name in the entry's checkout file and sets bit 0x40.
        ide.select(a);
        assertFalse(ide.action("zenribex.surroundscm.add").isEnabled());
        assertFalse(ide.action("zenribex.surroundscm.checkin").isEnabled());
        assertTrue(ide.fire("zenribex.surroundscm.checkout"));
        assertTrue(read(new File(entry("App/src/A.java"), "checkout")).contains(System.getProperty("user.name")));
        assertTrue((status(a) & 0x40) != 0);
        assertFalse(ide.action("zenribex.surroundscm.checkout").isEnabled());
        assertFalse(ide.action("zenribex.surroundscm.remove").isEnabled());

        write(a, "class A { int x; }\n");
        // Check in stores the edited text as version 2 and sets the status back to 2.
        assertTrue(ide.fire("zenribex.surroundscm.checkin"));
        assertEquals("class A { int x; }\n", read(new File(entry("App/src/A.java"), "2")));
        assertEquals(2, status(a));

        ide.select(b);
        assertTrue(ide.fire("zenribex.surroundscm.checkout"));
        write(b, "class B { broken\n");
        // Undo checkout, under the action name as registered, restores B's stored text over the
        // broken edit.
        assertTrue(ide.fire("zenribex.surroundscm.undcocheckout"));
        assertEquals("class B {}\n", read(b));
        assertEquals(2, status(b));

        // someone else checks in version 2 of B: Get brings it
        write(new File(entry("App/src/B.java"), "2"), "class B { int y; }\n");
        // Get replaces the local B with the newest version in the store.
        assertTrue(ide.fire("zenribex.surroundscm.get"));
        assertEquals("class B { int y; }\n", read(b));

        ide.select(notes);
        // Rename asks for the new name in one modal dialog; the store then has a readme.txt entry
        // and no notes.txt entry.
        UserDialogs.answer("readme.txt");
        assertTrue(ide.fire("zenribex.surroundscm.rename"));
        assertTrue(entry("App/readme.txt").isDirectory());
        assertFalse(entry("App/notes.txt").exists());

        ide.select(b);
        assertTrue(ide.fire("zenribex.surroundscm.remove"));
        assertTrue(new File(entry("App/src/B.java"), "removed").exists());
        // Only bit 0 of the status after removal is checked.
        assertEquals(1, status(b) & 1);

        File c = write(new File(ws, "App/src/C.java"), "class C {}\n");
        ide.select(c);
        // C exists only on disk; waiting for status 1 lets the background refresh see it, and add
        // is enabled only at status 1.
        waitFor(() -> status(c) == 1);
        assertTrue(ide.fire("zenribex.surroundscm.add"));
        assertTrue(new File(entry("App/src/C.java"), "1").isFile());
        assertEquals(2, status(c));
        assertTrue(log().contains("Add Successful: " + c.getPath()));
    }

    @Test
    public void job4ClientWindowsTextReachesTheLog() throws Exception
    {
        ide.select(a);
        assertTrue(ide.fire("zenribex.surroundscm.history"));
        assertTrue(log().contains("History of " + a.getPath()));
        assertTrue(ide.fire("zenribex.surroundscm.properties"));
        assertTrue(log().contains("Properties of " + a.getPath()));
        write(a, "class A { int z; }\n");
        assertTrue(ide.fire("zenribex.surroundscm.diff"));
        assertTrue(log().contains("+class A { int z; }"));
        assertTrue(ide.fire("zenribex.surroundscm.compare"));
        File d = write(new File(ws, "App/src/D.java"), "class D {}\n");
        assertTrue(ide.fire("zenribex.surroundscm.changelists")); // of the active project (its .jpr): its folder's changes
        // Changelist output lists each changed file as its path, two spaces and its state: A is
        // modified by the edit above, D is new.
        assertTrue(log().contains(a.getPath() + "  modified"));
        assertTrue(log().contains(d.getPath() + "  new"));
        // D is deleted so that the launch check starts without it; job6 writes it again.
        d.delete();
        assertTrue(ide.fire("zenribex.surroundscm.launch"));
        assertTrue(log().contains("Client started on store"));
    }

    @Test
    public void job5RefreshAndBackgroundRefresh() throws Exception
    {
        assertTrue(ide.fire("zenribex.surroundscm.refresh"));
        // Refresh recomputes statuses from disk, giving 0x6 for A as job4 left it.
        assertEquals(0x6, status(a)); // modified by job 4
        write(a, "class A { int x; }\n"); // back to the stored content: the file watch refreshes it
        // The watch's update arrives asynchronously, hence the wait instead of a direct check.
        waitFor(() -> status(a) == 0x2);
        assertSame(SurroundSCMOverlays.Overlay_Icon_Current, overlay(a));
    }

    @Test
    public void job6PendingChangesWindow() throws Exception
    {
        File d = write(new File(ws, "App/src/D.java"), "class D {}\n");
        ide.select(a);
        // Checks A out again; the result of fire is not asserted here.
        ide.fire("zenribex.surroundscm.checkout");
        assertTrue(ide.fire("zenribex.surroundscm.pendingchanges"));
        // An empty invokeAndWait returns only after the events queued before it have run, so the
        // docking has happened.
        SwingUtilities.invokeAndWait(() -> { }); // the main window docks it
        assertTrue(DockStation.getDockStation().isDockableVisible(SurroundSCMPendingChangesWindow.VIEW_ID.getId()));
        SurroundSCMPendingChangesWindow window = ((SurroundSCMDockableFactory) ide.getHook("dockable-factory")).getPendingChangesWindow();
        JTable table = null;
        for (Component c : UserDialogs.components((Container) window.getGUI()))
            if (c instanceof JTable)
                table = (JTable) c;
        assertNotNull(table);
        final JTable t = table;
        waitFor(() -> status(d) == 1);
        window.m_buttonRefresh.doClick();
        waitFor(() -> t.getRowCount() == 4); // A checked out; D, B (removed) and notes.txt (renamed away) new
        // Each filter change shows its rows at once: 1 checked out plus 3 new equals the 4 rows of
        // All Changes.
        window.m_comboFilter.setSelectedItem("Checked Out Files");
        assertEquals(1, table.getRowCount());
        assertEquals("A.java", table.getValueAt(0, 0));
        window.m_comboFilter.setSelectedItem("New Files");
        assertEquals(3, table.getRowCount());
        window.m_comboFilter.setSelectedItem("All Changes");

        // Selects only the rows of A and D, which enables Commit.
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, 0).equals("A.java") || table.getValueAt(i, 0).equals("D.java"))
                table.addRowSelectionInterval(i, i);
        assertTrue(window.m_buttonCommit.isEnabled());
        window.m_buttonCommit.doClick(); // adds D, checks A in
        assertEquals(2, status(d));
        assertEquals(2, status(a));
        assertTrue(new File(entry("App/src/A.java"), "3").isFile());
        // The two committed rows leave the table, which keeps B and notes.txt.
        assertEquals(2, table.getRowCount());
    }

    @Test
    public void job7PreferencesChangeTheFlagsTheCallsPass() throws Exception
    {
        // onEntry loads the page from the preferences and onExit saves it; a checked Silent box
        // turns its Show flag off, and an untouched one (check in) stays on. A second onEntry
        // shows the saved choices.
        SurroundSCMPreferencesPanel page = (SurroundSCMPreferencesPanel) ide.getHook("preferences-page");
        oracle.ide.panels.TraversableContext context = new oracle.ide.panels.TraversableContext(oracle.ide.config.Preferences.getPreferences());
        page.onEntry(context);
        assertTrue(SurroundSCMPreferences.ShowAdd());
        page.m_SilentAdd.setSelected(true);
        page.m_SilentGet.setSelected(true);
        page.onExit(context);
        assertFalse(SurroundSCMPreferences.ShowAdd());
        assertFalse(SurroundSCMPreferences.ShowGet());
        assertTrue(SurroundSCMPreferences.ShowCheckIn());
        page.onEntry(context);
        assertTrue(page.m_SilentGet.isSelected());
        assertFalse(page.m_SilentUndoCheckOut.isSelected());
    }

    @Test
    public void rulesEnableActionsByCachedStatus() throws Exception
    {
        // Each rule gives a status in decimal and the actions that must be enabled for it; every
        // other action in all must be disabled.
        String[][] rules = {
            // status, then the actions enabled for a single selected file
            { "1", "add" },
            { "2", "checkout get diff history properties remove rename" },
            { "82", "checkin undcocheckout get diff history properties" },   // 0x52: checked out by the user
            { "146", "get diff history properties" },                       // 0x92: checked out exclusively by another
            { "18", "checkout get diff history properties" },               // 0x12: checked out by another
        };
        String[] all = { "add", "checkin", "checkout", "undcocheckout", "get", "diff", "history", "properties", "remove", "rename" };
        File e = write(new File(ws, "App/src/E.java"), "class E {}\n");
        URL url = e.toURI().toURL();
        waitFor(() -> status(e) == 1);
        ide.select(e);
        for (String[] rule : rules)
        {
            SurroundSCMStatus s = new SurroundSCMStatus();
            s.setStatus(Integer.parseInt(rule[0]));
            // Setting the cached status directly tests only the enabling rules, without the
            // client.
            SurroundSCMAddIn.updateCachedStatuses(new URL[] { url }, new SurroundSCMStatus[] { s });
            for (String name : all)
                assertEquals(rule[0] + " " + name, (" " + rule[1] + " ").contains(" " + name + " "),
                    ide.action("zenribex.surroundscm." + name).isEnabled());
        }
        // With two files selected, diff stays disabled because it takes one file, while get works
        // on both.
        ide.select(a, e);
        assertFalse(ide.action("zenribex.surroundscm.diff").isEnabled()); // one file only
        assertTrue(ide.action("zenribex.surroundscm.get").isEnabled());
        Context context = ide.getContext();
        assertEquals(2, context.getSelection().length);
    }
}
