/*
 * Turns version-control menu commands in the NetBeans IDE into calls on the native interface held
 * in ScmVersioningSystem.getInstance().m_native, and feeds the answers back into the IDE. Most
 * public methods follow one path: check the guards (mayCallJNI, null input, the auto-save
 * setting), turn the selection into '/'-separated path strings, run the native call in a Runnable,
 * then pass the result to HandleJNIFileStatusResults, which updates the status cache and file
 * annotations, and to HandleJNIResults, which writes messages and status lines. The Runnable goes
 * through SwingUtilities.invokeAndWait when the caller is off the event dispatch thread and
 * shouldRunOnMainThread asks for it, otherwise it runs inline, and it hands its result back
 * through a one-element array. The doNotConnect flag on ScmVersioningSystem is shared state:
 * scciOpenProject sets it on a NOT_LOGGED_IN status, scciCloseProject clears it, and
 * scciOpenProject and scciRefreshProjectStatus do nothing while it is set.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.SSCMFetchFileStatusResult;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.SSCMRenameResult;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.ui.SSCMNBSavePrompt;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.LifecycleManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * This class provides the menu actions for SurroundSCM in Netbeans
 */
public class SSCMNBMenuActions {
    /**
     * Makes the native open-project call with the project folder's name and its path, as
     * Utils.getPath returns it, with no separator conversion. When the backend answers
     * NOT_LOGGED_IN, further connection attempts are switched off. Every exception, including
     * those from invokeAndWait, ends in the catch at the bottom and is only printed, so the caller
     * never learns of a failure.
     */
    public static void scciOpenProject(final Project p_project) {
        // get handle to ScmVersioningSystem
        final ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        try {
            // Both guards must pass: once doNotConnect is set this method does nothing until
            // scciCloseProject clears it, and mayCallJNI false also skips the whole call.
            if (!scm_vs.getDoNotConnect() && scm_vs.mayCallJNI()) {
                // make jni call to jniScciOpenProject function
                Object[] objResult = new Object[1];

                // An anonymous Runnable can only read captured locals that are final or
                // effectively final, so the system and project are copied into finals, and the
                // result leaves run() by being written into slot 0 of the one-element array rather
                // than by assigning a local.
                final ScmVersioningSystem finalScmVs = scm_vs;
                final Project finalProject = p_project;
                Runnable runnable = new Runnable() {
                    public void run() {
                        // The first argument names a result class in JNI slash form; here it is
                        // the plain SSCMNativeInterfaceResult, and the value is later read only
                        // through isSuccess, getCmdStatus and its messages.
                        SSCMNativeInterfaceResult result = finalScmVs.m_native
                                .jniScciOpenProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult", "NetBeans",
                                        finalProject.getProjectDirectory().getName(),
                                        Utils.getPath(finalProject.getProjectDirectory()));
                        objResult[0] = result;
                    }
                };

                // invokeAndWait blocks until run() has finished on the event dispatch thread, so
                // objResult[0] is filled before it is read below. Calling invokeAndWait from the
                // event dispatch thread itself throws an Error, which is why that case always
                // takes the inline branch; the inline branch is also taken when
                // shouldRunOnMainThread is false.
                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
                // Any exception thrown inside run() leaves this line unreached, so the cast only
                // ever sees what the native call returned.
                SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

                // handle results from the jni call
                HandleJNIResults(result);

                // Only a NOT_LOGGED_IN failure sets doNotConnect; every other failure leaves it
                // clear, so the next open tries to connect again.
                if (!result.isSuccess()) {
                    // stop connecting on this backend error status
                    if (result.getCmdStatus() == SSCMNBNativeInterface.NOT_LOGGED_IN) {
                        scm_vs.setDoNotConnect(true);
                    }
                }
            }
        } catch (Exception p_exception) {
            p_exception.printStackTrace();
        }
    }

    /**
     * Makes the native close-project call with just the project folder's name, then clears
     * doNotConnect so the next scciOpenProject connects again. The close result is never read, so
     * no messages are written for it.
     */
    public static void scciCloseProject(Project p_project) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (!scm_vs.mayCallJNI()) {
            return;
        }
        try {
            // make jni call to jniScciCloseProject function
            final ScmVersioningSystem finalScmVs = scm_vs;
            final Project finalProject = p_project;
            Runnable runnable = new Runnable() {
                public void run() {
                    finalScmVs.m_native.jniScciCloseProject(
                            "com/zenribex/surroundscm/SSCMNativeInterfaceResult",
                            finalProject.getProjectDirectory().getName());
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            
            // Cleared only after the native call returned normally; if invokeAndWait or the call
            // throws, the flag keeps its previous value.
            scm_vs.setDoNotConnect(false);
        } catch (Exception p_exception) {
            p_exception.printStackTrace();
        }
    }

    /**
     * Pulls the project directory through the native side and, when that succeeds, forces a status
     * fetch for every file under the project through scciRefreshProjectStatus. The third native
     * argument is passed as null.
     */
    public static void scciPullProject(Project p_project) {
        final ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        try {
            // make jni call to jniScciPullProject function
            Object[] objResult = new Object[1];

            final ScmVersioningSystem finalScmVs = scm_vs;
            final Project finalProject = p_project;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciPullProject(
                            "com/zenribex/surroundscm/SSCMFetchFileStatusResult", Utils.getPath(finalProject.getProjectDirectory()),
                            null);
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            // handle results from the jni call
            HandleJNIResults(result);

            // A null or failed result skips the refresh, so annotations keep the state they had
            // before the pull.
            if (result != null && result.isSuccess()) {
                scciRefreshProjectStatus(p_project);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gathers the paths to add and sends them in one native add call. A selected plain file is
     * added when it is not ignored; for a selected folder, the gathered files that are neither
     * under version control nor ignored are added. Every path has its separators turned into '/',
     * so on Windows C:\proj\a.txt becomes C:/proj/a.txt.
     */
    public static void scciAdd(File[] p_avfile) {
        final ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        // When mayCallJNI is false the method returns before the save prompt and writes no status
        // line at all.
        if (scm_vs == null || p_avfile == null || !scm_vs.mayCallJNI()) {
            return;
        } else if (p_avfile == null || p_avfile[0] == null) {
            // exit since either no file or null file
            return;
        }
        // prompt user to cancel if unsaved changes are found
        if (!promptAndSaveModifiedNodes(p_avfile)) {
            return;
        }

        try {
            SSCMNativeInterfaceResult result = null;
            // A LinkedList keeps insertion order, so status lines later list the paths in the
            // order they were collected.
            LinkedList<String> list = new LinkedList<String>();
            
            for (int i = 0; i < p_avfile.length; i++) {
                // add files that are not ignored; for folders, add the contained
                // files that are neither under version control nor ignored
                if (p_avfile[i] != null && p_avfile[i].isFile() && !scm_vs.isResourceIgnored(p_avfile[i])) {
                    // File.separatorChar is a backslash on Windows and '/' elsewhere, so this
                    // replace changes nothing on other systems.
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                } else if (p_avfile[i] != null && p_avfile[i].isDirectory()) {
                    // getAllFilesInDir is given the whole selection array, not only p_avfile[i],
                    // and this branch runs once per selected folder, so with two folders selected
                    // the same collection is taken twice; the duplicate pass below removes the
                    // repeats.
                    File[] aFile = Utils.getAllFilesInDir(p_avfile);
                    for (int k = 0; k < aFile.length; k++) {
                        if (aFile[k].isFile() && !scm_vs.isUnderVCS(Utils.getPath(aFile[k])) && !scm_vs.isResourceIgnored(aFile[k])) {
                            list.add(Utils.getPath(aFile[k]).replace(File.separatorChar, '/'));
                        }
                    }
                }
            }
            
            // Remove duplicate files that may hav been added from the call to getAllFilesInDir and the starting resource list
            if (p_avfile.length > 1 && p_avfile[0] != null && p_avfile[0].isDirectory()) {
            	int listSize = list.size();
            	// Pairwise scan that keeps the first occurrence: for [a, b, a, c], j=0 removes the
            	// a at index 2, m steps back so c, now at index 2, is still compared, and the list
            	// ends as [a, b, c]. The inner bound reads list.size() live, and listSize is
            	// lowered with each removal so the outer loop stops at the new end.
            	for (int j = 0; j < listSize; j++) {
            		String fileName = list.get(j);
            		for(int m = j + 1; m < list.size(); m++) {
            			if (fileName.compareTo(list.get(m)) == 0) {
            				list.remove(m);
            				listSize--;
            				m--;
            			}
            		}
            	}
            }

            // Copied into an array because the native call takes a String[] together with an
            // explicit count.
            String[] astr = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }
            // only make the jniScciAdd call if the list is non-empty
            if (list.size() > 0) {
                scm_vs.writeStatus("Starting Add operation");

                // make jni call to jniScciAdd function
                Object[] objResult = new Object[1];

                final ScmVersioningSystem finalScmVs = scm_vs;
                final String[] astrFinal = astr;
                Runnable runnable = new Runnable() {
                    public void run() {
                        // Calls that name SSCMFetchFileStatusResult as the result class are the
                        // ones whose results are then checked for per-file statuses; the empty
                        // string and true are passed the same way for every add.
                        SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciAdd(
                                "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal, "", true,
                                "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                        objResult[0] = result;
                    }
                };

                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
                result = (SSCMNativeInterfaceResult) objResult[0];
                
                // Statuses are applied before messages are written, so annotations follow the
                // backend's answer even when HandleJNIResults then reports a failure.
                if (result instanceof SSCMFetchFileStatusResult) {
                    HandleJNIFileStatusResults(result);
                }
                
                // handle results from the jni call
                if (HandleJNIResults(result, "Add")) {
                    // Reached only when HandleJNIResults returned true, which for the Add label
                    // needs a successful result whose message array is null; any message array
                    // makes it write "Add failed" and return false.
                    for (int i = 0; i < list.size(); i++) {
                        scm_vs.writeStatus("Adding file " + list.get(i));
                    }
                    scm_vs.writeStatus("Add successful");

                }

            } else {
            	// no resources to add
                scm_vs.writeStatus("No resources to add");
            }
        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();

        }
    }

    /**
     * Removes the selected items through the native side, choosing the call by the first selected
     * item: a plain file sends every path in one jniScciRemoveFiles call, anything else sends each
     * path to its own jniScciRemoveFolder call with a trailing '/'. The selection is then
     * refreshed with a forced backend fetch whatever the outcome, before the result is reported.
     */
    public static void scciRemove(File[] p_avfile) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return;
        }

        if (p_avfile != null && p_avfile[0] != null) {
            // prompt user to cancel if unsaved changes are found
            if (!promptAndSaveModifiedNodes(p_avfile)) {
                return;
            }
        } else {
            // exit since either no file or null file
            return;
        }

        try {
            // Declared final without an initializer and assigned exactly once below, which is
            // enough for either anonymous Runnable to capture it.
            final ScmVersioningSystem finalScmVs;
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only remove existing files or folders
                if (p_avfile[i] != null && (p_avfile[i].isFile() || p_avfile[i].isDirectory())) {
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                }
            }

            // Sized from the filtered list, so selected items that are null or no longer exist on
            // disk are not sent.
            final String[] astrFiles = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astrFiles[i] = list.get(i);
            }

            SSCMNativeInterfaceResult result = null;
            scm_vs.writeStatus("Starting remove operation");

            Object[] objResult = new Object[1];
            finalScmVs = scm_vs;
            Runnable runnable = null;
            // Mixed selections follow the first item: with [a.txt, src] both paths go to
            // jniScciRemoveFiles; with [src, a.txt] each goes to jniScciRemoveFolder, as src/ and
            // a.txt/.
            if (p_avfile[0] != null && p_avfile[0].isFile()) {
                final String[] astrFilesFinal = astrFiles;
                runnable = new Runnable() {
                    public void run() {
                        SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciRemoveFiles(
                                "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFilesFinal.length, astrFilesFinal, "", true,
                                "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                        objResult[0] = result;
                    }
                };
            } else {
                final LinkedList<String> listFinal = list;
                runnable = new Runnable() {
                    public void run() {
                        for (int i = 0; i < listFinal.size(); i++) {
                            // One native call per path; the loop continues after a failure, so
                            // later folders are still removed.
                            SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciRemoveFolder(
                                    "com/zenribex/surroundscm/SSCMFetchFileStatusResult", listFinal.get(i) + "/", "", true,
                                    "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                            // the first failure is the one reported
                            if (objResult[0] == null || ((SSCMNativeInterfaceResult) objResult[0]).isSuccess()) {
                                // For results success, failure, success the slot ends holding the
                                // failure: the first success is overwritten by the failure, and
                                // the last success is dropped because the stored result no longer
                                // succeeds. With an empty list the slot stays null.
                                objResult[0] = result;
                            }
                        }
                    }
                };
            }

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            // A null result, for example from an empty list in the folder branch, skips the status
            // handler below, and HandleJNIResults returns false for it without writing anything.
            result = (SSCMNativeInterfaceResult) objResult[0];

            // The forced refresh comes before result handling, so the cache is re-read for the
            // whole selection even when the remove failed.
            scciRefreshFileStatus(p_avfile, true);
            
            if (result instanceof SSCMFetchFileStatusResult) {
                HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result);
            }

            if (HandleJNIResults(result, "Remove")) {
                for (int i = 0; i < list.size(); i++) {
                    scm_vs.writeStatus("Removing: " + list.get(i));
                }
                scm_vs.writeStatus("Remove successful");
            }

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Renames one file or folder through jniScciRename, passing its path, two empty strings and
     * whether it is a directory, and after a successful rename forces a status fetch for that one
     * item.
     */
    public static void scciRename(File p_avfile) {
        final ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        if (p_avfile == null || p_avfile == null) {
            return;
        }

        // Wrapped in a one-element array because promptAndSaveModifiedNodes and
        // scciRefreshFileStatus both take arrays.
        File[] fileArray = new File[1];
        fileArray[0] = p_avfile;

        if (scm_vs == null) {
            return;
        }

        if (!promptAndSaveModifiedNodes(fileArray)) {
            // prompt user to cancel if unsaved changes are found
            return;
        }
        try {
            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final File finalFile = p_avfile;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMRenameResult result = finalScmVs.m_native.jniScciRename(
                            "com/zenribex/surroundscm/SSCMRenameResult", Utils.getPath(finalFile), "", "", finalFile.isDirectory());
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            // The cast matches the SSCMRenameResult class named in the native call; a result of
            // another type would throw ClassCastException, which the catch below prints.
            SSCMRenameResult result = (SSCMRenameResult) objResult[0];

            // handle results from the jni call
            HandleJNIResults(result);

            // Only a successful rename refreshes status; on failure only the messages from
            // HandleJNIResults appear.
            if (result != null && result.isSuccess()) {
                scciRefreshFileStatus(fileArray, true);
            }

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();

        }

    }

    /**
     * Gets one file or folder at the version given by p_strVersion, bracketing the work with
     * writeStartStatus and writeStopStatus. It shows no save prompt. The label "Get file - " does
     * not equal "Get", so backend messages are written but do not by themselves turn a successful
     * result into a failure.
     */
    public static void scciGet(File p_avfile, String p_strVersion) {

        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        if (p_avfile == null) {
            return;

        }

        try {

            // The start status is written before the native call, so it appears even if the call
            // then fails.
            scm_vs.writeStartStatus("Get Files");

            // make jniScciGet call for the given version
            Object[] objResult = new Object[1];

            final ScmVersioningSystem finalScmVs = scm_vs;
            final File finalFile = p_avfile;
            final String finalVersion = p_strVersion;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciGet(
                            "com/zenribex/surroundscm/SSCMFetchFileStatusResult", Utils.getPath(finalFile), finalVersion, true,
                            "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }

            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            if (result instanceof SSCMFetchFileStatusResult) {
                HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result);
            }

            // handle results from the jni call
            if (HandleJNIResults(result, "Get file - ")) {

                scm_vs.writeStatus("Getting file: " + Utils.getPath(p_avfile));
                // The stop status, marked true, is written only on success; a failure leaves the
                // operation's start line without a matching stop.
                scm_vs.writeStopStatus("Get Files", true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Gets the selected items from the backend in one native call. The first selected item decides
     * which: a plain file sends every path to jniScciGet, anything else sends them to
     * jniScciGetRepositories.
     */
    public static void scciGet(File[] p_avfile, boolean p_fGetLatestVersion) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        if (p_avfile == null || p_avfile[0] == null ) {
            // exit since either no file or null file
            return;
        }

        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return;
        }

        if (!promptAndSaveModifiedNodes(p_avfile)) {
            // prompt user to save if unsaved changes are found
            return;
        }


        try {
            
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only get the file if selected file is a directory or file
                if (p_avfile[i] != null && (p_avfile[i].isDirectory() || p_avfile[i].isFile())) {
                    // Replaces each backslash with '/', the same result the File.separatorChar
                    // form gives on Windows.
                    list.add(Utils.getPath(p_avfile[i]).replace("\\", "/"));
                }
            }
            String[] astr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            // The native call follows even when no selected item still exists, in which case an
            // empty array is sent.
            scm_vs.writeStatus("Starting Get operation");

            // make jniScciGet or jniScciGetRepositories call
            SSCMNativeInterfaceResult result = null;
            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String[] astrFinal = astr;
            final boolean getLatestVersionFinal = p_fGetLatestVersion;
            
            Runnable runnable = null;

            // p_avfile[0] was checked for null above, so this test only separates a plain file
            // from everything else; a first item missing from disk goes to jniScciGetRepositories.
            if (p_avfile[0] != null && p_avfile[0].isFile()) {
                runnable = new Runnable() {
                    public void run() {
                        SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciGet(
                                "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal, true,
                                "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                        objResult[0] = result;
                    }
                };
            } else {
                runnable = new Runnable() {
                    public void run() {
                        SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciGetRepositories(
                                "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal, true,
                                "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                        objResult[0] = result;
                    }
                };
            }
            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            result = (SSCMNativeInterfaceResult) objResult[0];
            
            if (result instanceof SSCMFetchFileStatusResult) {
                HandleJNIFileStatusResults(result);
            }
            
            // handle results from the jni call
            if (HandleJNIResults(result, "Get")) {
                // Reached only for a successful result with a null message array, because the Get
                // label makes any message array count as failure.
                for (int i = 0; i < list.size(); i++) {
                    scm_vs.writeStatus("Getting: " + list.get(i));
                }

                scm_vs.writeStatus("Get successful");

            }
        } catch (Exception ex) {
            // add caught exception
            ex.printStackTrace();

        }
    }

    /**
     * Checks out the selected items and returns the native result, or null when a guard stops it,
     * no selected item exists, or an exception occurs before the result is stored. A folder as
     * first item selects jniScciCheckoutRepositories, otherwise jniScciCheckout. The boolean sent
     * to both is the inverse of isSilentCheckout, so with silent checkout enabled false is passed.
     */
    public static SSCMNativeInterfaceResult scciCheckout(File[] p_avfile) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        SSCMNativeInterfaceResult result = null;
        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return result;
        }
        if (p_avfile == null || p_avfile[0] == null) {
            // exit since either no file or null file
            return result;
        }
        // prompt user to cancel if unsaved changes are found
        if (!promptAndSaveModifiedNodes(p_avfile)) {
            return result;
        }
        
        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only check out existing files or folders
                if (p_avfile[i] != null && (p_avfile[i].isDirectory() || p_avfile[i].isFile())) {
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                }
            }

            String[] astr = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            // only make the checkout call if the list is non-empty
            if (list.size() > 0) {
            	// make jniScciCheckout or jniScciCheckoutRepositories call
                Object[] objResult = new Object[1];
                final ScmVersioningSystem finalScmVs = scm_vs;
                final String[] astrFinal = astr;
                Runnable runnable = null;
                
                // p_avfile[0] is known non-null here, but it may have been left out of the list if
                // it no longer exists; it still decides which native call is made.
                if (p_avfile[0].isDirectory()) {
                	runnable = new Runnable() {
                		public void run() {
                			// The settings are read inside run(), so the silent-checkout value is
                			// the one in effect when the call actually runs.
                			SSCMNativeInterfaceResult result = finalScmVs.m_native
                            .jniScciCheckoutRepositories("com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length,
                                    astrFinal, !SSCMNBSettings.getInstance().isSilentCheckout(),
                                    "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                } else {
                	runnable = new Runnable() {
                		public void run() {
                			SSCMNativeInterfaceResult result = finalScmVs.m_native
                            .jniScciCheckout("com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length,
                                    astrFinal, !SSCMNBSettings.getInstance().isSilentCheckout(),
                                    "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                }
                // Same handoff as the other operations: invokeAndWait when off the event dispatch
                // thread and shouldRunOnMainThread holds, otherwise an inline run.
                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
                result = (SSCMNativeInterfaceResult) objResult[0];
                
                if (result instanceof SSCMFetchFileStatusResult) {
                    HandleJNIFileStatusResults(result);
                }

                // handle results from the jni call
                if (HandleJNIResults(result, "Checkout")) {
                    for (int i = 0; i < list.size(); i++) {
                        scm_vs.writeStatus("Checkout: " + list.get(i));
                    }
                    scm_vs.writeStatus("Checkout sucessful");
                }
            } else {
                scm_vs.writeStatus("No files to checkout");
            }
            list = null;
           

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();

        }
        
        // Stays null on every early return and when nothing was left to check out.
        return result;

    }

    /**
     * Decides whether an operation may go ahead, based on the auto-save setting; true means
     * continue. saveAlways saves every modified document through LifecycleManager.saveAll and
     * continues, saveNever continues without saving, and savePrompt returns the answer from
     * SSCMNBSavePrompt.showDialog.
     */
    private static boolean promptAndSaveModifiedNodes(File[] p_avfile) {
        ScmVersioningSystem.getInstance();
        // Stays false for any setting the three cases do not match, which makes every caller
        // return without doing anything.
        boolean result = false;
        switch (SSCMNBSettings.getInstance().getAutoSaveSetting()) {
        case saveAlways:
            LifecycleManager.getDefault().saveAll();
            result = true;
            break;

        case saveNever:
            result = true;
            break;

        case savePrompt:
            result = SSCMNBSavePrompt.showDialog();
            break;
        }
        return result;
    }

    /**
     * Checks in the selected items in one native call, using jniScciCheckinRepositories when the
     * first selected item is a folder and jniScciCheckin otherwise, then writes one status line
     * per path. On success the backend's message lines are written here, paired with the paths,
     * because HandleJNIResults writes Checkin messages only on failure.
     */
    public static void scciCheckin(File[] p_avfile) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return;
        }
        // exit if no file or the first file is null
        if (p_avfile != null && p_avfile[0] != null) {
        } else {
            return;
        }
        // prompt user to cancel if unsaved changes are found
        if (!promptAndSaveModifiedNodes(p_avfile)) {
            return;
        }
        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only check in existing files or folders
                if (p_avfile[i] != null && (p_avfile[i].isDirectory() || p_avfile[i].isFile())) {
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                }
            }

            String[] astr = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            // only make the checkin call if the list is non-empty
            if (list.size() > 0) {
                // notification that we are starting a checkin operation
                scm_vs.writeStatus("Starting Checkin operation");

                // make jniScciCheckin or jniScciCheckinRepositories call
                SSCMNativeInterfaceResult result = null;
                Object[] objResult = new Object[1];
                final ScmVersioningSystem finalScmVs = scm_vs;
                final String[] astrFinal = astr;
                Runnable runnable = null;
                
                if (p_avfile[0].isDirectory()) {
                	runnable = new Runnable() {
                		public void run() {
                			SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciCheckinRepositories(
                					"com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal, "", true,
                        "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                } else {
                	runnable = new Runnable() {
                		public void run() {
                			SSCMNativeInterfaceResult result = finalScmVs.m_native
                			.jniScciCheckin("com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal, "",
                					true, "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                }

                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }

                result = (SSCMNativeInterfaceResult) objResult[0];
                
                if (result instanceof SSCMFetchFileStatusResult) {
                    HandleJNIFileStatusResults(result);
                }
                
                // For the Checkin label a successful result's messages are left unwritten, so they
                // can be paired with paths below; a failed result's messages are written inside
                // HandleJNIResults and this block is skipped.
                if (HandleJNIResults(result, "Checkin")) {
                    // The i-th message is printed beside the i-th path with line breaks turned
                    // into spaces, so the message array is expected to hold at least one entry per
                    // path, in the same order as the list.
                    if (result.m_astrResults != null && result.m_astrResults.length > 0) {
                        String str = "folder";
                        // The label is "file" when the first item is a plain file and "folder"
                        // otherwise, and that one label is used on every line, even in a mixed
                        // selection.
                        if (p_avfile.length > 0 && p_avfile[0].isFile()) {
                            str = "file";
                        }
                        // the jni call was successful now add messages for
                        // checked in files
                        for (int i = 0; i < list.size(); i++) {
                            scm_vs.writeStatus("Checkin " + str + ": " + list.get(i) + " "
                                    + result.m_astrResults[i].replace('\n', ' '));
                        }
                    } else {
                        // Without message lines every path is labelled "file", whatever its type.
                        for (int i = 0; i < list.size(); i++) {
                            scm_vs.writeStatus("Checkin file: " + list.get(i));
                        }
                    }
                    scm_vs.writeStatus("Checkin Successful");
                }
            } else {
                scm_vs.writeStatus("No files to check in");
            }
            list = null;

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Undoes the check-out of the selected items, choosing jniScciUncheckoutRepositories when the
     * first selected item is a folder and jniScciUncheckout otherwise, and passes
     * p_blnPromptForOptions straight to the native call. The save prompt runs before the
     * mayCallJNI check, so the user can be asked to save even when no native call follows.
     */
    public static void scciUncheckout(File[] p_avfile, boolean p_blnPromptForOptions) {
        // we will use undo-check-out when performing this operation
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        // exit if no file or the first file is null
        if (p_avfile != null && p_avfile[0] != null) {
            // prompt user to cancel if unsaved changes are found
            if (!promptAndSaveModifiedNodes(p_avfile)) {
                return;
            }
        } else {
            // exit since either no file or null file
            return;
        }
        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return;
        }
        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only undo the check out of existing files or folders
                if (p_avfile[i] != null && (p_avfile[i].isFile() || p_avfile[i].isDirectory())) {
                    list.add(Utils.getPath(p_avfile[i]).replace("\\", "/"));
                }
            }

            String[] astr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            // only make the uncheckout call if the list is non-empty
            if (list.size() > 0) {
                scm_vs.writeStatus("Starting Uncheckout Operation");

                // run jniScciUncheckout on passed in file with given params
                SSCMNativeInterfaceResult result = null;
                Object[] objResult = new Object[1];
                final ScmVersioningSystem finalScmVs = scm_vs;
                final String[] astrFinal = astr;
                final boolean promptForOptionsFinal = p_blnPromptForOptions;
                Runnable runnable = null;
                
                // As in the other operations, the type of the first selected item alone decides
                // between the single-item and repository variants.
                if (p_avfile[0].isDirectory()) {
                	runnable = new Runnable() {
                		public void run() {
                			SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciUncheckoutRepositories(
                					"com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal,
                					promptForOptionsFinal, "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                } else {
                	runnable = new Runnable() {
                		public void run() {
                			SSCMNativeInterfaceResult result = finalScmVs.m_native
                			.jniScciUncheckout("com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal,
                					promptForOptionsFinal, "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                			objResult[0] = result;
                		}
                	};
                }

                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                	SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
                // set the result from the jniScciUncheckout
                result = (SSCMNativeInterfaceResult) objResult[0];
                
                if (result instanceof SSCMFetchFileStatusResult) {
                    HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result);
                }
                
                // handle results from the jni call
                if (HandleJNIResults(result, "Undo Check Out")) {
                    for (int i = 0; i < list.size(); i++) {
                        scm_vs.writeStatus("Undo Check out: " + list.get(i));
                    }
                    scm_vs.writeStatus("Undo Check Out successful");
                } else {
                    scm_vs.writeStatus("No files to uncheckout");
                }
                // set list to null
                list = null;
            }

        } catch (Exception ex) {
            // add caught exception
            ex.printStackTrace();

        }
    }

    /**
     * Same guards and flow as the two-argument form, with the options flag fixed.
     */
    public static void scciUncheckout(File[] p_avfile) {
        // call scciUncheckout and always prompt for options
        scciUncheckout(p_avfile, true);
    }

    /**
     * Sends the selected items to jniScciHistory, folders with a trailing '/': C:\proj\src becomes
     * C:/proj/src/ while C:\proj\a.txt becomes C:/proj/a.txt. There is no save prompt, and the
     * native call is made even when the list is empty.
     */
    public static void scciHistory(File[] p_avfile) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (scm_vs == null || p_avfile == null || !scm_vs.mayCallJNI()) {
            return;
        }

        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only get the history of existing files or folders;
                // folders get a trailing slash
                String str = "";
                if (p_avfile[i] != null && (p_avfile[i].isFile() || p_avfile[i].isDirectory())) {
                    if (p_avfile[i].isDirectory()) {
                        str = "/";
                    }
                    list.add(Utils.getPath(p_avfile[i]).replace("\\", "/") + str);
                    str = null;
                }
            }

            // convert the list to string array
            String[] astr = list.toArray(new String[0]);

            // make jniScciHistory call
            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String[] astrFinal = astr;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciHistory(
                            "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal,
                            "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            // store result from jniScciHistory
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            // Statuses are applied before messages are written, the same order the other
            // operations use.
            if (result instanceof SSCMFetchFileStatusResult) {
                HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result);
            }
            
            // handle results from the jni call
            HandleJNIResults(result);
        } catch (Exception ex) {
            // add caught exception
            ex.printStackTrace();

        }
    }

    /**
     * Brings the project in line with the backend in three steps, in this order: check in files
     * checked out by this user that the cache marks as modified, old or EclipseUnknown; add files
     * the cache marks as not controlled; then pull the project. The choice uses only cached
     * status, so a file with no cache entry is left out. Checkin and add are full operations, each
     * with its own save prompt and status output.
     */
    public static void scciSynchronize(Project p_project) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        final SSCMNBFileStatusCache cache = scm_vs.getScmStatusCache();

        FileObject[] files = Utils.getAllFilesInDir(p_project.getProjectDirectory());
        List<File> CoModList = new ArrayList<File>();
        List<File> addList = new ArrayList<File>();
        for (int i = 0; i < files.length; i++) {
            FileObject file = files[i];
            // Status comes from the cache only; no backend fetch happens while sorting the files.
            SSCMNBFileStatus fi = cache.getFileStatus(Utils.getPath(file));

            if (fi == null || file == null) {
                continue;
            }
            // A file that is modified but not checked out by this user lands in neither list,
            // because once this test passes the else-if is not reached.
            if (fi.getIsModified() || fi.getIsOld() || fi.getIsEclipseUnknown()) {
                if (fi.getIsCheckedOutByUser()) {
                    CoModList.add(FileUtil.toFile(file));
                }
            } else if (!fi.getIsControlled()) {
                // Reached only for files whose entry is neither modified, old nor EclipseUnknown
                // and is not controlled.
                addList.add(FileUtil.toFile(file));
            }
        }
        // Checkin runs before add, so newly added files are not part of this checkin.
        if (CoModList.size() > 0) {
            scciCheckin(CoModList.toArray(new File[0]));

        }
        if (addList.size() > 0) {
            scciAdd(addList.toArray(new File[0]));

        }
        File[] projDir = new File[1];
        projDir[0] = FileUtil.toFile(p_project.getProjectDirectory());
        // The pull always runs, even when both lists were empty, and on success forces a status
        // fetch for the whole project.
        scciPullProject(p_project);
    }

    /**
     * Sends the selected items to jniScciProperties, folders with a trailing '/', and afterwards
     * refreshes status data and annotations for every file under the selection, whether or not the
     * call succeeded. There is no save prompt.
     */
    public static void scciProperties(File[] p_avfile) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (p_avfile == null || p_avfile[0] == null || scm_vs == null) {
            return;
        }
        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only add existing files or folders; folders get a trailing slash
                if (p_avfile[i] != null && (p_avfile[i].isFile() || p_avfile[i].isDirectory())) {
                    String str = "";
                    if (p_avfile[i].isDirectory()) {
                        str = "/";
                    }
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/') + str);
                    str = null;
                }

            }

            String[] astr = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String[] astrFinal = astr;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciProperties(
                            "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal);
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            // handle results from the jni call
            HandleJNIResults(result);

            // get all files inder a directory
            File[] files = Utils.getAllFilesInDir(p_avfile);
            // refresh the status data
            scm_vs.refreshFileStatusData(files);
            // Runs after refreshFileStatusData on the same file list, so annotations are redrawn
            // once the status data has been refreshed.
            FileStatusProvider.getInstance().refreshFilesAnnotation(files, true, true);

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();

        }
    }

    /**
     * Asks the native side for the differences of the selected items, also passing whether the
     * first item is a directory. The result class named is the plain SSCMNativeInterfaceResult, so
     * no per-file status handling follows; only HandleJNIResults runs.
     */
    public static void scciDifferences(File[] p_avfile) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        // exit if no file or the first file is null
        if (p_avfile != null && p_avfile[0] != null) {
            // prompt user to cancel if unsaved changes are found
            if (!promptAndSaveModifiedNodes(p_avfile)) {
                return;
            }
        } else {
            // exit since either no file or null file
            return;
        }

        try {
            LinkedList<String> list = new LinkedList<String>();

            for (int i = 0; i < p_avfile.length; i++) {
                // only add existing files or folders
                if (p_avfile[i] != null && (p_avfile[i].isFile() || p_avfile[i].isDirectory())) {
                    list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                }
            }

            String[] astr = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                astr[i] = list.get(i);
            }

            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String[] astrFinal = astr;
            final File[] fileFinal = p_avfile;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciDifferences(
                            "com/zenribex/surroundscm/SSCMNativeInterfaceResult", astrFinal.length, astrFinal,
                            fileFinal[0].isDirectory());
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            // handle results from the jni call
            HandleJNIResults(result);

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();

        }
    }

    /**
     * Compares one item between two versions, passing both version strings through unchanged. A
     * null resource returns at once, and there is no save prompt.
     */
    public static void scciDifferences(File p_resources, String p_strVersion1, String p_strVersion2) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (p_resources == null) {
            return;
        }
        try {

            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final File finalResource = p_resources;
            final String finalVersion1 = p_strVersion1;
            final String finalVersion2 = p_strVersion2;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciDifferences(
                            "com/zenribex/surroundscm/SSCMNativeInterfaceResult", Utils.getPath(finalResource), finalVersion1,
                            finalVersion2);
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];

            // handle results from the jni call
            HandleJNIResults(result);
        } catch (Exception ex) {
            // add a caught exception
            ex.printStackTrace();

        }
    }

    /**
     * Runs the changelists call for the project directory, preferring jniScciChangelistsV2, which
     * can return per-file statuses, and falling back to jniScciChangelists when the native library
     * has no V2 entry point. The two result shapes are handled differently after the call.
     */
    public static void scciChangelists(Project p_project) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        if (scm_vs == null || p_project == null || !scm_vs.mayCallJNI()) {
            return;
        }

        try {
        	
        	// The project directory path is passed as Utils.getPath returns it, without '/'
        	// conversion.
        	String strLocalPath = Utils.getPath(p_project.getProjectDirectory());
        	
        	 // run scciChangelists on passed in file with given params
            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String finalLocalPath = strLocalPath;
	            Runnable runnable = new Runnable() {
	            public void run() {
	            	SSCMNativeInterfaceResult result;
	            	try {
	            		// UnsatisfiedLinkError is thrown when the loaded native library has no
	            		// implementation of a native method, so catching it here lets the same
	            		// Java code work with a library that lacks V2.
	            		result = finalScmVs.m_native.jniScciChangelistsV2("com/zenribex/surroundscm/SSCMFetchFileStatusResult", finalLocalPath, "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
	            	} catch (UnsatisfiedLinkError p_exception) { 
	            		// fall back to the older native call
	            		result = finalScmVs.m_native.jniScciChangelists("com/zenribex/surroundscm/SSCMNativeInterfaceResult", finalLocalPath);
					}
	            	objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            // set the result
            SSCMNativeInterfaceResult result = (SSCMNativeInterfaceResult) objResult[0];
            
            // A V2 result carries statuses that HandleJNIFileStatusResults applies directly; a
            // successful result of the older kind carries none, so the project gets a forced
            // refresh instead. Messages are written in both cases.
            if (result instanceof SSCMFetchFileStatusResult) {
                HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result);
            } else if (result != null && result.isSuccess()) {
                scciRefreshProjectStatus(p_project);
            }
           
            // handle results from the jni call
            HandleJNIResults(result);

        } catch (Exception p_exception) {
            // add a caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Forces a backend status fetch for every file under the project directory, unless
     * doNotConnect is set.
     */
    public static void scciRefreshProjectStatus(Project p_project) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        try {
            if (!scm_vs.getDoNotConnect()) {
                File[] files = new File[1];
                files[0] = FileUtil.toFile(p_project.getProjectDirectory());
                scciRefreshFileStatus(files, true);
            }
        } catch (Exception p_exception) {
            // add a caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Fetches fresh status for the selection in one native call and applies it. With
     * p_fForceBackendRefresh false, files that already have a cached status are skipped; ignored
     * files are skipped in every case. When nothing is left, no native call is made and nothing is
     * written.
     */
    public static void scciRefreshFileStatus(File[] p_avfile, boolean p_fForceBackendRefresh) {
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();

        if (scm_vs == null || p_avfile == null || p_avfile[0] == null || !scm_vs.mayCallJNI()) {
            return;
        }

        // files starts as the selection and is replaced only when a folder is met; it is read only
        // inside the folder branch.
        File[] files = p_avfile;
        try {
            LinkedList<String> list = new LinkedList<String>();
            for (int i = 0; i < p_avfile.length; i++) {
                if (p_avfile[i] != null) {
                    if (p_avfile[i].isFile()) {
                        // With force false and a.txt already cached, a.txt is left out; with force
                        // true it is fetched again.
                        if ((p_fForceBackendRefresh || !scm_vs.isFileStatusCached(Utils.getPath(p_avfile[i]))) && !scm_vs.isResourceIgnored(p_avfile[i]))  {
                            list.add(Utils.getPath(p_avfile[i]).replace(File.separatorChar, '/'));
                        }
                    } else if (p_avfile[i].isDirectory()) {
                        // The expansion covers the whole selection, not only p_avfile[i], and is
                        // recomputed for each selected folder.
                        files = Utils.getAllFilesInDir(p_avfile);
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].isFile()) {
                                if ((p_fForceBackendRefresh || !scm_vs.isFileStatusCached(Utils.getPath(files[j]))) && !scm_vs.isResourceIgnored(files[j])) {
                                    list.add(Utils.getPath(files[j]).replace(File.separatorChar, '/'));
                                }
                            }
                        }
                    }
                }
            }

            if (list.size() > 0) {
                String[] astr = list.toArray(new String[0]);
                // make call to jniScciFetchFileStatus with alist of
                // files/folders
                Object[] objResult = new Object[1];
                final ScmVersioningSystem finalScmVs = scm_vs;
                final String[] astrFinal = astr;
                Runnable runnable = new Runnable() {
                    public void run() {
                        // set result from jniScciFetchFileStatus
                        SSCMFetchFileStatusResult result = finalScmVs.m_native.jniScciFetchFileStatus(
                                "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astrFinal.length, astrFinal,
                                "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                        objResult[0] = result;
                    }
                };

                if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                    SwingUtilities.invokeAndWait(runnable);
                } else {
                    runnable.run();
                }
                SSCMFetchFileStatusResult result = (SSCMFetchFileStatusResult) objResult[0];

                // handle results from the jni call
                HandleJNIFileStatusResults(result);

                HandleJNIResults(result);
            }
        } catch (Exception p_exception) {
            // add a caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Fetches status for paths given as strings, sent exactly as received with no separator
     * conversion or ignore filter, applies any statuses and returns the raw result. It returns
     * null when mayCallJNI is false or when an exception, such as a null array failing inside
     * run(), ends in the catch. Backend messages are not written, because HandleJNIResults is not
     * called.
     */
    public static SSCMNativeInterfaceResult scciRefreshFileStatus(String[] p_strFile) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        SSCMNativeInterfaceResult result = null;

        if (scm_vs == null || !scm_vs.mayCallJNI()) {
            return result;
        }

        try {
            Object[] objResult = new Object[1];
            final ScmVersioningSystem finalScmVs = scm_vs;
            final String[] finalFile = p_strFile;
            Runnable runnable = new Runnable() {
                public void run() {
                    SSCMNativeInterfaceResult result = finalScmVs.m_native.jniScciFetchFileStatus(
                            "com/zenribex/surroundscm/SSCMFetchFileStatusResult", finalFile.length, finalFile,
                            "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
                    objResult[0] = result;
                }
            };

            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            result = (SSCMNativeInterfaceResult) objResult[0];

            HandleJNIFileStatusResults(result);

        } catch (Exception p_exception) {
            // add a caught exception
            p_exception.printStackTrace();
        }

        return result;
    }

    /**
     * Makes the native start call directly on the calling thread, without the
     * event-dispatch-thread handoff the other calls use, and writes whatever messages it returns.
     */
    public static void scciStartSurroundSCM() {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (!scm_vs.mayCallJNI()) {
            return;
        }
        try {
            // make jniScciStartSurroundSCM call
            HandleJNIResults(scm_vs.m_native.jniScciStartSurroundSCM("com/zenribex/surroundscm/SSCMNativeInterfaceResult"));

        } catch (Exception p_exception) {
            // add caught exception
            p_exception.printStackTrace();
        }
    }

    /**
     * Handle the file status result of a jni call
     */
    public static void HandleJNIFileStatusResults(SSCMNativeInterfaceResult p_result) {
        // get handle to ScmVersioningSystem
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        // check to see that the result is of type SSCMFetchFileStatusResult

        if (!(p_result instanceof SSCMFetchFileStatusResult)) {
            return;
        }

        // Plain files in the result are applied at once: cache updated, annotation refreshed. A
        // folder entry is not cached itself; every file under it is collected, and their statuses
        // come from one extra native fetch further down, so a folder result turns into per-file
        // statuses.
        SSCMFetchFileStatusResult status = (SSCMFetchFileStatusResult) p_result;

        // check to see that the result is non-null
        if (p_result == null || !p_result.isSuccess() || status.getCount() <= 0) {
            // Failed results and results with a count of zero return here, so an operation that
            // reports no status leaves cache and annotations untouched.
            return;
        }

        final ScmVersioningSystem vcsFinal = scm_vs;

        // set the status from the jni call
        ISSCMFileStatus[] afileStatus = status.getStatusAll();
        ArrayList<FileObject> folderfilelist = new ArrayList<FileObject>();
        for (int i = 0; i < afileStatus.length; i++) {
            File localfile = new File(afileStatus[i].getFilename());
            // FileUtil.toFileObject returns null for a path with no file on disk, so statuses for
            // deleted or missing files are skipped rather than cached.
            FileObject file = FileUtil.toFileObject(FileUtil.normalizeFile(localfile));
            if (file != null) {
                if (file.isFolder()) {
                    // Files from all folder entries go into one list, so a single native fetch
                    // covers every folder; a file under two listed folders is listed twice.
                    FileObject[] files = Utils.getAllFilesInDir(file);
                    for (int j = 0; j < files.length; j++) {
                        folderfilelist.add(files[j]);
                    }
                } else {
                    // update the status cache with the correct status fetched
                    // from the backend
                    vcsFinal.updateStatusCache(afileStatus[i]);
                    // Refresh the file annotations for the current new status
                    FileStatusProvider.getInstance().refreshFileAnnotation(localfile, true, true);
                }
            }
        }

        // Without any folder entries the work is already done.
        if (folderfilelist.size() == 0) {
            return;
        }

        String[] astr = new String[folderfilelist.size()];

        for (int j = 0; j < folderfilelist.size(); j++) {
            FileObject folderfile = folderfilelist.get(j);
            // FileObject.getPath gives '/'-separated paths, so no separator conversion is needed
            // before the fetch.
            astr[j] = folderfile.getPath();
        }
        // refresh the file status to update the list based on what is in the
        // vcs
        Object[] objResult = new Object[1];
        Runnable runnable = new Runnable() {
            public void run() {
                objResult[0] = vcsFinal.m_native.jniScciFetchFileStatus(
                        "com/zenribex/surroundscm/SSCMFetchFileStatusResult", astr.length, astr,
                        "com/zenribex/surroundscm/netbeans/SSCMNBFileStatus");
            }
        };
        // Exceptions from the handoff are printed and execution continues; objResult[0] then stays
        // null and the method returns just below.
        try {
            if (!SwingUtilities.isEventDispatchThread() && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
        } catch (Exception p_exception) {
            p_exception.printStackTrace();
        }
        SSCMFetchFileStatusResult result = (SSCMFetchFileStatusResult) objResult[0];
        if (result == null) {
            return;
        }
        ISSCMFileStatus[] afolderFileStatus = result.getStatusAll();
        // All statuses from the second fetch go to the cache in one call, after which every
        // collected file's annotation is refreshed.
        vcsFinal.updateStatusCache(afolderFileStatus);

        for (int j = 0; j < folderfilelist.size(); j++) {
            File localfile = FileUtil.toFile(folderfilelist.get(j));
            // Refresh the file annotations for the current new status
            FileStatusProvider.getInstance().refreshFileAnnotation(localfile, true, true);
        }
    }

    /**
     * Refreshes annotations for each given file after a successful result; a null or failed result
     * leaves them as they were. p_avfile must be non-null, and its entries are passed to the
     * provider as they are.
     */
    public static void HandleFileRefresh(File[] p_avfile, SSCMNativeInterfaceResult p_result) {
        if (p_result == null || !p_result.isSuccess()) {
            return;
        }
        FileStatusProvider fileStatusProvider = FileStatusProvider.getInstance();
        for (int i = 0; i < p_avfile.length; i++) {
            fileStatusProvider.refreshFileAnnotation(p_avfile[i], true, true);
        }
    }

    /**
     * Receive any error and succes messages from native jni calls and write to
     * the message pane
     */
    public static void HandleJNIResults(SSCMNativeInterfaceResult p_result) {
        // When the result carries message lines, each is written with line breaks turned into
        // spaces and nothing more is reported, even on failure. Only a failed result without
        // messages gets the generic error line, and not when its status is OPERATION_CANCELLED or
        // REPO_EXISTS. A null result writes nothing.
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (p_result != null) {
            if (p_result.m_astrResults != null) {
                for (int i = 0; i < p_result.m_astrResults.length; i++) {
                    scm_vs.writeMessageView(p_result.m_astrResults[i].replace('\n', ' '));
                }
                // Returning here means a failed result that carries messages never gets the
                // generic error line.
                return;
            // 76: cancelled, 59: repository already exists
            } else if (!p_result.isSuccess() && p_result.getCmdStatus() != SSCMNBNativeInterface.OPERATION_CANCELLED
                    && p_result.getCmdStatus() != SSCMNBNativeInterface.REPO_EXISTS) {
                scm_vs.writeMessageView("Call to Surround generated an unknown error");
            }
        }
    }

    /**
     * Receive any error and succes messages from native jni calls and write to
     * the message pane
     */
    public static boolean HandleJNIResults(SSCMNativeInterfaceResult p_result, String operation) {
        // Writes the result's messages and a status line named after operation, and returns true
        // only for a non-null, successful result that gets past the checks below. Messages are
        // written for every operation except a successful Checkin. For Get, Add and Checkout, any
        // non-null message array, even an empty one, writes "<operation> failed" and returns false
        // at once. Other failures end with a cancelled, repository-exists or generic error line
        // and false.
        ScmVersioningSystem scm_vs = ScmVersioningSystem.getInstance();
        if (p_result != null) {
            if ((p_result.m_astrResults != null)
                    && ((operation.compareTo("Checkin") == 0 && !p_result.isSuccess()) || operation.compareTo("Checkin") != 0)) {
                for (int i = 0; i < p_result.m_astrResults.length; i++) {
                    scm_vs.writeMessageView(p_result.m_astrResults[i].replace('\n', ' '));
                }
                // Exact string comparison: the single-file get's "Get file - " label does not
                // match "Get", so it falls through to the isSuccess test instead.
                if ((operation.compareTo("Get") == 0) || (operation.compareTo("Add") == 0) || (operation.compareTo("Checkout") == 0)) {
                    scm_vs.writeStatus(operation + " failed");
                    return false;
                }
            }
            if (!p_result.isSuccess()) {
                // 76: cancelled by the user
                if (p_result.getCmdStatus() == SSCMNBNativeInterface.OPERATION_CANCELLED) {
                    scm_vs.writeStatus(operation + " cancelled");
                // 59: repository already exists
                } else if (p_result.getCmdStatus() == SSCMNBNativeInterface.REPO_EXISTS) {
                    scm_vs.writeMessageView("Repository already exists");
                    scm_vs.writeStatus(operation + " failed");
                } else {
                    scm_vs.writeMessageView("Call to Surround generated an unknown error");
                    scm_vs.writeStatus(operation + " failed");
                }
                return false;
            }
            return true;
        }
        // A null result returns false without writing anything.
        return false;
    }
}
