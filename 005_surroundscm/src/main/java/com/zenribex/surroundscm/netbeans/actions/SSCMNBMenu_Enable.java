/*
 * Adds a context action that turns SCM integration on for one selected project. The framework
 * calls enable() to decide whether the action is offered: the base cookie check, the versioning
 * system's approval, exactly one project resolved from the nodes, and that project not yet
 * enabled. performAction then sets the project's enabled flag, starts a background thread to
 * reload its status data, and passes the nodes to refreshAllActions. Because enable() reads the
 * same flag that performAction sets, the action is no longer offered for that project once it has
 * run.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public final class SSCMNBMenu_Enable extends SSCMNBCookieAction {

    @Override
    protected void performAction(Node[] activatedNodes) {
        // MODE_EXACTLY_ONE leaves a single activated node, so index 0 is the only one to read.
        Project project = activatedNodes[0].getLookup().lookup(Project.class);
        ScmVersioningSystem.getInstance().setIsProjectEnabled(project, true);

        // The status reload gets its own thread because asynchronous() returns false, so
        // performAction itself does not wait for the reload to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ScmVersioningSystem.getInstance().refreshProjectStatusData(project);
            }
        }).start();

        refreshAllActions(activatedNodes);
    }

    @Override
    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    @Override
    public String getName() {
        return "Enable Surround SCM"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    org.netbeans.api.project.Project.class
                };
    }

    @Override
    protected boolean enable(Node[] node) {
        if (!super.enable(node)) {
            return false;
        }

        if (!ScmVersioningSystem.getInstance().approveActionEnable(node)) {
            return false;
        }

        Project prj[] = Utils.getProjectsFromNodes(node);
        // The action is refused when no project resolves from the nodes, or when they resolve to
        // more than one project.
        if (prj == null || prj[0] == null) {
            return false;
        } else if (prj.length > 1) {
            return false;
        }

        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        if (scmVS.getIsProjectEnabled(prj[0])) {
            return false;
        }

        return true;
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/main.png"; // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }
}
