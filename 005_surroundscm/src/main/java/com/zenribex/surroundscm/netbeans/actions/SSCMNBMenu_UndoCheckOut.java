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

/**
 * SSCMNBMenu_UndoCheckOut class
 *
 * This class is repsonsible for undoing the check out of selected files
 *
 */
public class SSCMNBMenu_UndoCheckOut extends SSCMNBCookieAction {

	/**
	 * Handles the events for undo the check out of files in SurroundSCM.
	 * @param node
	 */
    @Override
	protected void performAction(final Node[] node) {
        File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciUncheckout(files);
        refreshAllActions(node);
    }

	/**
	 * Enables undo check out action for files is selected from project browser
	 * @param node
	 * @return fEnable
	 */
    @Override
	protected boolean enable(final Node[] node) {
        boolean fEnable = false;
        if (!super.enable(node)) {
            return false;
        }
        if (ScmVersioningSystem.isInstanceSafe()) {
            final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
            if (!scmVS.approveActionEnable(node))
                 return false;
            final File[] files = Utils.getFilesFromNodes(node);
            if (!scmVS.getIsProjectEnabled(files)) {
                return false;
            }

            final SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
            SSCMNBFileStatus fstat = null;
            for (int x = 0; x < files.length; x++) {
                if (files == null || files[x] == null) {
                    return false;
                }
                // if it doesn't exist then it isn't a file
                final FileObject fo = FileUtil.toFileObject(files[x]);
                if ((fo == null) || (fo.isFolder())) {
                    return false;
                }
                fstat = scmCache.getFileStatus(Utils.getPath(files[x]));
                if ((fstat != null) && (fstat.getIsCheckedOutByUser())) {
                    fEnable = true; // at least one can be.
                }
            }
            return fEnable;
        } else {
            return false;
        }
    }

	/**
	 * 
	 * @return Undo Check Out File(s)
	 */
    @Override
    public java.lang.String getName() {
        return "Undo Check Out Files";
    }
    
    @Override
    protected boolean asynchronous() {
        return true; // run asynchronously
    }
    
    @Override
    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[] {
            DataObject.class
        };
    }
    
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/undocheckout.png";
    }    
}
