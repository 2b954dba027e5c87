/*
 * Adds an action that fetches the selected files from the SCM through SSCMNBMenuActions.scciGet.
 * enable() walks every node and requires each one to wrap a DataObject whose primary file is a
 * plain file in an enabled project. That file must not be ignored, and the status cache must not
 * mark it as uncontrolled. One failing node disables the action for the whole selection. Folders
 * are left to the Get Folders action, whose checks are the same except that the folder test is
 * inverted and the status cache is not read.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBFileStatus;
import com.zenribex.surroundscm.netbeans.SSCMNBFileStatusCache;
import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class SSCMNBMenu_Get extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        final File[] fileArr = Utils.getFilesFromNodes(node);
        // This runs on a worker thread rather than the caller's thread, because asynchronous()
        // returns true.
        SSCMNBMenuActions.scciGet(fileArr, false);
        refreshAllActions(node);
    }

    @Override
    protected boolean enable(Node[] node) {
        if (!super.enable(node)) {
            return false;
        }

        // When isInstanceSafe reports the singleton unavailable, the action is disabled before
        // getInstance is called.
        if (!ScmVersioningSystem.isInstanceSafe()) {
            return false;
        }

        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        if (!scmVS.approveActionEnable(node)) {
            return false;
        }

        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
        SSCMNBFileStatus fstat;

        // Every node must pass. For example, selecting one file and one folder returns false as
        // soon as the folder is reached.
        for (int i = 0; i < node.length; i++) {
            DataObject dObj = node[i].getLookup().lookup(DataObject.class);
            if (dObj == null) {
                return false;
            }

            FileObject fo = dObj.getPrimaryFile();
            // Only a cached status that says uncontrolled blocks the selection. A file that was
            // never scanned into the cache still lets Get be enabled.
            fstat = scmCache.getFileStatus(Utils.getPath(fo));

            /*
             * Proceed if it is not in the cache.
             */
            if (fstat != null && !fstat.getIsControlled()) {
                return false;
            }

            if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                return false;
            }

            if (scmVS.isResourceIgnored(fo)) {
                return false;
            }

            if (fo.isFolder()) {
                return false;	// Folders are handled by Get Folders.
            }
        }

        return true;
    }

    @Override
    protected int mode() {
        // MODE_ALL accepts any number of selected nodes, as long as each one carries a DataObject.
        return CookieAction.MODE_ALL;
    }

    @Override
    public String getName() {
        return "Get Files"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    org.openide.loaders.DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/get.png"; // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return true;
    }
}
