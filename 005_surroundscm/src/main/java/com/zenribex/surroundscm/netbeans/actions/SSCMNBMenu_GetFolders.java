/*
 * Adds the folder counterpart of Get Files, which passes the selected folders to
 * SSCMNBMenuActions.scciGet. enable() walks every node and needs a DataObject whose primary file
 * is a folder in an enabled project and is not ignored. No status cache is read, so a folder's
 * controlled state does not affect whether the action is offered.
 */
package com.zenribex.surroundscm.netbeans.actions;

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

public class SSCMNBMenu_GetFolders extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        final File[] fileArr = Utils.getFilesFromNodes(node);
        // The folders reach scciGet in the order the nodes were selected, with the same false flag
        // that Get Files passes.
        SSCMNBMenuActions.scciGet(fileArr, false);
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

        // A single plain file in the selection disables the action. This keeps it disjoint from
        // Get Files for any given selection.
        for (int i = 0; i < node.length; i++) {
            DataObject dObj = node[i].getLookup().lookup(DataObject.class);
            if (dObj == null) {
                return false;
            }

            FileObject fo = dObj.getPrimaryFile();
            if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                return false;
            }

            if (scmVS.isResourceIgnored(fo)) {
                return false;
            }

            if (!fo.isFolder()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected int mode() {
        // MODE_ALL allows a multi-folder selection, provided every node carries a DataObject.
        return CookieAction.MODE_ALL;
    }

    @Override
    public String getName() {
        return "Get Folders"; // NOI18N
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
        // Returning true asks the action framework to run performAction asynchronously.
        return true;
    }
}
