/*
 * Acts as the lazily created singleton that links the plugin's native interface, file status
 * cache, filesystem handler and annotation provider inside the NetBeans IDE. The constructor
 * parses the IDE version and registers a preference listener. init then creates the cache and
 * handler and tries to load a native library chosen by OS and JVM bitness. If the load succeeds, a
 * background thread waits two seconds and then runs native initialization, clears the cache and
 * refreshes every annotation; on Linux or Windows that work is moved to the Swing event thread.
 * The m_nativeLoaded flag, read through mayCallJNI, gates all later native use. Whether a project
 * is enabled is stored as an XML fragment in its auxiliary configuration, and output, history and
 * properties windows are updated by posting work to the event queue.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBHistoryViewTopComponent;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBMessageViewTopComponent;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBPropertiesTopComponent;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.AuxiliaryConfiguration;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.windows.TopComponent;
import org.openide.xml.XMLUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScmVersioningSystem {

    /**
     * These three names identify the auxiliary-configuration fragment and its child element;
     * setIsProjectEnabled writes them and getIsProjectEnabled reads them back, so changing any of
     * them stops previously saved projects from reading as enabled.
     */
    private final String FILE_ELEMENT = "enabled";
    private final String OPEN_FILES_ELEMENT = "SurroundSCM";
    private final String OPEN_FILES_NS = "http://www.zenribex.com/ns/netbeans/surroundscm/1";

    /**
     * A file with this exact name is always reported as ignored by isResourceIgnored, and
     * SurroundVCS probes for the same name when searching for managed ancestors.
     */
    private static final String FILENAME_SCMIGNORE = ".MySCMServerInfo";
    /**
     * Applied with find to a full FileObject path, so it hits any path segment:
     * "proj/build/Foo.class" matches through "/build/", while "proj/builder" does not, because the
     * group must be followed by a slash or the end of the path.
     */
    private static final String FILE_SCMIGNORE_FOLDER_REGEX = "/(nbproject/private|build|dist)(/|$)";

    private static final String[] FILE_SCMIGNORELIST_FOLDERS = {"/nbproject/private", "/build", "/dist"};
    private static final String[] FILE_SCMIGNORELIST_FILES = {FILENAME_SCMIGNORE};

    /**
     * The plain names are handed to the librarian's loadLibrary, while the Linux constants are
     * absolute paths tried with loadSpecificLibrary before falling back to a plain name.
     */
    public static final String SSCM_JNI_LIBRARY_NAME = "Surround SCM SCCI";
    public static final String SSCM_JNI_LIBRARY_NAME_64 = "Surround SCM SCCI 64";
    public static final String SSCM_JNI_LIBRARY_NAME_64_LINUX = "/usr/lib64/libSurround SCM SCCI.so";
    public static final String SSCM_JNI_LIBRARY_NAME_32_LINUX = "/usr/lib32/libSurround SCM SCCI.so";
    public static final String SSCM_JNI_LIBRARY_NAME_LINUX = "/usr/lib/libSurround SCM SCCI.so";
    /**
     * Assigned on the first getInstance call, under the class lock; isInstanceSafe reports whether
     * that has happened yet.
     */
    private static ScmVersioningSystem instance = null;
    private static SSCMNBLibrarian library = SSCMNBLibrarian.getInstance();
    /**
     * Stays false until a native library loads; mayCallJNI returns it, and approveActionEnable
     * uses it to enable actions.
     */
    private boolean m_nativeLoaded = false;
    private boolean m_bDoNotConnect = false;
    private FileStatusProvider fileStatusProvider;
    private FilesystemHandler filesystemHandler;
    /**
     * Created only after a successful library load and null otherwise, which is why shutdown and
     * finalize check it before uninitializing.
     */
    public SSCMNBNativeInterface m_native;
    private SSCMNBFileStatusCache scmFileStatusCache;
    /**
     * Filled in by parseNBVersionNumber during construction and left at 0 if parsing fails;
     * SurroundVCS branches on these two values.
     */
    public int nbMajorVersion;
    public int nbMinorVersion;
    /**
     * True when os.name is "Linux" in any case, or starts with "Windows"; native init and uninit
     * calls made off the event dispatch thread are then moved onto it with invokeAndWait.
     */
    private boolean m_bShouldRunOnMainThread = System.getProperty("os.name").equalsIgnoreCase("Linux") || // NOI18N
            System.getProperty("os.name").startsWith("Windows");

    private ScmVersioningSystem() {
        Preferences pref = Preferences.userNodeForPackage(SSCMNBSettings.class);
        pref.addPreferenceChangeListener(new PreferenceChangeListener() {
            @Override
            public void preferenceChange(PreferenceChangeEvent evt) {
                // Both annotation preference keys trigger the same full refresh through the
                // provider singleton; changes to any other key under this settings node are
                // ignored.
                if (evt.getKey().equals("iconAnnotations")) {
                    FileStatusProvider.getInstance().refreshAllAnnotations(true, true);
                }

                if (evt.getKey().equals("textAnnotations")) {
                    FileStatusProvider.getInstance().refreshAllAnnotations(true, true);
                }
            }
        });
        // Runs in the constructor, so the version fields are already set by the time getInstance
        // returns the object.
        parseNBVersionNumber(NbBundle.getBundle("org.netbeans.core.startup.Bundle").getString("currentVersion"));
    }

    /** Return the configured instance of this class. */
    static public synchronized ScmVersioningSystem getInstance() {
        // Construction and init both happen inside the synchronized block, so two concurrent first
        // callers still get one instance, created and initialized once.
        if (instance == null) {
            instance = new ScmVersioningSystem();
            instance.init();
        }
        return instance;
    }

    /**
     * Lets callers check for the singleton without triggering the construction and native loading
     * that getInstance would perform.
     */
    static public synchronized boolean isInstanceSafe() {
        if (instance == null) {
            return false;
        }
        return true;
    }

    private void init() {
        // The flag is cleared before the cache and handler are built, and those are created before
        // initJNI because the delayed finishInit clears the cache and cleanup initializes the
        // handler.
        setMayCallJNI(false);
        scmFileStatusCache = new SSCMNBFileStatusCache(this);

        filesystemHandler = new FilesystemHandler(this);
        fileStatusProvider = FileStatusProvider.getInstance();

        // performs the JNI initialization and handling
        initJNI();
        // The outcome is only reported to the output window; a failed load is not retried here.
        if (mayCallJNI())
        {
            writeStatus("Surround Plugin Loaded");
        } else {
            writeStatus("Surround Plugin failed to load " + SSCM_JNI_LIBRARY_NAME + ".");
        }
    }

    private void cleanup() {
        // This is a good time to refresh the entire workspace
        fileStatusProvider.refreshAllAnnotations(true, true);
        filesystemHandler.init();
    }

    public void initJNI() {
        // Once a library has loaded, later calls return at once.
        if (m_nativeLoaded) {
            return;
        }

        boolean jniLibraryLoaded = false;
        String os = System.getProperty("os.name");
        // Mac OS X tries one fixed framework path. On 64-bit JVMs (judged by sun.arch.data.model),
        // Linux tries a vendor directory, then lib64, then the plain name, and other systems use
        // the 64 name. 32-bit Linux follows the same order with lib32; anything else uses the
        // plain name. The || chains stop at the first load that succeeds.
        if (os.equals("Mac OS X")) {
            jniLibraryLoaded = library.loadSpecificLibrary("/Library/Application Support/Zenribex/SurroundSCMSCCI.framework/" + "libSurround SCM SCCI" + ".jnilib", SSCM_JNI_LIBRARY_NAME);
        } // 64-bit Windows or Linux
        else if (System.getProperty("sun.arch.data.model").equals("64")) {
            if (os.equals("Linux")) {
                jniLibraryLoaded = (library.loadSpecificLibrary("/usr/lib/zenribex/scm64/" + "libSurround SCM SCCI" + ".so", SSCM_JNI_LIBRARY_NAME)
                        || library.loadSpecificLibrary(SSCM_JNI_LIBRARY_NAME_64_LINUX, SSCM_JNI_LIBRARY_NAME)
                        || library.loadLibrary(SSCM_JNI_LIBRARY_NAME));
            } else {
                jniLibraryLoaded = library.loadLibrary(SSCM_JNI_LIBRARY_NAME_64);
            }
        } else if (os.equals("Linux")) {
            jniLibraryLoaded = (library.loadSpecificLibrary("/usr/lib/zenribex/scm/" + "libSurround SCM SCCI" + ".so", SSCM_JNI_LIBRARY_NAME)
                    || library.loadSpecificLibrary(SSCM_JNI_LIBRARY_NAME_32_LINUX, SSCM_JNI_LIBRARY_NAME)
                    || library.loadLibrary(SSCM_JNI_LIBRARY_NAME));
        } else {
            jniLibraryLoaded = library.loadLibrary(SSCM_JNI_LIBRARY_NAME);
        }

        // From here on, the load result decides whether any native call may be made.
        setMayCallJNI(jniLibraryLoaded);

        // On failure the user sees a warning, m_native stays null and no finishInit thread is
        // started.
        if (!mayCallJNI()) {
            // Inform the user and get out of here.
            NotifyDescriptor d = new NotifyDescriptor.Message("The Surround SCM SCCI library cannot be loaded. Copy the library into the library search path then restart NetBeans.", NotifyDescriptor.WARNING_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
            return;
        }

        m_native = new SSCMNBNativeInterface();

        final ScmVersioningSystem final_system = this;
        // The two-second delay runs on its own thread so the caller, typically the first
        // getInstance, is not held up; any exception from finishInit is only printed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    final_system.finishInit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        Thread finalizeThread = new Thread(runnable);
        finalizeThread.start();
    }

    /**
     * When called off the event thread on Linux or Windows, this blocks in invokeAndWait until the
     * work finishes; otherwise the work runs on the calling thread. Interruptions and exceptions
     * from inside the runnable are printed, not rethrown.
     */
    public void finishInit() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                m_native.jniScciInitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult", "NetBeans", (byte) 5, (byte) 5);
                // The clear comes after native initialization, and cleanup then refreshes all
                // annotations against the emptied cache.
                scmFileStatusCache.clear();
                cleanup();
            }
        };

        if (!SwingUtilities.isEventDispatchThread() && getInstance().shouldRunOnMainThread()) {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else {
            runnable.run();
        }
    }

    //This function gets called from the JRE garbage collector thread
    @Override
    public void finalize() {
        // Applies the same thread rule as finishInit to the native uninitialize call.
        if (m_native != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    m_native.jniScciUninitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && getInstance().shouldRunOnMainThread()) {
                try {
                    SwingUtilities.invokeAndWait(runnable);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                runnable.run();
            }
        }
    }

    public SSCMNBFileStatusCache getScmStatusCache() {
        return scmFileStatusCache;
    }

    public void writeMessageView(String errorMessage) {
        // Written both to the IDE log at error level and to the output window.
        ErrorManager.getDefault().log(ErrorManager.ERROR, errorMessage);
        writeStatus(errorMessage);
    }

    FilesystemHandler getFileSystemHandler() {
        return filesystemHandler;
    }

    FileStatusProvider getFileStatusProvider() {
        return fileStatusProvider;
    }

    /**
     * Static delegates, so callers can pause or query filesystem event handling without going
     * through getInstance.
     */
    public static void ignoreFilesystemEvents(boolean ignore) {
        FilesystemHandler.ignoreEvents(ignore);
    }

    public static boolean ignoringFilesystemEvents() {
        return FilesystemHandler.ignoringEvents();
    }

    void shutdown() {
        // The handler and provider are shut down first, then the native side is uninitialized
        // under the same event-thread rule as finishInit.
        filesystemHandler.shutdown();
        fileStatusProvider.shutdown();

        if (m_native != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    m_native.jniScciUninitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && getInstance().shouldRunOnMainThread()) {
                try {
                    SwingUtilities.invokeAndWait(runnable);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                runnable.run();
            }
        }
    }

    public void refreshAllFileStatusData(boolean p_fJustOpenCloseProjects) {
        // Locates all open projects and performs a full manual refresh. The resulting file
        // status information is then propagated to the files environment
        Project[] aproj;

        // Process all loaded projects
        aproj = OpenProjects.getDefault().getOpenProjects();
        // Each enabled project with a valid directory is opened and then closed through
        // SSCMNBMenuActions; the full project status refresh in between runs only when the
        // argument is true.
        for (int i = 0; i < aproj.length; i++) {
            // Calls getInstance rather than using this; once the singleton exists, both refer to
            // the same object.
            if (aproj[i] != null && aproj[i].getProjectDirectory().isValid() && ScmVersioningSystem.getInstance().getIsProjectEnabled(aproj[i])) {
                SSCMNBMenuActions.scciOpenProject(aproj[i]);
                if (p_fJustOpenCloseProjects) {
                    SSCMNBMenuActions.scciRefreshProjectStatus(aproj[i]);
                }

                SSCMNBMenuActions.scciCloseProject(aproj[i]);
            }
        }
    }

    public void refreshFileStatusData(File[] projectFiles) {
        // Locates all open projects and performs a full manual refresh. The resulting file
        // status information is then propagated to the files environment
        Project[] aproj;

        // Process all loaded projects
        aproj = OpenProjects.getDefault().getOpenProjects();
        // The whole file array is refreshed once for each open project with a valid directory,
        // whether or not that project owns the files or is enabled; with no open projects, nothing
        // is refreshed.
        for (int i = 0; i < aproj.length; i++) {
            if (aproj[i] != null && aproj[i].getProjectDirectory().isValid()) {
                SSCMNBMenuActions.scciRefreshFileStatus(projectFiles, true);
            }
        }
    }

    public void refreshProjectStatusData(Project p_Project) {
        // Opens the project, refreshes it, tells NetBeans the versioned file set changed, then
        // closes it; a null project or one with an invalid directory does nothing.
        if (p_Project != null && p_Project.getProjectDirectory().isValid()) {
            SSCMNBMenuActions.scciOpenProject(p_Project);
            SSCMNBMenuActions.scciRefreshProjectStatus(p_Project);

            SurroundVCS.getInstance().performFireVersionedFilesChanged();

            SSCMNBMenuActions.scciCloseProject(p_Project);
        }
    }

    public void clearStatusCache() {
        // Does nothing if the cache has not been created yet.
        if (scmFileStatusCache != null) {
            scmFileStatusCache.clear();
        }
    }

    public void clearStatusCache(String p_strPath) {
        if (scmFileStatusCache != null) {
            scmFileStatusCache.clear(p_strPath);
        }
    }

    public void updateStatusCache(ISSCMFileStatus p_status) {
        // Recreates the cache if it is missing; the cast means every status passed in must be an
        // SSCMNBFileStatus, or a ClassCastException is thrown.
        if (scmFileStatusCache == null) {
            scmFileStatusCache = new SSCMNBFileStatusCache(this);
        }

        scmFileStatusCache.updateFileStatus((SSCMNBFileStatus) p_status);
    }

    public void updateStatusCache(ISSCMFileStatus[] p_astatus) {
        if (scmFileStatusCache == null) {
            scmFileStatusCache = new SSCMNBFileStatusCache(this);
        }

        // Elements are applied in array order, so if a path appears twice, whatever the cache does
        // with the later entry is applied last.
        for (int i = 0; i < p_astatus.length; i++) {
            scmFileStatusCache.updateFileStatus((SSCMNBFileStatus) p_astatus[i]);
        }
    }

    public void setIsProjectEnabled(Project p_Project, boolean p_enabled) {
        try {
            // Projects without an AuxiliaryConfiguration are skipped silently, and any exception
            // is printed and swallowed.
            AuxiliaryConfiguration aux = p_Project.getLookup().lookup(AuxiliaryConfiguration.class);
            if (aux != null) {
                // The false flag selects the project's private, non-shared configuration for both
                // removal and writing, matching what getIsProjectEnabled reads.
                aux.removeConfigurationFragment(OPEN_FILES_ELEMENT, OPEN_FILES_NS, false); // first remove if already exists

                // The new document only serves as the owner of the element;
                // putConfigurationFragment receives the element itself.
                Document xml = XMLUtil.createDocument(OPEN_FILES_ELEMENT, OPEN_FILES_NS, null, null);
                Element openFiles = xml.createElementNS(OPEN_FILES_NS, OPEN_FILES_ELEMENT);

                Element fileEl = openFiles.getOwnerDocument().createElement(FILE_ELEMENT);
                // For example, enabling a project stores a fragment whose enabled child holds the
                // text "true", and an annotation refresh follows.
                fileEl.appendChild(fileEl.getOwnerDocument().createTextNode(Boolean.toString(p_enabled)));
                openFiles.appendChild(fileEl);

                aux.putConfigurationFragment(openFiles, false);
                FileStatusProvider.getInstance().fireAnnotationsChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Checks whether the NetBeans project is managed by scm */
    public boolean getIsProjectEnabled(Project p_Project) {
        try {
            AuxiliaryConfiguration aux = p_Project.getLookup().lookup(AuxiliaryConfiguration.class);

            if (aux != null) {
                // A missing fragment, no enabled child, or any exception all result in false.
                Element openFiles = aux.getConfigurationFragment(OPEN_FILES_ELEMENT, OPEN_FILES_NS, false);
                if (openFiles != null) {
                    NodeList list;
                    try {
                        list = openFiles.getElementsByTagName(FILE_ELEMENT);
                    } catch (Exception ex) {
                        return false;
                    }
                    if (list.getLength() > 0) {
                        // Only the first enabled child's first child node is read; parseBoolean
                        // accepts "true" in any case and nothing else. If the element has no child
                        // node, the outer catch turns the resulting exception into false.
                        String value = list.item(0).getChildNodes().item(0).getNodeValue();
                        return Boolean.parseBoolean(value);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /** Checks whether the NetBeans project is managed by scm */
    public boolean getIsProjectEnabled(File[] p_Files) {
        // True only when every file maps to an enabled project; the loop does not stop at the
        // first failure. Files in one enabled project plus one file with no project give false,
        // and a null array, an empty array or a null first element give true.
        boolean result = true;
        if (p_Files != null && p_Files.length > 0 && p_Files[0] != null) {
            Project rootProj = null;
            for (int i = 0; i < p_Files.length; i++) {
                rootProj = Utils.getProject(p_Files[i]);
                if (rootProj == null || !getIsProjectEnabled(rootProj)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /** Checks whether the NetBeans project is managed by scm */
    public synchronized boolean getIsProjectEnabled(File p_File) {
        // Uses the same lock that SurroundVCS takes before checking a project. Unlike the array
        // form, a null file gives false here.
        boolean result = false;

        if (p_File != null) {
            File[] files = new File[1];
            files[0] = p_File;
            result = getIsProjectEnabled(files);
        }
        return result;
    }

    public boolean approveActionEnable(Node[] node) {
        // The nodes are ignored; actions are enabled exactly when the native library has loaded.
        return this.mayCallJNI();
    }

    public void writeMessage(String p_str) {
        writeStatus(p_str);
    }

    public void writeStartStatus(String operation) {
        writeStatus("Starting " + operation + " operation");
    }

    public void writeStopStatus(String operation, boolean success) {
        if (success) {
            writeStatus(operation + " successful ");
        } else {
            writeStatus(operation + " failed ");
        }
    }

    /** Displays the Output Window and writes a string to it
     * @param p_str A string to be written to the Output Window. */
    public void writeStatus(final String p_str) {
        // invokeLater means any thread can call this. All newlines are removed, so "a\nb" is
        // written as the single line "ab".
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SSCMNBMessageViewTopComponent.findInstance().writeStatus(p_str.replaceAll("\n", ""));
            }
        });
    }

    public void setHistoryView(final File p_avfile) {
        // On the event thread, points the history window at the file, refreshes it, then opens and
        // activates it; setPropertiesView does the same for the properties window.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SSCMNBHistoryViewTopComponent.findInstance().setResource(p_avfile);
                SSCMNBHistoryViewTopComponent.findInstance().refresh();
                TopComponent win = SSCMNBHistoryViewTopComponent.findInstance();
                win.open();
                win.requestActive();
            }
        });
    }

    public void refreshHistoryView() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SSCMNBHistoryViewTopComponent.findInstance().refresh();
            }
        });
    }

    public void setPropertiesView(final File p_avfile) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SSCMNBPropertiesTopComponent.findInstance().setResource(p_avfile);
                SSCMNBPropertiesTopComponent.findInstance().refresh();
                TopComponent win = SSCMNBPropertiesTopComponent.findInstance();
                win.open();
                win.requestActive();
            }
        });
    }

    public void refreshPropertiesView() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SSCMNBPropertiesTopComponent.findInstance().refresh();
            }
        });
    }

    public void writeDebug(String p_str) {
        // The thread id is read on the calling thread before posting, so thread 12 produces
        // "<DEBUG 12>" followed by a tab and the message.
        writeStatus("<DEBUG " + Thread.currentThread().getId() + ">\t" + p_str.replaceAll("\n", ""));
    }

    public boolean mayCallJNI() {
        return m_nativeLoaded;
    }

    public void setMayCallJNI(boolean may) {
        m_nativeLoaded = may;
    }

    public void setDoNotConnect(boolean bValue) {
        m_bDoNotConnect = bValue;
    }

    public boolean getDoNotConnect() {
        return m_bDoNotConnect;
    }

    public boolean isUnderVCS(String p_path) {
        // A path without a cached status counts as not controlled
        boolean fIsUnder = false;

        // Reads only the cache, so the answer reflects the most recent refresh rather than a live
        // query.
        SSCMNBFileStatus status = scmFileStatusCache.getFileStatus(p_path);
        if (status != null) {
            fIsUnder = status.getIsControlled();
        }

        return fIsUnder;
    }

    public boolean isResourceIgnored(FileObject file) {
        // Check that file isn't one of the SSCM data files
        if (file.getNameExt().equals(FILENAME_SCMIGNORE)) {
            return true;
        }

        // Get all of the files that netbeans would be ignoring
        Preferences prefs = NbPreferences.root().node("org/netbeans/core");
        // The two patterns are joined with | so one find covers both. With an empty IDE setting,
        // only the folder pattern is used. Because find searches the whole path, an IDE pattern
        // can match any part of it.
        String nbIgnoredFilesRegEx = prefs.get("IgnoredFiles", "");
        if (!nbIgnoredFilesRegEx.isEmpty()) {
            nbIgnoredFilesRegEx += "|";
        }
        nbIgnoredFilesRegEx += FILE_SCMIGNORE_FOLDER_REGEX;

        String filePath = file.getPath();
        Pattern p = Pattern.compile(nbIgnoredFilesRegEx);
        Matcher m = p.matcher(filePath);
        if (m.find()) {
            return true;
        }

        // Is Data is when we're dealing with a file. We want directories only
        if (file.isData()) {
            // Traverse up to containing directory
            file = file.getParent();

        }
        Project curProj = FileOwnerQuery.getOwner(file);
        if (curProj == null) {
            return true;
        }

        return false;
    }

    public boolean isResourceIgnored(File file) {
        FileObject fo = FileUtil.toFileObject(file);
        // A file with no FileObject, such as one missing from disk, counts as ignored.
        return fo == null || isResourceIgnored(fo);
    }

    boolean isFileStatusCached(String path) {
        // True for any cached status, whether the file is controlled or not.
        return scmFileStatusCache.getFileStatus(path) != null;
    }

    private void parseNBVersionNumber(String text) {
        // Skips to the first digit, then splits on runs of non-digits. "IDE 6.5.1" becomes "6.5.1"
        // and then ["6","5","1"], giving major 6 and minor 5, while "7" gives minor 0. Text with
        // no digits yields [""], parseInt throws, and both fields stay 0.
        int i = 0;
        for (; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                break;
            }
        }

        String version = text.substring(i);
        if (version != null) {
            String[] numbers = version.split("\\D+");
            String major = numbers[0];
            String minor = numbers.length > 1 ? numbers[1] : "0";
            try {
                nbMajorVersion = Integer.parseInt(major);
                nbMinorVersion = Integer.parseInt(minor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean shouldRunOnMainThread() {
        return m_bShouldRunOnMainThread;
    }
}
