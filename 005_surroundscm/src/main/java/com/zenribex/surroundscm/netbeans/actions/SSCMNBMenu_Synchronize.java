/*
 * Adds a "Sychronize Project" action that hands a whole project to
 * SSCMNBMenuActions.scciSynchronize. performAction takes the Project straight from the selected
 * node when it has one. Otherwise it looks up the node's DataObject and finds the project that
 * owns its primary file through Utils.getProject. enable follows the same split. A project node is
 * checked with the Project overload of getIsProjectEnabled, and any other node is checked through
 * its primary files with the File[] overload.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 * SSCMNBMenu_Synchronize class
 *
 * This class is repsonsible for synchronizing the selected files
 */
public final class SSCMNBMenu_Synchronize extends SSCMNBCookieAction {

	/**
	 * Handles the events for synchronize the files with Surround SCM in SSCMNB.
	 * @param node
	 * 
	 */
    @Override
	protected void performAction(final Node[] node) {
        final Project project;
        // Only node[0] is used, since the exactly-one mode leaves a single node. The null and
        // length checks cover a call with no selection.
        if ((node != null) && (node.length >= 1) && (node[0] != null)) {
            project = node[0].getLookup().lookup(Project.class);
            if (project != null) {
                SSCMNBMenuActions.scciSynchronize(project);
            } else {
                // This is the fallback for file or folder nodes. The project containing the
                // primary file is synchronized, not the file itself.
                final DataObject dObj = node[0].getLookup().lookup(DataObject.class);
                if (dObj != null) {
                    SSCMNBMenuActions.scciSynchronize(Utils.getProject(FileUtil.toFile(dObj.getPrimaryFile())));
                }
            }
        }
        else {
           return;
        }
	}
/**
 * Enables the SSCMNB Menu Action for the file or folder to be selected for sychronizing the files with Surround SCM.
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
            // The first node's Project lookup decides which of the two enable checks below
            // applies.
            final Project curProj = node[0].getLookup().lookup(Project.class); 

            if (curProj != null) {
                if (!scmVS.getIsProjectEnabled(curProj))
                    return false;
            }
            else {
                // Each node's primary file is collected into one array so that a single
                // getIsProjectEnabled call can judge the whole selection.
                final File[] files = new File[node.length];
                for (int i = 0; i < node.length; i++) {
                    final DataObject dObj = node[i].getCookie(DataObject.class);
                    if (i == 0 && dObj == null) { // this shouldn't happen
                        return false;
                    }
                    files[i] = FileUtil.toFile(dObj.getPrimaryFile());
                }

                if (!scmVS.getIsProjectEnabled(files)) {
                    return false;
                }
            }
        }
        return true;
	}

    @Override
    protected int mode() {
        // Exactly one node may be selected, matching performAction's use of node[0].
        return CookieAction.MODE_EXACTLY_ONE;
    }

	/**
	 *
	 * @return Synchronize Project
	 */
    @Override
    public java.lang.String getName() {
        return "Sychronize Project";
    }

    @Override
    protected Class[] cookieClasses() {
        // A node can qualify through either a DataObject or a Project, which is why both
        // performAction and enable try the Project lookup first.
        return new Class[]{
                    DataObject.class, Project.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/pullproject.png";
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
