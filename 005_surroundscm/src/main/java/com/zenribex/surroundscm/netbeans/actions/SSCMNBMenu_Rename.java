/*
 * Adds a "Rename File" action for a single selected file, which performAction hands to
 * SSCMNBMenuActions.scciRename before calling refreshAllActions. The enable check runs the base
 * and versioning-system approvals first. It then requires the node's DataObject, a cached status
 * that is neither checked out by the user nor uncontrolled, an enabled project, no ignore match,
 * and a primary file that is not a folder.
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

/**
 * SSCMNBMenu_Rename class
 *
 * This class is repsonsible for renaming the selected files in Project Browser
 *
 */
public class SSCMNBMenu_Rename extends SSCMNBCookieAction {

	/**
	 * Handles the events for renaming the files in project using Surround SCM.
	 * @param node
	 *
	 */
    @Override
    protected void performAction(final Node[] node) {
        final File[] files = Utils.getFilesFromNodes(node);
        // This guards against a null or empty file array or a null first entry. Only files[0] is
        // renamed, which matches the exactly-one selection mode.
        if ((files != null) && (files.length >= 1) && (files[0] != null)) {
            SSCMNBMenuActions.scciRename(files[0]);
            refreshAllActions(node);
        }
	}
/**
 * Enables the SSCMNB Menu Action for the file or folder to be selected for renaming the files.
 * @param node
 * @return true if the action is enabled
 */	
    @Override
    protected boolean enable(final Node[] nodes) {
            if (!super.enable(nodes)) {
                return false;
            }
            if (ScmVersioningSystem.isInstanceSafe()) {
            final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
            if (!scmVS.approveActionEnable(nodes))
                 return false;
            final SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();
            SSCMNBFileStatus fstat = null;
            for (int i = 0; i < nodes.length; i++) {
                final DataObject dObj = nodes[i].getLookup().lookup(DataObject.class);
                if (dObj == null) { // this shouldn't happen
                    return false;
                }

                final FileObject fo = dObj.getPrimaryFile();
                fstat = scmCache.getFileStatus(Utils.getPath(fo));

                if (fstat != null)
                {
                    if((fstat.getIsCheckedOutByUser()) || (!fstat.getIsControlled())) {
                        return false;
                    }

                }
                if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                        return false;
                    }
                    if (scmVS.isResourceIgnored(fo))
                        return false;
                // Folders are rejected last, so any earlier veto returns first. Either way the
                // result is false.
                if (fo.isFolder())
                    return false;
            
            }
        return true;
    } else {
       return false;
    }
    }

    @Override
    protected int mode() {
        // MODE_EXACTLY_ONE keeps the action disabled unless exactly one node is selected. That is
        // why performAction reads only the first file.
        return CookieAction.MODE_EXACTLY_ONE;
    }

/**
 *
 * @return Rename File
 */
    @Override
    public java.lang.String getName() {
        return "Rename File";
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/rename.png";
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
