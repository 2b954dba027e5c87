/*
 * Adds an "Undo Check Out Folders" action that passes the files behind the selected folder nodes
 * to SSCMNBMenuActions.scciUncheckout. enable approves only selections in which every node has a
 * DataObject whose primary file lies in an enabled project, is not ignored, and is a folder. No
 * status-cache check is made here.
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

/**
 * SSCMNBMenu_UndoCheckOutFolders class
 *
 * This class is responsible for undoing check out of the selected folders.
 */
public class SSCMNBMenu_UndoCheckOutFolders extends SSCMNBCookieAction {
    
    public SSCMNBMenu_UndoCheckOutFolders() {
    }

    @Override
    protected void performAction(final Node[] node) {
        // The folder files go to scciUncheckout as they are, with no per-file check-out filtering
        // at this level.
        final File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciUncheckout(files);
    }

    @Override
    protected boolean enable(final Node[] nodes) {
        if (!super.enable(nodes)) {
            return false;
        }

        if (ScmVersioningSystem.isInstanceSafe()) {
            final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
            if (!scmVS.approveActionEnable(nodes))
                 return false;
            // Any single failing node disables the action for the whole selection. For example,
            // two folders plus one file yields false.
            for (int i = 0; i < nodes.length; i++) {
                final DataObject dObj = nodes[i].getLookup().lookup(DataObject.class);
                if (dObj == null) { // this shouldn't happen
                    return false;
                }

                final FileObject fo = dObj.getPrimaryFile();

                if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                    return false;
                }

                if (scmVS.isResourceIgnored(fo)) {
                    return false;
                }

                // The folder test runs last, after the project and ignore checks on the same node.
                if (!(fo.isFolder())) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
    @Override
    protected int mode() {
        // MODE_ALL requires every selected node to provide a DataObject.
        return CookieAction.MODE_ALL;
    }

    @Override
    public java.lang.String getName() {
        return "Undo Check Out Folders";
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/undocheckout.png";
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
