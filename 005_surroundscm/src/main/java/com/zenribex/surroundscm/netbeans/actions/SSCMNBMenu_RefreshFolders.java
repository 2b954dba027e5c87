package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.FileStatusProvider;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 * SSCMNBMenu_RefreshFolder class
 *
 * This class is repsonsible for refreshing the folders in the current context to the StatusCache
 *
 */
public class SSCMNBMenu_RefreshFolders extends SSCMNBCookieAction {
	/**
	 * Handles the events for refreshing the folders in SSCMNB.
	 * Refreshes the files in the folder to the FileStatusCache and updates the annotation.
	 * @param node
	 *
	 */
	@Override
    protected void performAction(final Node[] node) {
        final ScmVersioningSystem ScmVS = ScmVersioningSystem.getInstance();

        File[] files = Utils.getFilesFromNodes(node);
        files = Utils.getAllFilesInDir(files);
        ScmVS.refreshFileStatusData(files);
        FileStatusProvider.getInstance().refreshFilesAnnotation(files, true, true);
        refreshAllActions(node);
	}

	/**
	 * Enables the SSCMNB Menu Action for the file or folder is selected.
	 * @param node
	 * @return true if the action is enabled
	 */
	@Override
    protected boolean enable(final Node[] node) {
        if (!super.enable(node)) {
            return false;
        }
        if (ScmVersioningSystem.isInstanceSafe()) {
			final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
            if (!scmVS.approveActionEnable(node))
                 return false;

            // first get the files of the selected nodes
            final File[] files = new File[node.length];
            for (int i = 0; i < node.length; i++) {
                final DataObject dObj = node[i].getLookup().lookup(DataObject.class);
                if (dObj == null) { // this shouldn't happen
                    return false;
                }
                files[i] = FileUtil.toFile(dObj.getPrimaryFile());
            }
			//check if project is enabled
            if (!scmVS.getIsProjectEnabled(files)) {
                return false;
            }
            
            for (int x = 0; x < files.length; x++) {
                if (files == null || files[x] == null) {
                    return false;
                }
				// if ignored return false
                final FileObject fo = FileUtil.toFileObject(files[x]);
                if ((fo == null) || (scmVS.isResourceIgnored(files[x]))) {
                    return false;
                }
                if (!(fo.isFolder())) {
                    return false;
                }
            }
            
            if (node.length >= 1)
                return true;
            else
                return false;

        } else {
            return false;
        }
	}

    @Override
    protected int mode() {
        return CookieAction.MODE_ALL;
    }

	/**
	 *
	 * @return Refresh Folders
	 */
    @Override
    public java.lang.String getName() {
        return "Refresh Folders";
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    DataObject.class, Project.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/refresh.png";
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
