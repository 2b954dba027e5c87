/*
 * Listens to file events on every root filesystem and mirrors IDE edits into version control. A
 * creation may prompt an add, a change queues a status refresh, a rename may prompt a server-side
 * rename, and a delete runs uncheckout and remove. Each handler first filters through
 * ignoringEvents, which covers a thread marked by ignoreEvents or certain refactoring stack
 * frames. It then filters through shouldHandle, which needs an enabled project, a resource that is
 * not ignored, and an item known to the server or the cache. Native calls go through m_native; off
 * the Swing thread they run there via invokeAndWait when shouldRunOnMainThread asks, passing
 * results back through a one-element array. init registers the listeners and shutdown removes the
 * file listener.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.SSCMFetchFilePropertiesResult;
import com.zenribex.surroundscm.SSCMRenameResult;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.ErrorManager;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public class FilesystemHandler implements FileChangeListener {

    /**
     * Has a single thread, so queued change refreshes run one at a time, in the order they were
     * posted.
     */
    private static final RequestProcessor eventProcessor = new RequestProcessor("SCM-Event", 1); // NOI18N
    /**
     * There is one static slot, so only one thread is marked at a time. A second
     * ignoreEvents(true) replaces the first, and ignoreEvents(false) clears it from any thread.
     */
    private static Thread ignoredThread;

    public FilesystemHandler(ScmVersioningSystem scm) {
        // The cache is taken once at construction. The fields it fills are declared just below the
        // constructor.
        cache = scm.getScmStatusCache();
        settings = SSCMNBSettings.getInstance();
    }
    private final SSCMNBFileStatusCache cache;
    private SSCMNBSettings settings;

    static void ignoreEvents(boolean ignore) {
        if (ignore) {
            ignoredThread = Thread.currentThread();
        } else {
            ignoredThread = null;
        }
    }

    static boolean ignoringEvents() {
        // The cheap thread comparison runs before the stack scan.
        if (ignoredThread == Thread.currentThread()) {
            return true;
        }
        if (isCalledFromIgnoredMethod()) {
            return true;
        }
        return false;
    }
    // <editor-fold defaultstate="collapsed" desc="FileChangeListener implementation">

    public void fileFolderCreated(FileEvent fe) {
    }

    /**
     * Invoked when a file has been created.
     */
    public void fileDataCreated(FileEvent fe) {
        ScmVersioningSystem ScmVS = ScmVersioningSystem.getInstance();
        File[] tempFile = new File[1];
        tempFile[0] = FileUtil.toFile(fe.getFile());
        // files without a java.io.File are skipped; ignored events only get a status refresh
        if (tempFile[0] == null) {
            return;
        } else if (!ignoringEvents() && shouldHandleFileCreate(fe) && settings.isAddPrompt()) {
            RequestProcessor.getDefault().post(new FileCreatedTask(fe));
            return;
        } else {
            // This branch covers ignored events, a disabled prompt and files already controlled:
            // it only refreshes status data, and only when the file's project is enabled.
            File newFile = FileUtil.toFile(fe.getFile());
            Project filesProject = Utils.getProject(newFile);
            if (filesProject != null && ScmVS.getIsProjectEnabled(filesProject)) {
                ScmVersioningSystem.getInstance().refreshFileStatusData(tempFile);
            }
        }
    }

    /**
     * Invoked when a file has been changed.
     */
    public void fileChanged(FileEvent fe) {
        if (ignoringEvents()) {
            return;
        } else if (shouldHandle(fe)) {
            FileObject fo = fe.getFile();
 
            fo.getAttributes();

            // The refresh is queued on eventProcessor instead of running inside the listener
            // callback.
            eventProcessor.post(new FileChangedTask(FileUtil.toFile(fe.getFile())));
        }
    }

    /**
     * Carries the changed file to the single-threaded queue and refreshes it as a one-element
     * array.
     */
    private final class FileChangedTask implements Runnable {

        private final File file;

        FileChangedTask(File file) {
            this.file = file;
        }

        public void run() {
        	File[] tempFile = new File[1];
        	tempFile[0] = file;
        	SSCMNBMenuActions.scciRefreshFileStatus(tempFile, true);
        }
    }

    /**
     * Invoked when a file has been deleted.
     */
    public void fileDeleted(FileEvent fe) {
    }

    /**
     * Invoked when a file has been renamed.
     */
    public void fileRenamed(FileRenameEvent fe) {
        // Only the marked thread is checked here; the refactoring stack check in ignoringEvents is
        // not applied to renames.
        if (ignoredThread == Thread.currentThread()) {
            return;
        } else if (!shouldHandle(fe)) {
            return;
        }
        if (settings.isRenamePrompt()) {
            // When the rename prompt is on, the dialog and the server rename run later in
            // fileRenamedImpl; otherwise only the new file's status is refreshed.
            RequestProcessor.getDefault().post(new FileRenamedTask(fe), 0);
        } else {
        	File[] tempFile = new File[1];
        	tempFile[0] = FileUtil.toFile(fe.getFile());
        	ScmVersioningSystem.getInstance().refreshFileStatusData(tempFile);
        }
    }
    // </editor-fold>

    /**
     * This method is invoked when the attributes of a file are changed.
     *
     * @param fe A file event containing information about the event.
     */
    public void fileAttributeChanged(FileAttributeEvent fe) {
    }

    /**
     * Called when a file is created
     *
     * @param fo The file that was created
     */
    public void createSuccess(FileObject fo) {
    }

    /**
     * Called when a file is being created
     *
     * @param parent The folder being created in (the operation is happening in a sandbox corresponding to this folder)
     * @param name The basename of the file that is being created
     * @param isFolder true if the operation will create a folder
     */
    public void beforeCreate(FileObject parent, String name, boolean isFolder) {
    }

    /**
     * Walks the current stack and returns true if any frame, at any depth, matches one of three
     * refactoring class and method pairs. For example, a file event raised while a frame
     * MoveClassRefactoringPlugin$MoveClass.doMove is on the stack is ignored.
     */
    private static boolean isCalledFromIgnoredMethod() {
        StackTraceElement[] e = Thread.currentThread().getStackTrace();
        for (int i = 0; i < e.length; i++) {
            if (e[i].getClassName().equals("org.netbeans.modules.refactoring.plugins.MoveClassRefactoringPlugin$MoveClass$1") && e[i].getMethodName().equals("run")) {
                return true;
            } else if (e[i].getClassName().equals("org.netbeans.modules.refactoring.plugins.MoveClassRefactoringPlugin$MoveClass") && e[i].getMethodName().equals("doMove")) {
                return true;
            } else if (e[i].getClassName().equals("org.netbeans.modules.refactoring.java.plugins.PackageRename$PackageRenamePlugin$RenameNonRecursiveFolder") && e[i].getMethodName().equals("setName")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when a file failed to be created
     *
     * @param parent The folder that failed creation (the operation is happening in a sandbox corresponding to this folder)
     * @param name The basename of the file that failed to be created
     * @param isFolder true if the operation failed to create a folder
     */
    public void createFailure(FileObject parent, String name, boolean isFolder) {
    }

    /**
     * Called when a file is being deleted
     *
     * @param fo The file being deleted
     */
    public void beforeDelete(FileObject fo) {
        // Three guards must all pass: not ignoring, handled by shouldHandle, and the remove prompt
        // enabled.
        if (ignoringEvents()) {
            return;
        }
        if (shouldHandle(fo) == false) {
            return;
        }
        if (settings.isRemovePrompt() == false) {
            return;
        }

        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();

        File[] temp = new File[1];
        temp[0] = FileUtil.toFile(fo);

        // A folder is removed directly. A file is first unchecked out when the cache shows it
        // checked out, and is then removed.
        if (fo.isFolder()) {
            SSCMNBMenuActions.scciRemove(temp);
        } else {
            SSCMNBFileStatus fstat = scmCache.getFileStatus(Utils.getPath(temp[0]));
            if (fstat.getIsCheckedOut()) {
                SSCMNBMenuActions.scciUncheckout(temp, false);
            }
            SSCMNBMenuActions.scciRemove(temp);
        }
    }

    /**
     * Called when a file was successfully deleted
     *
     * @param fo The file that was deleted
     */
    public void deleteSuccess(FileObject fo) {
    }

    /**
     * Called when a file failed to be deleted
     *
     * @param fo The file that was not deleted
     */
    public void deleteFailure(FileObject fo) {
    }

    // registers this handler on all root filesystems and listens for opened projects
    public void init() {
        Set<FileSystem> filesystems = getRootFilesystems();
        for (Iterator i = filesystems.iterator(); i.hasNext();) {
            FileSystem fileSystem = (FileSystem) i.next();
            // A weak wrapper is registered, so the filesystem's listener list does not on its own
            // keep this handler reachable.
            fileSystem.addFileChangeListener(FileUtil.weakFileChangeListener(this, fileSystem));
        }
        // Any change to the open-projects list triggers a full status refresh.
        OpenProjects.getDefault().addPropertyChangeListener(new SSCMNBOpenProjectListener());
    }

    void shutdown() {
        Set<FileSystem> filesystems = getRootFilesystems();
        for (Iterator i = filesystems.iterator(); i.hasNext();) {
            FileSystem fileSystem = (FileSystem) i.next();
            // Uses the same root set that init registered on.
            fileSystem.removeFileChangeListener(this);
        }
    }

    private Set<FileSystem> getRootFilesystems() {
        Set<FileSystem> filesystems = new HashSet<FileSystem>();
        // Roots are normalized before lookup. Roots with no FileObject, or whose filesystem state
        // is invalid, are skipped, and the set keeps one entry when several roots share a
        // filesystem.
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            File root = roots[i];
            FileObject fo = FileUtil.toFileObject(FileUtil.normalizeFile(root));
            if (fo != null) {
                try {
                    filesystems.add(fo.getFileSystem());
                } catch (FileStateInvalidException e) {
                    // ignore
                }
            }
        }
        return filesystems;
    }

    private boolean shouldHandleFileCreate(FileEvent fe) {
        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        SSCMNBFileStatus status;
        // The checks run in order: prompt setting, ignored resource, enabled project, then a
        // status refresh and a decision based on the cache.
        if (SSCMNBSettings.getInstance().isAddPrompt() == false) {
            return false;
        }

        // sometimes the source FileObject of the file event is not valid
        // -> call resourceIgnored before any other action
        if (fe != null && scmVS.isResourceIgnored(fe.getFile())) {
            return false;
        }

        // the file must belong to an enabled project
        File newFile = FileUtil.toFile(fe.getFile());
        Project filesProject = Utils.getProject(newFile);
        if (filesProject == null || !scmVS.getIsProjectEnabled(filesProject)) {
            return false;
        }

        File[] files = new File[1];
        files[0] = FileUtil.toFile(fe.getFile());
        // The cache is refreshed for the new file before it is read, so the decision below uses
        // current status.
        ScmVersioningSystem.getInstance().refreshFileStatusData(files);

        status = scmVS.getScmStatusCache().getFileStatus(Utils.getPath(fe.getFile()));
        if (status == null) {
            return false;
        }

        // offer to add the file only if it is not controlled yet
        if (filesProject != null && scmVS.getIsProjectEnabled(filesProject) && status.getIsControlled() == false) {
            return true;
        } else if (status != null && status.getIsControlled() == true) {
            FileStatusProvider.getInstance().refreshFileAnnotation(newFile, true, true);
        }

        return false;
    }

    private boolean shouldHandle(FileEvent fe) {
        // The event overload passes the event, so ignored checks and rename handling can use it.
        return shouldHandle(fe, fe.getFile());
    }

    private boolean shouldHandle(FileObject fo) {
        // The FileObject overload passes no event, so the rename branch never applies.
        return shouldHandle(null, fo);
    }

    /**
     *
     * Evaluates fo to see if ScmVS integration is enabled in the parent project and that the file/folder is controlled by SSCM. This function should
     * return false for ignored resources, or if the file is not controlled.
     */
    private boolean shouldHandle(FileEvent fe, FileObject fo) {
        // Returns false when no FileObject can be found, the project is not enabled, or the
        // resource is ignored. Renames are judged by the old path. Folders are asked of the
        // server, and data files use the cached controlled flag.
        boolean result = false;

        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        SSCMNBFileStatusCache st_cache = scmVS.getScmStatusCache();

        if (fo == null) {
            if (fe == null) {
                return result;
            }
            fo = fe.getFile();
        }

        // is this project integrated in SSCM at all?
        if (scmVS.getIsProjectEnabled(FileUtil.toFile(fo)) == false) {
            return result;
        }

        // sometimes the source FileObject of the file event is not valid
        // -> call resourceIgnored before any other action
        if ((fo != null && scmVS.isResourceIgnored(fo)) || (fe != null && scmVS.isResourceIgnored(fe.getFile()))) {
            return result;
        }

        // First see if this is a rename...
        if (fe != null && fe instanceof FileRenameEvent) {
            FileRenameEvent feRN = (FileRenameEvent) fe;
            // Rebuilds the pre-rename path from the source folder's path and the old name and
            // extension. For example, "/p/src", "Foo" and "java" give "/p/src/Foo.java".
            String oldPath = Utils.getPath((FileObject) fe.getSource()) + "/" + feRN.getName() + (feRN.getExt().length() > 0 ? "." + feRN.getExt() : "");
            SSCMNBFileStatus status = st_cache.getFileStatus(oldPath);
            return status != null && status.getIsControlled();
        }

        // check if item exists in SSCM
        if (fo.isFolder()) {
            String path[] = new String[1];
            path[0] = Utils.getPath(fo);
            final Object[] objResults = new Object[1];
            final String[] finalPath = path;

            Runnable runnable = new Runnable() {

                public void run() {
                    SSCMFetchFilePropertiesResult results =
                            ScmVersioningSystem.getInstance().m_native.jniScciFetchFileProperties("com/zenribex/surroundscm/SSCMFetchFilePropertiesResult", finalPath[0]);
                    objResults[0] = results;
                }
            };
            try {
                // Off the event thread, when shouldRunOnMainThread is true, the native call is
                // marshalled onto the event thread and this thread blocks until it finishes.
                // Otherwise it runs inline.
                if (!SwingUtilities.isEventDispatchThread() && scmVS.shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
            } catch (InterruptedException ex) {
                // ignore
            } catch (InvocationTargetException ex) {
                // ignore
            }

            SSCMFetchFilePropertiesResult results = (SSCMFetchFilePropertiesResult) objResults[0];
            if (results != null && results.isSuccess() == true) {
                return true;
            }
        }

        File file = FileUtil.toFile(fo);
        // For a data file, the answer is the cached controlled flag of its java.io.File.
        if (fo.isData() && file != null) {
            SSCMNBFileStatus status = st_cache.getStatus(file);
            if (status != null) {
                return status.getIsControlled();
            } else {
                if (fo.isFolder()) {
                    return scmVS.getIsProjectEnabled(file);
                }
            }
        }
        return result;
    }

    private void fileCreatedImpl(File file) {
        // Files that have no java.io.File are skipped; any other file is added as a one-element
        // array.
        if (file == null) {
            return;
        }
        File[] fileArray = new File[1];
        fileArray[0] = file;
        SSCMNBMenuActions.scciAdd(fileArray);
    }

    private void fileRenamedImpl(FileRenameEvent event) {

        // show a rename dialog
        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();

        // if the file is already checked out, prompt for new rename.
        String oldPath = Utils.getPath(((FileObject) event.getSource())) + "/" + event.getName() + (event.getExt().length() > 0 ? "." + event.getExt() : "");
        String newPath = Utils.getPath(event.getFile());

        int response = -1;
        SSCMNBFileStatus oldFileStat = scmCache.getFileStatus(oldPath);
        File[] tempFile = new File[1];
        String msg = "";
        // The only difference a checkout makes to the prompt is the wording.
        if (oldFileStat.getIsCheckedOut()) {
            msg = "Do you want to rename this file in Surround as well? (File will need to be checked in)";
        } else {
            msg = "Do you want to rename this file in Surround as well?";
        }
        try {
            response = JOptionPane.showConfirmDialog(null, msg, "Surround SCM", JOptionPane.YES_NO_OPTION);
        } catch (Exception ex) {
            ErrorManager err = ErrorManager.getDefault();
            err.annotate(ex, "fileRenamedImpl: Displaying the rename prompt failed "); // NOI18N
            err.notify(ex);
        }

        // -1 remains when the dialog threw, and it is also the value returned when the dialog is
        // closed, so both cases leave everything untouched.
        if (response == -1) {
            return;
        }

        if (response == JOptionPane.YES_OPTION) {
            FileObject newFile = event.getFile();
            try {
                FileObject oldFile = null;
                try {
                    // Recreates the old file by copying the renamed one back into the same folder
                    // under the old name and extension. For example, after renaming Foo.java to
                    // Bar.java, a copy named Foo.java appears next to Bar.java.
                    oldFile = FileUtil.copyFile(newFile, newFile.getParent(), event.getName(), event.getExt());
                    if (oldFile == null) {
                        throw new Exception("Failed to create oldFile to check in."); // NOI18N
                    }
                } catch (Exception ex) {
                    ErrorManager.getDefault().notify(ex);
                    return;
                }

                // check in oldfile if checked out
                if (oldFileStat.getIsCheckedOut()) {
                    tempFile[0] = FileUtil.toFile(oldFile);
                    SSCMNBMenuActions.scciCheckin(tempFile);
                }

                final Object[] objResult = new Object[1];
                final ScmVersioningSystem finalScmVS = scmVS;
                final String finalOldPath = oldPath;
                final String finalNewPath = newPath;
                final FileRenameEvent finalEvent = event;
                // The native rename is given the old and new paths, an empty string and whether
                // the renamed item is a folder.
                Runnable runnable = new Runnable() {

                    public void run() {
                        SSCMRenameResult result =
                                finalScmVS.m_native.jniScciRename("com/zenribex/surroundscm/SSCMRenameResult",
                                finalOldPath, finalNewPath, "",
                                finalEvent.getFile().isFolder());
                        objResult[0] = result;
                    }
                };

                if (!SwingUtilities.isEventDispatchThread() && scmVS.shouldRunOnMainThread()) {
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

                SSCMRenameResult result = (SSCMRenameResult) objResult[0];
                // The native result is passed to HandleJNIResults under the operation name
                // "Rename".
                SSCMNBMenuActions.HandleJNIResults(result, "Rename");

                // Both the temporary copy and the renamed file are refreshed, and then the copy is
                // deleted.
                tempFile = new File[2];
                tempFile[0] = FileUtil.toFile(oldFile);
                tempFile[1] = FileUtil.toFile(newFile);
                SSCMNBMenuActions.scciRefreshFileStatus(tempFile, true);
                oldFile.delete();
            } catch (IOException ex) {
                ErrorManager err = ErrorManager.getDefault();
                err.annotate(ex, "Error during rename implementation:"); // NOI18N
                err.notify(ex);
            }
        } else if (response == JOptionPane.NO_OPTION) {
            // On No, the server is left alone and only the renamed file's status is refreshed.
            FileObject newFile = event.getFile();
            tempFile[0] = FileUtil.toFile(newFile);
            SSCMNBMenuActions.scciRefreshFileStatus(tempFile, true);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //
    // Inner classes
    //
    ////////////////////////////////////////////////////////////////////////////////////
    private final class FileRenamedTask implements Runnable {

        /**
         * Holds the rename event so the prompt and native rename run on the default
         * RequestProcessor.
         */
        private final FileRenameEvent event;

        public FileRenamedTask(FileRenameEvent event) {
            this.event = event;
        }

        public void run() {
            fileRenamedImpl(event);
        }
    }

    /**
     * Carries the creation event so the add runs on the default RequestProcessor.
     */
    private final class FileCreatedTask implements Runnable {

        private FileEvent fe;

        FileCreatedTask(FileEvent fe) {
            this.fe = fe;
        }

        public void run() {
            fileCreatedImpl(FileUtil.toFile(fe.getFile()));
        }
    }

    private class SSCMNBOpenProjectListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Only a change to the open-projects list triggers the full status refresh; other
            // properties are ignored.
            if (evt.getPropertyName().equals(OpenProjects.PROPERTY_OPEN_PROJECTS)) {
                ScmVersioningSystem.getInstance().refreshAllFileStatusData(true);
            }
        }
    }
}
