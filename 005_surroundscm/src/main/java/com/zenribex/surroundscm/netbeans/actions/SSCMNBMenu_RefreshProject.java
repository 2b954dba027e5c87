package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 * SSCMNBMenu_RefreshProject class
 *
 * This class is repsonsible for refreshing the project contents to the StatusCache
 *
 */
public class SSCMNBMenu_RefreshProject extends SSCMNBCookieAction{
    
    public SSCMNBMenu_RefreshProject() {
    }
/**
 * Handles the events for refreshing the files in the project in SSCMNB.
 * Refresh the Folders and files in the project into the FileStatusCache.
 * @param node
 */
    @Override
    protected void performAction(final Node[] node) {
        final ScmVersioningSystem ScmVS = ScmVersioningSystem.getInstance();
	final Project curProj;
        if ((node != null) && (node.length >= 1) && (node[0] != null)) {
            curProj = node[0].getLookup().lookup(Project.class); 
	    //process refresh of project 
            ScmVS.refreshProjectStatusData(curProj);
            refreshAllActions(node);
        }
        else 
            return;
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
            final Project curProj = node[0].getLookup().lookup(Project.class); 

            if (curProj == null) { 
                return false;
            }

            if (!scmVS.getIsProjectEnabled(curProj)) {
                return false;
            }

        }
        else { 
            return false;
        }
       return true;
    }

    @Override
    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    @Override
    public java.lang.String getName() {
        return "Refresh Project";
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
