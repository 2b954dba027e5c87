/*
 * Registers the plugin with the NetBeans versioning framework, supplying its annotator and
 * interceptor and deciding which folders count as managed. The most recently constructed object
 * becomes the shared instance that the rest of the plugin uses to fire status, annotation and
 * versioned-file change events. Both getTopmostManagedAncestor and the fire methods branch on the
 * IDE version parsed by ScmVersioningSystem. Depending on that version, a managed root is found
 * either by searching upward for the server info file or by asking whether the owning project is
 * enabled.
 */
package com.zenribex.surroundscm.netbeans;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.versioning.spi.VCSAnnotator;
import org.netbeans.modules.versioning.spi.VCSInterceptor;
import org.netbeans.modules.versioning.spi.VersioningSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class SurroundVCS extends VersioningSystem {

    private static SurroundVCS instance = null;
    private SSCMVCSAnnotator annotator = null;
    private SSCMVCSInterceptor interceptor = null;

    public SurroundVCS() {
        putProperty("String VCS.DisplayName", "Surround SCM");
        putProperty("String VCS.MenuLabel", "&Surround SCM");
        annotator = new SSCMVCSAnnotator();
        interceptor = new SSCMVCSInterceptor();
        // the last one made is the one NetBeans made from the services entry and listens to
        instance = this;
    }

    /**
     * Returns whichever instance was constructed last, if any, and constructs one only when none
     * exists yet.
     */
    public static SurroundVCS getInstance() {
        if (instance == null) {
            instance = new SurroundVCS();
        }
        return instance;
    }

    @Override
    public VCSAnnotator getVCSAnnotator() {
        return annotator;
    }

    @Override
    public VCSInterceptor getVCSInterceptor() {
        return interceptor;
    }

    @Override
    public File getTopmostManagedAncestor(File file) {
        ScmVersioningSystem scmVs = ScmVersioningSystem.getInstance();

        // Taken for every major version other than 6, and for 6.0 through 6.5. It returns the
        // nearest folder, starting at the file itself, that holds a readable server info file, or
        // null. For example, with the info file in /a/b, the file /a/b/c gives /a/b.
        if (scmVs.nbMajorVersion != 6 || scmVs.nbMinorVersion <= 5) {
            // Nearest ancestor holding the server info file
            File topmost = null;
            while (file != null) {
                if (new File(file, ".MySCMServerInfo").canRead()) {
                    return file;
                }
                file = file.getParentFile();
            }
            return topmost;
        }


        FileObject projectObject = FileUtil.toFileObject(file);
        // For 6.6 and later 6.x versions, a file with no FileObject falls back to the outermost
        // matching ancestor, because the loop keeps overwriting topmost as it climbs.
        if (projectObject == null) {
            File topmost = null;
            while (file != null) {
                if (new File(file, ".MySCMServerInfo").canRead()) {
                    topmost = file;
                }
                file = file.getParentFile();
            }
            return topmost;
        }
        boolean bEnabled = false;
        Project project = FileOwnerQuery.getOwner(projectObject);
        // Locks the same ScmVersioningSystem object that its synchronized
        // getIsProjectEnabled(File) locks.
        synchronized (scmVs) {
            if (project != null) {
                bEnabled = scmVs.getIsProjectEnabled(project);
            }
        }

        // An enabled project gives only the file's immediate parent, so /ws/proj/src gives
        // /ws/proj; otherwise the result is null.
        if (bEnabled) {
            return file.getParentFile();

        }
        return null;
    }

    public void performFireStatusChanged(Set files) {

        // Takes the first element the iterator returns and adds its owning project directory to
        // the caller's set, so that set must be mutable and contain only File objects.
        Iterator it = files.iterator();
        File file = it.hasNext() ? (File) it.next() : null;
        if (file != null) {
            FileObject projectObject = FileUtil.toFileObject(file);
            if (projectObject != null) {
                Project project = FileOwnerQuery.getOwner(projectObject);
                if (project != null) {
                    files.add(FileUtil.toFile(project.getProjectDirectory()));
                }
            }
        }
        this.fireStatusChanged(files);

        ScmVersioningSystem scmVs = ScmVersioningSystem.getInstance();
        // Only on 6.x below 6.7 are annotation and versioned-file change events fired explicitly
        // as well.
        if (scmVs.nbMajorVersion == 6 && scmVs.nbMinorVersion < 7) {
            performFireAnnotationsChanged(files);
            performFireVersionedFilesChanged();
        }
    }

    public void performFireStatusChanged(File file) {
        // A status event is also fired for the owning project's directory, so the project node
        // refreshes along with the file.
        this.fireStatusChanged(file);

        //Also call the project explicitly
        if (file != null) {
            FileObject projectObject = FileUtil.toFileObject(file);
            if (projectObject != null) {
                Project project = FileOwnerQuery.getOwner(projectObject);
                if (project != null) {
                    this.fireStatusChanged(FileUtil.toFile(project.getProjectDirectory()));
                }
            }
        }
        ScmVersioningSystem scmVs = ScmVersioningSystem.getInstance();
        if (scmVs.nbMajorVersion == 6 && scmVs.nbMinorVersion < 7) {
            performFireAnnotationsChanged(file);
            performFireVersionedFilesChanged();
        }
    }

    public void performFireAnnotationsChanged(Set files) {
        this.fireAnnotationsChanged(files);
    }

    public void performFireAnnotationsChanged(File file) {
        // Wraps the single file in a new set so that the set-based fire method can be used.
        Set files = new HashSet();
        files.add(file);

        this.fireAnnotationsChanged(files);
    }

    public void performFireVersionedFilesChanged() {
        this.fireVersionedFilesChanged();
    }
}
