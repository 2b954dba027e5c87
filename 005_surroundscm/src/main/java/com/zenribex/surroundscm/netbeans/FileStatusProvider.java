/*
 * Supplies the version-control decorations NetBeans shows on nodes: a status suffix for names, a
 * status icon, and a popup action. All of them are gated by isManaged, so a set is decorated only
 * when every member lies in an enabled project. Status is read from the SSCMNBFileStatusCache held
 * by the ScmVersioningSystem singleton. Refresh requests are fired as "iconAnnotations" property
 * changes on the private PropertyChangeSupport, whose listener is this same instance;
 * propertyChange then forwards the changed set to SurroundVCS. One lazily created instance is
 * shared, and after shutdown() name requests return the name unchanged and icon requests return
 * null.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.util.FlatFolder;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;

import org.netbeans.api.fileinfo.NonRecursiveFolder;
import org.netbeans.api.project.Project;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.actions.SystemAction;

public class FileStatusProvider implements PropertyChangeListener
{

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Singleton methods
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private static FileStatusProvider instance = null;

    private FileStatusProvider(ScmVersioningSystem scm) {
        // support is declared further down, but field initializers run before the constructor
        // body, so it is already set. Registering here makes every refresh fired below come back
        // through propertyChange.
        support.addPropertyChangeListener(this);
    }

    void init() {
    }

    public static boolean hasInstance() {
        return (null != instance);
    }

    public static FileStatusProvider getInstance() {
        if (instance == null) {
            instance = new FileStatusProvider(ScmVersioningSystem.getInstance());
            instance.init();
        }
        return instance;
    }
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Set by shutdown() and never cleared in this class, so annotation stays off for the rest of
     * the instance's life.
     */
    private boolean shutdown;

    /**
     * Returns modified value of the <code>name</code>, with the status text of the first file appended.
     */
    public String annotateName(String name, Set<FileObject> files) {
        // An empty set passes isManaged because its loop never runs; the for loop below then has
        // nothing to visit, and the name is returned unchanged.
        if (isManaged(files)) {
            if (shutdown) {
                return name;
            }
            // only the first element is examined
            for (Object obj : files) {
            	// The set may hold java.io.File objects despite its declared type, so File
            	// elements are converted to a FileObject first.
            	FileObject first = null;               
            	if (obj instanceof FileObject)
                {
                    first = (FileObject) obj;
                }
                else if (obj instanceof File)
                {
                    first = FileUtil.toFileObject((File) obj);
                }

                if (ScmVersioningSystem.getInstance().isResourceIgnored(first)) {
                    return name;
                }

                // Text is only added for a single plain file. Folders, and sets whose members
                // resolve to different DataObjects, keep their bare name.
                if (!first.isFolder() && !looksLikeLogicalFolder(files)) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
                    SSCMNBFileStatus status = scmCache.getStatus(FileUtil.toFile(first));
                    // The status text is appended to the name, so the result is the name followed
                    // by whatever annotateFileWithText builds from the cached status.
                    return name.concat(SSCMNBAnnotator.annotateFileWithText(status));
                }
                return name;
            }
        }
        return name;
    }

    /**
     * Returns the name unchanged; no HTML annotation is provided.
     */
    public String annotateNameHtml(String name, Set files) {
        return name;
    }

    /**
     * Returns a modified icon representing a status of a file.
     */
    public Image annotateIcon(Image icon, int iconType, Set<FileObject> files) {
        if (isManaged(files)) {
            ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();

            // After shutdown this returns null rather than the original icon.
            if (shutdown) {
                return null;
            }

            Set<File> roots = new HashSet<File>();
            File f;
            boolean folderAnnotation = false;
            // A NonRecursiveFolder is looked up as a FlatFolder built from the folder's absolute
            // path, and it always counts as a folder annotation.
            if (files instanceof NonRecursiveFolder) {
                FileObject folder = ((NonRecursiveFolder) files).getFolder();
                roots.add(new FlatFolder(FileUtil.toFile(folder).getAbsolutePath()));
                folderAnnotation = true;
            } else {
                // Any folder in the set turns the whole request into a folder annotation.
                for (Iterator i = files.iterator(); i.hasNext();) {
                    FileObject fo = (FileObject) i.next();
                    if (fo.isFolder()) {
                        folderAnnotation = true;
                    }
                    roots.add(FileUtil.toFile(fo));
                }
            }

            if (!folderAnnotation) {
                folderAnnotation = looksLikeLogicalFolder(files);
            }

            if (folderAnnotation && SSCMNBSettings.getInstance().isProjectIconAnnotate()) {
                FileObject curFile = files.toArray(new FileObject[0])[0];
                
                // For version 6 with a minor version above 1, or any later major version, the
                // parent of the first element is compared with the project directory. For example,
                // 6.5 uses the parent, while 6.1 uses the element itself.
                if( (scmVS.nbMajorVersion == 6 && scmVS.nbMinorVersion > 1) || scmVS.nbMajorVersion > 6) {
                	curFile = curFile.getParent();
                }

                Project curProj = Utils.getProject(curFile);
                try {
                    // A match returns the main image in place of the node's icon. Any exception is
                    // printed, and the method then falls through to the folder rule below.
                    if (curProj != null && curProj.getProjectDirectory().equals(curFile)) {
                        return SSCMNBIcons.getImage_Main();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // always prevent folder versioning information
            if (folderAnnotation) {
                return null;
            }

            SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
            // The first root that has both a path and a cached status decides the badge. If none
            // does, the original icon is returned at the end.
            for (Iterator i = roots.iterator(); i.hasNext();) {
                f = (File) i.next();
                String filePath = Utils.getPath(f);
                SSCMNBFileStatus fstat = scmCache.getFileStatus(filePath);
                if (null != filePath && null != fstat) {
                    return SSCMNBAnnotator.annotateFileWithIcon(icon, fstat);
                }
            }
        }
        return icon;
    }

    public void shutdown() {
        shutdown = true;
    }

    /**
     * The set must be non-empty, because the first next() is unchecked. The first element's
     * DataObject is the reference, and the method returns true as soon as another element resolves
     * to a different one. It returns false when all match or the first FileObject is invalid. A
     * failed lookup is reported and also counts as a logical folder.
     */
    static boolean looksLikeLogicalFolder(Set files) {
        Iterator it = files.iterator();

        FileObject fo = null;
        Object obj = it.next();
        if (obj instanceof File) {
            fo = FileUtil.toFileObject((File) obj);
        } else {
            fo = (FileObject) obj;
        }

        try {
            if (fo.isValid()) {
                DataObject etalon = DataObject.find(fo);
                while (it.hasNext()) {
                    obj = it.next();
                    fo = null;
                    if (obj instanceof File) {
                        fo = FileUtil.toFileObject((File) obj);
                    } else {
                        fo = (FileObject) obj;
                    }
                    if (!etalon.equals(DataObject.find(fo)))
                    {
                        return true;
                    }
                }
            }
            return false;
        } catch (DataObjectNotFoundException e) {
            ErrorManager err = ErrorManager.getDefault();
            err.annotate(e, "Can not find dataobject, annotating as logical folder"); // NOI18N
            err.notify(e);
        }
        return true;
    }

    /**
     * Returns list of actions that will be in popup menu for given files.
     */
    public Action[] actions(Set files) {
        {
            // Managed sets get the single commands menu item; anything else gets an empty array,
            // not null.
            if (isManaged(files)) {
                return new Action[]{
                            SystemAction.get(SSCMNBCommandsMenuItem.class)};
            } else {
                return new Action[0];
            }
        }
    }

    public FilesystemHandler getInterceptionListener() {
        return ScmVersioningSystem.getInstance().getFileSystemHandler();
    }

    /**
     * The check is all-or-nothing and stops at the first element whose project is not enabled. An
     * empty set yields true. Elements may be File or FileObject.
     */
    public static boolean isManaged(Set<FileObject> fileObjects) {
        boolean result = true;

        for (Iterator<FileObject> it = fileObjects.iterator(); it.hasNext() && result;) {
            Object obj = it.next();
            File file = null;
            if (obj instanceof File) {
                file = (File) obj;
            } else {
                file = FileUtil.toFile((FileObject) obj);

            }
            result = ScmVersioningSystem.getInstance().getIsProjectEnabled(file);
        }


        return result;

    }

    public void fireFileStatusEvent(File file) {
        // Goes straight to SurroundVCS without passing through the support and propertyChange.
        SurroundVCS.getInstance().performFireStatusChanged(file);
    }

    public void refreshAllAnnotations(boolean icon, boolean text) {
        // Collects every filesystem root into one set, which is passed as the new value; the old
        // value is null, so PropertyChangeSupport always delivers the event.
        File[] allRoots = File.listRoots();

        Set<File> files = new HashSet<File>();
        for (int i = 0; i < allRoots.length; i++) {
            File root = allRoots[i];
            files.add(root);
        }

        support.firePropertyChange("iconAnnotations", null, files);
    }

    public void refreshFileAnnotation(File file, boolean icon, boolean text) {
        File[] fileArray = new File[1];
        fileArray[0] = file;
        Set files = new HashSet<File>(Arrays.asList(fileArray));

        // The old value is null, so PropertyChangeSupport always delivers the event. With equal
        // non-null values it would be dropped.
        support.firePropertyChange("iconAnnotations", null, files); // NOI18N
    }

    public void refreshFilesAnnotation(File[] file, boolean icon, boolean text) {
        Set files = new HashSet<File>(Arrays.asList(file));

        support.firePropertyChange("iconAnnotations", null, files); // NOI18N
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Both annotation properties are handled the same way: the event's new value, a set of
        // files, is passed on as the changed set.
        if ("textAnnotations".equals(evt.getPropertyName())
                || "iconAnnotations".equals(evt.getPropertyName())) {
            SurroundVCS.getInstance().performFireStatusChanged((Set) evt.getNewValue());
        }
    }

    public void fireAnnotationsChanged() {
        SurroundVCS.getInstance().performFireAnnotationsChanged((Set) null);
    }
    
    public void fireAnnotationsChanged(Project project) {
        // Behaves exactly like the no-argument form and sends SurroundVCS a null set.
        SurroundVCS.getInstance().performFireAnnotationsChanged((Set) null);
    }
}
