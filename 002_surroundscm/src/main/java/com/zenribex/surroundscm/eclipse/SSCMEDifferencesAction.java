/*
 * Menu action that passes the selection to SSCMEMenuActions.scciDifferences. It is enabled only
 * for a single file or project under this provider that is under version control.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * SCCI difference eclipse action
 */
public class SSCMEDifferencesAction extends SSCMEAction {

    public void run(IAction action) {
        SSCMEMenuActions.scciDifferences(getSelectionAsArray());
    }

    protected boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        boolean bEnabled = false;
        IResource[] resources = getSelectionAsArray();
        // Requires exactly one file or project; folders and multiple selections stay disabled. Its
        // project must use this plugin's provider, and its location must be under version control.
        if (resources.length == 1
                && (resources[0].getType() == IResource.FILE || resources[0]
                        .getType() == IResource.PROJECT)) {
            RepositoryProvider provider = RepositoryProvider.getProvider(resources[0].getProject());
            if ( provider != null && provider.getID().equals(SSCMEPlugin.getProviderPackageId()) ) {
                bEnabled = SSCMEPlugin.getInstance().isUnderVCS(resources[0].getLocation());
            }
        }

        return bEnabled;
    }
}
