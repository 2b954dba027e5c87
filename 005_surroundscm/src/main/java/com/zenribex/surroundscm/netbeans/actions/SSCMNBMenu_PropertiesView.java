/*
 * Adds an action that shows the properties of one selected file inside the IDE by passing it to
 * ScmVersioningSystem.setPropertiesView. enable() uses the same checks as Properties, except that
 * folders are rejected. The result is that only a single controlled file, which is not the project
 * root, in an enabled project and not ignored, qualifies. Unlike History in Netbeans,
 * performAction sets the view without reloading status data first.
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

public final class SSCMNBMenu_PropertiesView extends SSCMNBCookieAction {

    @Override
    protected void performAction(Node[] activatedNodes) {
        final File[] fileArr = Utils.getFilesFromNodes(activatedNodes);
        // The method returns without acting when no file resolves or the first entry is null.
        if (fileArr == null || fileArr.length < 1 || fileArr[0] == null) {
            return;
        }

        ScmVersioningSystem.getInstance().setPropertiesView(fileArr[0]);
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

        // Only index 0 is read, because MODE_EXACTLY_ONE allows a single node.
        DataObject dObj = activatedNodes[0].getLookup().lookup(DataObject.class);
        if (dObj == null) {
            return false;
        }

        FileObject fo = dObj.getPrimaryFile();
        // The node for the project directory itself is rejected by identity comparison.
        if (Utils.getProject(FileUtil.toFile(fo)).getProjectDirectory() == fo) {
            return false;
        }

        if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
            return false;
        }

        if (scmVS.isResourceIgnored(fo)) {
            return false;
        }

        // Folders are refused here, while the Properties action lets them through without a status
        // check.
        if (fo.isFolder()) {
            return false;
        }

        SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
        SSCMNBFileStatus fstat = scmCache.getFileStatus(Utils.getPath(fo));

        // A file with no cache entry is rejected. The action needs an explicit controlled status.
        if (fstat != null && fstat.getIsControlled()) {
            return true;
        }

        return false;
    }

    @Override
    protected int mode() {
        // The view shows a single file, so exactly one node is required.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    @Override
    public String getName() {
        return "Properties in Netbeans"; // NOI18N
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
