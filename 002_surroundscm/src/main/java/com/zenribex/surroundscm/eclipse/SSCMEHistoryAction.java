/*
 * Menu action that passes the selection to SSCMEMenuActions.scciHistory; it allows only a single
 * selected resource.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * Run a history action
 */
public class SSCMEHistoryAction extends SSCMEAction {
    public void run( IAction action ){
        SSCMEMenuActions.scciHistory( getSelectionAsArray() );
    }
    
    protected boolean isEnabled(){
        // Starts from the base class's answer and can only narrow it to false.
        boolean bEnabled = super.isEnabled();
        
        //  special check
        if( bEnabled ){
            IResource resources[] = getSelectionAsArray();
            if( resources.length == 1 ){
                RepositoryProvider oProvider = RepositoryProvider.getProvider( resources[0].getProject() );
                if( oProvider != null && oProvider.getID().equals( SSCMEPlugin.getProviderPackageId() ) ){
                    bEnabled = SSCMEPlugin.getInstance().isUnderVCS( resources[0].getLocation() );
                }
            } else {
                // An empty selection or several selected resources disable the action.
                bEnabled = false;
            }
        }
        
        return bEnabled;
    }
}
