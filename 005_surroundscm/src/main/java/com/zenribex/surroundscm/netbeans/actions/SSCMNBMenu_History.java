/*
 * Adds an action that opens the SCM history for one selected file or folder. enable() needs a
 * DataObject that is not the project directory itself, lies in an enabled project and is not
 * ignored. Folders pass at that point, while files also need a cached status that says they are
 * controlled. performAction reloads the status data for the selected files first and then hands
 * them to SSCMNBMenuActions.scciHistory, so the history call always follows a status refresh.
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

public class SSCMNBMenu_History extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();

        final File[] fileArr = Utils.getFilesFromNodes(node);
        // The method returns without acting when the nodes yield no file, or when the first entry
        // is null.
        if (fileArr == null || fileArr.length < 1 || fileArr[0] == null) {
            return;
        }

        // The status reload runs before scciHistory, so the history request follows fresh status
        // data rather than the cached state that enable() checked.
        scmVS.refreshFileStatusData(fileArr);
        SSCMNBMenuActions.scciHistory(fileArr);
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

        // MODE_EXACTLY_ONE leaves a single node, so only index 0 is examined.
        DataObject dObj = node[0].getLookup().lookup(DataObject.class);
        if (dObj == null) {
            return false;
        }

        FileObject fo = dObj.getPrimaryFile();
        // Identity comparison with the project directory rejects the project root node itself. For
        // example, selecting the project folder disables History, while selecting a subfolder
        // passes.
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

        // A file with no cache entry (null status) is rejected here. This is the opposite of Get
        // Files, where only a known uncontrolled status blocks the action.
        if (fstat != null && fstat.getIsControlled()) {
            return true;
        }

        return false;
    }

    @Override
    protected int mode() {
        // The history action accepts exactly one node.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    @Override
    public String getName() {
        return "History"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    org.openide.loaders.DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/history.png"; // NOI18N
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
