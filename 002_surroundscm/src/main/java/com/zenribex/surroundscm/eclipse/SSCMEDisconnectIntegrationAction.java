/*
 * Menu action that hands the first selected resource, as a project, to
 * SSCMEMenuActions.scciDisconnectIntegration.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;

public class SSCMEDisconnectIntegrationAction extends SSCMEAction {

    /**
     * The cast to IProject relies on isEnabled having allowed only a project in the first
     * position.
     */
    public void run(IAction action) {
        SSCMEMenuActions
                .scciDisconnectIntegration((IProject) getSelectionAsArray()[0]);
    }

    protected boolean isEnabled() {
        IResource[] resources = getSelectionAsArray();
        if (resources == null || resources.length == 0) {
            return false;
        }

        // Only the first element is examined; the rest of the selection does not affect
        // enablement.
        return resources != null && resources[0].getType() == IResource.PROJECT;
    }

}
