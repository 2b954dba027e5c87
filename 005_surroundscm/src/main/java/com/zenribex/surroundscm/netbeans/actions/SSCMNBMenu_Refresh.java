/*
 * Adds a global action that reloads status data for all files and then redraws every annotation.
 * enable() ignores the selection entirely and asks approveActionEnable with null. performAction
 * forces a full status reload, then asks FileStatusProvider to refresh all annotations, and
 * finally re-evaluates actions through refreshAllActions.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.FileStatusProvider;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class SSCMNBMenu_Refresh extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();

        // Status data is reloaded before the annotations are refreshed, so the annotations are
        // drawn from the new data.
        scmVS.refreshAllFileStatusData(true);
        FileStatusProvider.getInstance().refreshAllAnnotations(true, true);
        refreshAllActions(node);
    }

    @Override
    protected boolean enable(Node[] node) {
        // The selected nodes are not taken into account
        return ScmVersioningSystem.getInstance().approveActionEnable(null);
    }

    @Override
    protected int mode() {
        // MODE_ALL is kept even though enable() never inspects the nodes.
        return CookieAction.MODE_ALL;
    }

    @Override
    public String getName() {
        return "Refresh All"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        // Listing both DataObject and Project cookies lets file nodes and project nodes alike
        // satisfy the cookie requirement.
        return new Class[]{
                    org.openide.loaders.DataObject.class,
                    org.netbeans.api.project.Project.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/refresh.png"; // NOI18N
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
