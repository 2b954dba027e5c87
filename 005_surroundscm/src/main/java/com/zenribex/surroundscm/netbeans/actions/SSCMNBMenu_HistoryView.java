/*
 * Adds an action that shows the history of one selected file inside the IDE rather than through
 * the SCM client call. enable() applies the same checks as History but rejects folders, so only a
 * single controlled file that is not the project root qualifies. performAction reloads that file's
 * status data and then passes the first file to ScmVersioningSystem.setHistoryView.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBFileStatus;
import com.zenribex.surroundscm.netbeans.SSCMNBFileStatusCache;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public final class SSCMNBMenu_HistoryView extends SSCMNBCookieAction {

    @Override
    protected void performAction(Node[] activatedNodes) {
        final File[] fileArr = Utils.getFilesFromNodes(activatedNodes);
        // The method returns without acting when no file resolves or the first entry is null.
        if (fileArr == null || fileArr.length < 1 || fileArr[0] == null) {
            return;
        }

        // The status is reloaded before the view is set, so the view is assigned only after the
        // file's data has been refreshed.
        ScmVersioningSystem.getInstance().refreshFileStatusData(fileArr);
        ScmVersioningSystem.getInstance().setHistoryView(fileArr[0]);
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        if (!super.enable(activatedNodes)) {
            return false;
        }

        if (!ScmVersioningSystem.isInstanceSafe()) {
            return false;
        }

        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        if (!scmVS.approveActionEnable(activatedNodes)) {
            return false;
        }

        // Under MODE_EXACTLY_ONE, index 0 is the whole selection.
        DataObject dObj = activatedNodes[0].getLookup().lookup(DataObject.class);
        if (dObj == null) {
            return false;
        }

        FileObject fo = dObj.getPrimaryFile();
        // Reference comparison rejects the node that is the project directory itself.
        if (Utils.getProject(FileUtil.toFile(fo)).getProjectDirectory() == fo) {
            return false;
        }

        if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
            return false;
        }

        if (scmVS.isResourceIgnored(fo)) {
            return false;
        }

        // Folders return false here, whereas History lets them through before the status check.
        if (fo.isFolder()) {
            return false;
        }

        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
        SSCMNBFileStatus fstat = scmCache.getFileStatus(Utils.getPath(fo));

        // A file that is not yet cached (null status) disables the action. Only a cached status
        // saying controlled enables it.
        if (fstat != null && fstat.getIsControlled()) {
            return true;
        }

        return false;
    }

    @Override
    protected int mode() {
        // Exactly one node is required, because only fileArr[0] is shown.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    @Override
    public String getName() {
        return "History in Netbeans"; // NOI18N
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
