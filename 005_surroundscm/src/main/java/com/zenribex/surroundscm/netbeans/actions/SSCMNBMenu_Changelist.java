/*
 * Menu action that opens Surround SCM changelists for the project behind the selection.
 * performAction looks only at the first node: a Project in its lookup is passed directly,
 * otherwise the project owning its DataObject's primary file is found through Utils.getProject.
 * enable accepts either a connected project node or a set of file and folder nodes whose projects
 * are enabled.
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

public class SSCMNBMenu_Changelist extends SSCMNBCookieAction {

    protected void performAction(Node[] node) {
        // Guards the node[0] access below; a null or empty selection does nothing.
        if ((node == null) || (node.length < 1) || (node[0] == null))
            return;
        Project project = node[0].getLookup().lookup(Project.class);
        if (project != null) {
            SSCMNBMenuActions.scciChangelists(project);
        } else {
            // check for a DataObject
            DataObject dObj = node[0].getLookup().lookup(DataObject.class);
            // A first node with neither a Project nor a DataObject is passed over without any
            // call.
            if (dObj != null)
                SSCMNBMenuActions.scciChangelists(Utils.getProject(dObj.getPrimaryFile()));
        }
    }
    
    @Override
	protected boolean enable(Node[] node) {
		// The cookie classes are alternatives, so each node needs a Project or a DataObject, not
		// both.
		if (!super.enable(node))
			return false;

        if (ScmVersioningSystem.isInstanceSafe()) {
            ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();

            if( !scmVS.approveActionEnable(node)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
            // Only the first node decides which branch runs. When it is a project, the remaining
            // nodes are not examined.
            Project curProj = node[0].getLookup().lookup(Project.class);
            if (curProj != null){
                if(!scmVS.getIsProjectEnabled(curProj)) return false;//needs a connected project
            }
            if (curProj == null) {//if it isn't a project, it's some folder or file that belongs to a project
                // Collects one File per node so that a single call can check the whole selection.
                // Any node without a DataObject makes the action disabled.
                File[] files = new File[node.length];
                for (int i = 0; i < node.length; i++) {
                    DataObject dObj = node[i].getCookie(DataObject.class);
                    if (dObj == null) return false;
                    files[i] = FileUtil.toFile(dObj.getPrimaryFile());
                }
                if (!scmVS.getIsProjectEnabled(files)) return false;
            }
        }
        // Also reached when no versioning system instance exists yet. In that case only
        // super.enable has been applied.
        return true;
    }

    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return "Changelists";
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            Project.class,
            DataObject.class
        };
    }
    
    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/changelist.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return true;
    }
    
}
