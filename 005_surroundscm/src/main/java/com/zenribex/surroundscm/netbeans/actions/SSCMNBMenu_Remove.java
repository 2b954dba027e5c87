/*
 * Adds a "Remove Files" action that sends the files behind the selected nodes to
 * SSCMNBMenuActions.scciRemove and then calls refreshAllActions. Before that, enable decides
 * whether the menu item can be used. It passes the nodes to the base class and to the versioning
 * system's approveActionEnable. It then checks each node's primary file against the status cache,
 * the project-enabled flag and the ignore list. Folders skip the status check, so a selection made
 * only of folders is judged by project and ignore state alone.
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
 * SSCMNBMenu_Remove class
 *
 * This class is repsonsible for removing the selected files
 *
 */
public class SSCMNBMenu_Remove extends SSCMNBCookieAction {

	/**
	 * Handles the event for removing the checked in and unchecked files from SurroundSCM.
	 * @param node
	 *
	 */
    @Override
    protected void performAction(final Node[] node) {
        // The whole array goes to scciRemove in one call, and refreshAllActions runs only after
        // that call returns.
        File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciRemove(files);
        refreshAllActions(node);
	}

	/**
	 * Enables Remove Menu action only for the unchnaged and checked in files
	 * @param node
	 * @return true if the action is enabled
	 */
    @Override
    protected boolean enable(final Node[] nodes) {

        if (!super.enable(nodes)) {
            return false;
        }
        // An empty selection has to be rejected here, because with zero nodes the loop below would
        // not run and the method would fall through to return true.
        if (nodes.length < 1) {
            // there weren't any files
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
                // A null status means the cache has no entry for this path. That case does not
                // block the action; only a cached status can veto a file.
                fstat = scmCache.getFileStatus(Utils.getPath(fo));

                // Only plain files need a status check. For example, a file checked out by the
                // current user, or one not under control, disables the action, while a file with
                // no cache entry passes.
                if (!(fo.isFolder()))
                {
                    if ((fstat != null) && ((fstat.getIsCheckedOutByUser()) || (!fstat.getIsControlled()))) {
                        return false;
                    }

                }
                // Any one node in a disabled project or on the ignore list disables the action for
                // the whole selection.
                if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                    return false;
                }
                if (scmVS.isResourceIgnored(fo)) {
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
        // With MODE_ALL, every selected node must carry a DataObject, the only class listed in
        // cookieClasses.
        return CookieAction.MODE_ALL;
    }

	/**
	 *
	 * @return Remove File(s)
	 */
    @Override
    public java.lang.String getName() {
        return "Remove Files";
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/removefiles.png";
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
