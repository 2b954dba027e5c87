/*
 * Menu action that turns Surround SCM off for one project. It clears the project's enabled flag in
 * ScmVersioningSystem, refreshes that project's statuses on a new thread, and makes the sibling
 * actions re-check the same node. enable allows it only for a single project node that is
 * currently enabled.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public final class SSCMNBMenu_Disable extends SSCMNBCookieAction {

    protected void performAction(final Node[] activatedNodes) {
        // Relies on enable having accepted exactly one node with a Project, so index 0 is present
        // and the project is expected to be non-null.
        final Project project = activatedNodes[0].getLookup().lookup(Project.class);
        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        // The flag is cleared first so that the status refresh and the action refresh below both
        // see the project as disabled.
        scmVS.setIsProjectEnabled(project, false);
                // asynchronous() is false, so performAction runs in the caller's thread; the
                // status refresh goes on its own thread so it does not block that caller.
                new Thread(new Runnable() {
                    public void run() {
                        SSCMNBMenuActions.scciRefreshProjectStatus(project);//refreshes the statuses of the disabled project
                    }
                }).start();
        refreshAllActions(activatedNodes);
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    public String getName() {
        return "Disable Surround SCM";
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            Project.class
        };
    }
    
    @Override
	protected boolean enable(Node[] node) {
		if (!super.enable(node))
			return false;
        if( !ScmVersioningSystem.getInstance().approveActionEnable(node)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
        Project[] Proj = Utils.getProjectsFromNodes(node);
        if ((Proj == null) || (Proj[0] == null) || (Proj.length >1) || !ScmVersioningSystem.getInstance().getIsProjectEnabled(Proj[0])) return false;//only a single enabled project can be disabled
        return true;
    }
    
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/disconnectproject.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * false makes the platform call performAction synchronously, so the project is already marked
     * disabled when the menu call returns.
     */
    protected boolean asynchronous() {
        return false;
    }
}
