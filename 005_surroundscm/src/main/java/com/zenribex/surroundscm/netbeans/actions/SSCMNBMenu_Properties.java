/*
 * Adds an action that opens the SCM properties for one selected file or folder through
 * SSCMNBMenuActions.scciProperties. enable() rejects the project directory node, projects that are
 * not enabled, and ignored resources. Folders are accepted without a status lookup, while files
 * must have a cached status that says they are controlled. performAction does no status refresh
 * before delegating, unlike History.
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

public class SSCMNBMenu_Properties extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        final File[] fileArr = Utils.getFilesFromNodes(node);

        // The method returns without acting when the nodes give no file or a null first entry.
        if (fileArr == null || fileArr.length < 1 || fileArr[0] == null) {
            return;
        }

        SSCMNBMenuActions.scciProperties(fileArr);
    }

    @Override
    protected boolean enable(Node[] node) {
        if (!super.enable(node)) {
            return false;
        }

        if (!ScmVersioningSystem.isInstanceSafe()) {
            return false;
        }

        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        if (!scmVS.approveActionEnable(node)) {
            return false;
        }

        // MODE_EXACTLY_ONE guarantees one node, so index 0 is the selection.
        DataObject dObj = node[0].getLookup().lookup(DataObject.class);
        if (dObj == null) {
            return false;
        }

        FileObject fo = dObj.getPrimaryFile();
        // Reference equality with the project directory excludes the project root node. A
        // subfolder of the project still passes this test.
        if (Utils.getProject(FileUtil.toFile(fo)).getProjectDirectory() == fo) {
            return false;
        }

        if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
            return false;
        }

        if (scmVS.isResourceIgnored(fo)) {
            return false;
        }

        if (fo.isFolder()) {
            return true;	// Folders are allowed without a status check
        }

        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
        SSCMNBFileStatus fstat = scmCache.getFileStatus(Utils.getPath(fo));

        // A null status means the file is not in the cache, and that disables the action. Only a
        // cached controlled status lets a file through.
        if (fstat != null && fstat.getIsControlled()) {
            return true;
        }

        return false;
    }

    @Override
    protected int mode() {
        // Exactly one node is required, matching the single file checked in enable().
        return CookieAction.MODE_EXACTLY_ONE;
    }

    @Override
    public String getName() {
        return "Properties"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    org.openide.loaders.DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/properties.png"; // NOI18N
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
