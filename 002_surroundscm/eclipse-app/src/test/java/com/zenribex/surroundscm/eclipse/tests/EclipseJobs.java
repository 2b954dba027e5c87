/*
 * Runs inside the workbench as an IStartup hook: earlyStartup opens the file named by jobs.result
 * and drives the plug-in through one long sequence in run(), where each check prints an ok line or
 * throws, ending in ALL DONE or FAILED with a stack trace. UI work goes through ui(), which runs
 * it on the display thread and waits, while checks read the plug-in's status cache and the version
 * files under the store root from SSCM_STANDIN_ROOT. Each step relies on the state the previous
 * ones left (project shared, files added, versions written), so their order matters. Private
 * fields and methods of pages and views are reached by reflection, and dialogs a step opens are
 * answered by a timer or a background thread set up just before that step.
 */
package com.zenribex.surroundscm.eclipse.tests;

import com.zenribex.surroundscm.eclipse.SSCMEConfigureProjectWizard;
import com.zenribex.surroundscm.eclipse.SSCMEConnectionContext;
import com.zenribex.surroundscm.eclipse.SSCMEDecorator;
import com.zenribex.surroundscm.eclipse.SSCMEFileStatus;
import com.zenribex.surroundscm.eclipse.SSCMEMenuActions;
import com.zenribex.surroundscm.eclipse.SSCMEMoveDeleteHook;
import com.zenribex.surroundscm.eclipse.SSCMEPlugin;
import com.zenribex.surroundscm.eclipse.pages.SSCMEProjectPropertiesPage;
import com.zenribex.surroundscm.eclipse.pages.SSCMETeamPreferencesPage;
import com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView;
import com.zenribex.surroundscm.eclipse.views.SSCMEMessageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.Team;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the plug-in's jobs in the running Eclipse, through the plug-in's own classes (the Share Project wizard and the
 * actions' operations), and writes each job's outcome to the file named by -Djobs.result; then closes the workbench.
 */
public class EclipseJobs implements IStartup
{
    /**
     * Set only while earlyStartup's writer is open; check and earlyStartup print through it.
     */
    private PrintWriter out;
    /**
     * Versions appear under this root as Mainline/<repository>/<path>/<number>, e.g.
     * Mainline/demo/src/A.java/1 after the first add.
     */
    private final File store = new File(System.getenv("SSCM_STANDIN_ROOT"));

    public void earlyStartup()
    {
        // If the result file cannot be opened, no job runs and the outer catch only prints to
        // stderr; the workbench is still closed below.
        try (PrintWriter w = new PrintWriter(new FileWriter(System.getProperty("jobs.result"))))
        {
            out = w;
            try
            {
                run();
                out.println("ALL DONE");
            }
            catch (Throwable t)
            {
                out.println("FAILED");
                t.printStackTrace(out);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // no exit prompt: the workbench closes when the jobs are done
        InstanceScope.INSTANCE.getNode("org.eclipse.ui.ide").putBoolean("EXIT_PROMPT_ON_CLOSE_LAST_WINDOW", false);
        // earlyStartup runs off the display thread, so the close is posted to it with asyncExec.
        // Without the close, EclipsePlugInIT waits out its timeout and kills the process.
        Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().close());
    }

    /**
     * A false condition throws before anything is printed. Flushing after each ok line lets
     * EclipsePlugInIT see progress while it polls the file.
     */
    private void check(boolean condition, String what)
    {
        if (!condition)
            throw new AssertionError(what);
        out.println("ok " + what);
        out.flush();
    }

    private void ui(Runnable r)
    {
        // syncExec blocks until the runnable has finished on the display thread, so values it
        // stores in one-element arrays can be read as soon as ui returns.
        Display.getDefault().syncExec(r);
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * An existing file gets new content with FORCE, which writes even if the workspace is out of
     * sync with the disk; otherwise the file is created. The steps use this both to make files and
     * to edit them.
     */
    private IFile file(IProject p, String path, String text) throws Exception
    {
        IFile f = p.getFile(path);
        if (f.exists())
            f.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), IResource.FORCE, null);
        else
            f.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
        return f;
    }

    private IProject project(String name) throws Exception
    {
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        // create fails on a project that already exists, so each name is used once per fresh
        // workspace.
        p.create(null);
        p.open(null);
        return p;
    }

    /**
     * A file with no cache entry counts as 0. The checks below treat 0x2 as controlled, 0x40 as
     * checked out and 0x4 as changed outside.
     */
    private int status(IFile f)
    {
        SSCMEFileStatus s = SSCMEPlugin.getInstance().getCachedFileStatus(f.getLocation());
        return s == null ? 0 : s.getStatus();
    }

    private void run() throws Exception
    {
        // the Share Project wizard maps the project and saves its connection; Disconnect unmaps it
        IProject demo = project("demo");
        demo.getFolder("src").create(true, true, null);
        IFile a = file(demo, "src/A.java", "class A {}\n");
        IFile b = file(demo, "src/B.java", "class B {}\n");
        // A one-element array carries the wizard's result out of the lambda, which can only
        // capture effectively final locals.
        boolean[] shared = new boolean[1];
        ui(() -> {
            SSCMEConfigureProjectWizard wizard = new SSCMEConfigureProjectWizard();
            wizard.init(PlatformUI.getWorkbench(), demo);
            // performFinish runs the wizard's finish step directly, without opening the wizard
            // dialog.
            shared[0] = wizard.performFinish();
        });
        check(shared[0] && RepositoryProvider.getProvider(demo) != null, "share project maps it");
        SSCMEConnectionContext ctx = new SSCMEConnectionContext();
        ctx.read(demo);
        // The wizard's defaults give mainline Mainline and a repository named after the project.
        check("Mainline".equals(ctx.getMainline()) && "demo".equals(ctx.getRepository()), "connection saved in the project");
        SSCMEMenuActions.scciDisconnectIntegration(demo);
        check(RepositoryProvider.getProvider(demo) == null, "disconnect unmaps it");
        // The project is shared again so the steps that follow run on a mapped project.
        ui(() -> {
            SSCMEConfigureProjectWizard wizard = new SSCMEConfigureProjectWizard();
            wizard.init(PlatformUI.getWorkbench(), demo);
            wizard.performFinish();
        });

        // add, check out, check in, undo check out, get, remove; statuses follow
        ui(() -> SSCMEMenuActions.scciAdd(new IResource[] { a, b }));
        File entryA = new File(store, "Mainline/demo/src/A.java");
        // Adding writes version 1 as a file named 1 inside a directory named for the file's path.
        check(new File(entryA, "1").isFile() && status(a) == 0x2, "add");
        ui(() -> SSCMEMenuActions.scciCheckout(new IResource[] { a }));
        check((status(a) & 0x40) != 0 && SSCMEPlugin.getInstance().isFileCheckedOutByMe(a.getLocation()), "check out");
        file(demo, "src/A.java", "class A { int x; }\n");
        ui(() -> SSCMEMenuActions.scciCheckin(new IResource[] { a }));
        // Check in writes version 2 and clears the check-out bit, leaving plain 0x2.
        check("class A { int x; }\n".equals(read(new File(entryA, "2"))) && status(a) == 0x2, "check in");
        ui(() -> SSCMEMenuActions.scciCheckout(new IResource[] { b }));
        file(demo, "src/B.java", "broken\n");
        ui(() -> SSCMEMenuActions.scciUncheckout(new IResource[] { b }));
        check("class B {}\n".equals(read(b.getLocation().toFile())), "undo check out");
        // Writing version 2 of B straight into the store acts as someone else's change, which Get
        // then brings in. The Get of version 1 afterwards goes back to the first content.
        Files.write(new File(store, "Mainline/demo/src/B.java/2").toPath(), "class B { int y; }\n".getBytes(StandardCharsets.UTF_8));
        ui(() -> SSCMEMenuActions.scciGet(new IResource[] { b }, false));
        check("class B { int y; }\n".equals(read(b.getLocation().toFile())), "get");
        ui(() -> SSCMEMenuActions.scciGet(b, "1"));
        check("class B {}\n".equals(read(b.getLocation().toFile())), "get a version");
        ui(() -> SSCMEMenuActions.scciRemove(new IResource[] { b }));
        // Remove leaves a marker file named removed in the file's store directory.
        check(new File(store, "Mainline/demo/src/B.java/removed").exists(), "remove");

        // Post Project and Pull Project
        IProject posted = project("posted");
        file(posted, "P.java", "class P {}\n");
        file(posted, "scratch.tmp", "scratch\n");
        // The ignore list is set before posting so that scratch.tmp matches *.tmp; the list stays
        // in force for the rest of the run.
        Team.setAllIgnores(new String[] { "*.tmp" }, new boolean[] { true });
        ui(() -> {
            SSCMEConfigureProjectWizard wizard = new SSCMEConfigureProjectWizard();
            wizard.init(PlatformUI.getWorkbench(), posted);
            wizard.performFinish();
        });
        ui(() -> SSCMEMenuActions.scciPostProject(posted));
        // The absence of Mainline/posted/posted shows that the project's files go at the
        // repository root, not under a folder named after the project.
        check(new File(store, "Mainline/posted/P.java/1").isFile() && !new File(store, "Mainline/posted/posted").exists()
            && status(posted.getFile("P.java")) == 0x2, "post project");
        check(!new File(store, "Mainline/posted/scratch.tmp").exists(), "post project leaves out a file a Team ignore pattern matches");
        IProject pulled = project("pulled");
        // pulled is never shared through the wizard: its connection is written by hand to point at
        // the posted repository, which Pull Project then fetches.
        SSCMEConnectionContext pctx = new SSCMEConnectionContext();
        pctx.read(pulled);
        pctx.setMainline("Mainline");
        pctx.setRepository("posted");
        pctx.write(pulled);
        ui(() -> SSCMEMenuActions.scciPullProject(pulled));
        check("class P {}\n".equals(read(new File(pulled.getLocation().toFile(), "P.java"))), "pull project");
        // The pull wrote P.java on disk, so the workspace is refreshed before the file is checked
        // out through it.
        pulled.refreshLocal(IResource.DEPTH_INFINITE, null);
        ui(() -> SSCMEMenuActions.scciCheckout(new IResource[] { pulled.getFile("P.java") }));
        file(pulled, "P.java", "class P { int edited; }\n");
        // The second pull runs while P.java is checked out and edited, and the check expects the
        // edit to survive it.
        ui(() -> SSCMEMenuActions.scciPullProject(pulled));
        check("class P { int edited; }\n".equals(read(new File(pulled.getLocation().toFile(), "P.java"))),
            "pull project keeps a checked-out file's edits");

        // History (the client's text in the messages view), the History view,
        // Differences, Properties
        ui(() -> SSCMEMenuActions.showStatusView());
        ui(() -> SSCMEMenuActions.scciHistory(new IResource[] { a }));
        check(messages().contains("History of " + a.getLocation().toOSString()), "history reaches the messages view");
        ui(() -> SSCMEMenuActions.showHistoryView(a));
        // Two rows: A's versions 1 (from add) and 2 (from check in).
        check(historyRows() == 2, "history view lists the versions");
        ui(() -> {
            SSCMEHistoryView view = (SSCMEHistoryView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .findView("com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView");
            Table table = historyTable(view);
            // Selects the row whose first column is 1, so GetAction gets version 1 and A goes back
            // to its first content.
            for (int i = 0; i < table.getItemCount(); i++)
                if (table.getItem(i).getText(0).equals("1"))
                    table.setSelection(i);
            new SSCMEHistoryView.GetAction(view).run();
        });
        check("class A {}\n".equals(read(a.getLocation().toFile())), "history view gets an old version");
        ui(() -> {
            SSCMEHistoryView view = (SSCMEHistoryView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .findView("com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView");
            // With both versions selected, the diff may list the version 2 line as added or as
            // removed, depending on the order in which they are compared; the check accepts
            // either.
            historyTable(view).selectAll();
            new SSCMEHistoryView.DifferencesAction(view).run();
            new SSCMEHistoryView.RefreshAction(view).run();
        });
        check(messages().contains("+class A { int x; }") || messages().contains("-class A { int x; }"), "history view differences");
        check(historyRows() == 2, "history view refresh");
        // Writing through java.nio bypasses the workspace, so refreshLocal is needed before
        // Differences sees the local change.
        Files.write(a.getLocation().toFile().toPath(), "class A { int local; }\n".getBytes(StandardCharsets.UTF_8));
        a.refreshLocal(IResource.DEPTH_ZERO, null);
        ui(() -> SSCMEMenuActions.scciDifferences(new IResource[] { a }));
        check(messages().contains("+class A { int local; }"), "differences");
        ui(() -> SSCMEMenuActions.scciProperties(new IResource[] { a }));
        check(messages().contains("Properties of " + a.getLocation().toOSString()), "properties");

        // refresh status (the file was changed outside), start the client
        ctx.read(demo);
        ui(() -> SSCMEMenuActions.scciRefreshFileStatus(ctx, new IResource[] { a }, true));
        check((status(a) & 0x4) != 0, "refresh status");
        ui(() -> SSCMEMenuActions.scciStartSurroundSCM());
        check(messages().contains("Client started on store"), "start the client");

        // the messages view's Clear
        ui(() -> ((SSCMEMessageView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
            .findView("com.zenribex.surroundscm.eclipse.views.SSCMEMessageView")).clear());
        check(messages().isEmpty(), "messages view clear");

        // a folder added creates a repository; rename asks for the new name as the client does
        IFolder docs = demo.getFolder("docs");
        docs.create(true, true, null);
        ui(() -> SSCMEMenuActions.scciAdd(new IResource[] { docs }));
        check(new File(store, "Mainline/demo/docs").isDirectory(), "add a folder creates a repository");
        IFile c = file(demo, "src/C.java", "class C {}\n");
        ui(() -> SSCMEMenuActions.scciAdd(new IResource[] { c }));
        // answer must start before scciRename: the rename blocks inside ui() until its Swing input
        // dialog closes, and the background thread types D.java and presses OK.
        answer("D.java");
        ui(() -> SSCMEMenuActions.scciRename(new IResource[] { c }));
        check(new File(store, "Mainline/demo/src/D.java/1").isFile(), "rename");

        // deleting a file asks whether to remove it from Surround SCM too: the answer reaches the hook
        boolean[] confirmed = new boolean[1];
        ui(() -> {
            // The timer is armed before the hook opens its confirmation dialog. The dialog runs
            // its own event loop on the display thread, where the timer fires and presses the
            // default button.
            press("Delete file in Surround?");
            // The anonymous subclass calls confirmAction from its instance initializer, so the
            // hook's prompt runs without deleting any resource.
            new SSCMEMoveDeleteHook()
            {
                {
                    confirmed[0] = confirmAction("Delete file in Surround?", "Do you want to remove this file from Surround SCM?", a);
                }
            };
        });
        check(confirmed[0], "delete hook gets the user's answer");

        // decoration rules: the overlay follows the status and the decorator settings
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("IconDecorateFileStatus", 1);
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("IconDecorateFileCheckoutStatus", 1);
        // Worked bits: 0x52 is 0x40 | 0x10 | 0x2, and 0xD2 adds 0x80, which selects the exclusive
        // check-out icon. A plain 0x2 or an uncontrolled 0x1 yields no overlay.
        check(overlay(0x2).isEmpty(), "no checkout decoration of a file not checked out");
        check(overlay(0x52).contains("icons/filemycheckout.png"), "decoration of a file checked out by the user");
        check(overlay(0xD2).contains("icons/filemycheckoutex.png"), "decoration of a file checked out exclusively");
        check(overlay(0x1).isEmpty(), "no decoration of a file not controlled");
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("IconDecorateFileCheckoutStatus", 0);
        // With check-out decoration off, a checked-out file gets the plain controlled icon
        // instead.
        check(overlay(0x52).contains("icons/filenormal.png"), "decoration of a controlled file without checkout decoration");
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("IconDecorateFileStatus", 0);
        check(overlay(0x52).isEmpty(), "no decoration where the setting is off");

        // the project property page's Test Connection
        String[] tested = new String[1];
        ui(() -> {
            Shell shell = new Shell();
            SSCMEProjectPropertiesPage page = new SSCMEProjectPropertiesPage();
            page.setElement(demo);
            page.createControl(shell);
            // testConnection is called by reflection and the result label is read back.
            invoke(page, SSCMEProjectPropertiesPage.class, "testConnection");
            tested[0] = ((Label) field(page, SSCMEProjectPropertiesPage.class, "m_labelTestResult")).getText();
            shell.dispose();
        });
        check("Connection to Surround SCM succeeded".equals(tested[0]), "project property page tests the connection");

        // the team preference page sets edit watch to check out: editing a read-only controlled file checks it out
        ui(() -> {
            Shell shell = new Shell();
            SSCMETeamPreferencesPage page = new SSCMETeamPreferencesPage();
            page.init(PlatformUI.getWorkbench());
            page.createControl(shell);
            ((Button) field(page, SSCMETeamPreferencesPage.class, "m_buttonEditWatch_DoNothing")).setSelection(false);
            ((Button) field(page, SSCMETeamPreferencesPage.class, "m_buttonEditWatch_Prompt")).setSelection(false);
            ((Button) field(page, SSCMETeamPreferencesPage.class, "m_buttonEditWatch_CheckOut")).setSelection(true);
            page.performOk();
            shell.dispose();
        });
        check(SSCMETeamPreferencesPage.getEditWatch() == 2, "team preference page saves edit watch");
        // Undoing A's check out and getting it leaves A controlled and not checked out, the
        // starting state for the edit-watch checks.
        ui(() -> SSCMEMenuActions.scciUncheckout(new IResource[] { a }));
        ui(() -> SSCMEMenuActions.scciGet(new IResource[] { a }, false));
        b.refreshLocal(IResource.DEPTH_ZERO, null);
        IStatus[] edit = new IStatus[1];
        // "Prompt to Check Out" answered Cancel: the edit is refused, nothing is checked out
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("EditWatch", 1);
        ui(() -> {
            // The close is posted before validateEdit opens the Checkout files? dialog and runs
            // once that dialog's event loop processes it; closing the shell answers the prompt as
            // Cancel.
            Display.getDefault().asyncExec(() -> {
                for (Shell shell : Display.getDefault().getShells())
                    if ("Checkout files?".equals(shell.getText()))
                        shell.close();
            });
            edit[0] = ResourcesPlugin.getWorkspace().validateEdit(new IFile[] { a }, PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell());
        });
        check(edit[0].getSeverity() == IStatus.CANCEL && (status(a) & 0x40) == 0, "edit watch prompt cancelled refuses the edit");
        SSCMEPlugin.getInstance().getPreferenceStore().setValue("EditWatch", 2);
        // No shell is passed; with edit watch 2, validateEdit checks A out without asking.
        ui(() -> edit[0] = ResourcesPlugin.getWorkspace().validateEdit(new IFile[] { a }, null));
        check(edit[0].isOK() && (status(a) & 0x40) != 0, "edit watch checks the file out");
    }

    /** Presses the default button of the next dialog with that title, once it opens. */
    private static void press(String title)
    {
        Display display = Display.getDefault();
        // The same Runnable re-arms itself every 100 ms until a shell with that title and a
        // default button exists. If no such dialog opens, it keeps polling for as long as the
        // display runs.
        display.timerExec(100, new Runnable()
        {
            public void run()
            {
                for (Shell shell : display.getShells())
                    if (title.equals(shell.getText()) && shell.getDefaultButton() != null)
                    {
                        // A Selection event sent to the default button acts as a click on it.
                        shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
                        return;
                    }
                display.timerExec(100, this);
            }
        });
    }

    /**
     * Only fields declared on c itself are found, not inherited ones. Reflection failures are
     * wrapped in IllegalStateException so that callers in lambdas need not handle checked
     * exceptions.
     */
    private static Object field(Object o, Class<?> c, String name)
    {
        try
        {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a no-argument method declared on c, with the same wrapping of reflection failures as
     * field.
     */
    private static void invoke(Object o, Class<?> c, String name)
    {
        try
        {
            java.lang.reflect.Method m = c.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(o);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The overlay the decorator gives a file of that status (its icon's URL), or "" for none. */
    private String overlay(int status)
    {
        SSCMEFileStatus s = new SSCMEFileStatus();
        s.setStatus(status);
        StringBuilder url = new StringBuilder();
        // The proxy records the argument of each addOverlay call and returns null from every
        // IDecoration method. If several overlays were added, their texts would be joined in url.
        IDecoration decoration = (IDecoration) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IDecoration.class }, (proxy, method, args) -> {
                if (method.getName().equals("addOverlay"))
                    url.append(args[0].toString());
                return null;
            });
        // The anonymous decorator subclass calls decorateFileWithIcon from its initializer with a
        // null element and the status built here.
        new SSCMEDecorator()
        {
            {
                decorateFileWithIcon(null, decoration, s);
            }
        };
        return url.toString();
    }

    private static Table historyTable(SSCMEHistoryView view)
    {
        try
        {
            // m_tableview is read from the SSCMEHistoryView class itself, so this works only on
            // that exact type.
            Field table = SSCMEHistoryView.class.getDeclaredField("m_tableview");
            table.setAccessible(true);
            return ((TableViewer) table.get(view)).getTable();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the client's next Swing dialog: types the text and clicks OK. */
    private static void answer(String text)
    {
        // Every 100 ms the thread scans the AWT windows for a showing JDialog, keeping the last
        // one found, and treats the dialog's first content component as its JOptionPane. Setting
        // the input and then OK_OPTION on the Swing event thread closes it as an OK click would.
        Thread t = new Thread(() -> {
            try
            {
                javax.swing.JDialog dialog = null;
                while (dialog == null)
                {
                    Thread.sleep(100);
                    for (java.awt.Window w : java.awt.Window.getWindows())
                        if (w instanceof javax.swing.JDialog && w.isShowing())
                            dialog = (javax.swing.JDialog) w;
                }
                javax.swing.JOptionPane pane = (javax.swing.JOptionPane) dialog.getContentPane().getComponent(0);
                javax.swing.SwingUtilities.invokeAndWait(() -> {
                    pane.setInputValue(text);
                    pane.setValue(javax.swing.JOptionPane.OK_OPTION);
                });
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, a thread still waiting for a dialog does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /** The lines of the plug-in's messages view. */
    private String messages() throws Exception
    {
        // Only top-level tree items are read, one per line; child items are not included.
        StringBuilder sb = new StringBuilder();
        ui(() -> {
            try
            {
                IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .findView("com.zenribex.surroundscm.eclipse.views.SSCMEMessageView");
                Field tree = view.getClass().getDeclaredField("m_tree");
                tree.setAccessible(true);
                for (TreeItem item : ((Tree) tree.get(view)).getItems())
                    sb.append(item.getText()).append('\n');
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        return sb.toString();
    }

    private int historyRows() throws Exception
    {
        // Returns the row count of the History view's table, read through its private m_tableview
        // field on the display thread.
        int[] rows = new int[1];
        ui(() -> {
            try
            {
                IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .findView("com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView");
                Field table = view.getClass().getDeclaredField("m_tableview");
                table.setAccessible(true);
                rows[0] = ((TableViewer) table.get(view)).getTable().getItemCount();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        return rows[0];
    }
}
