/*
 * Menu action that passes the selection to SSCMEMenuActions.scciGet with false as the second
 * argument; SSCMEGetLatestFileAction overrides run to pass true.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * get a file (latest or certain revision) from SCM
 */
public class SSCMEGetFileAction extends SSCMEAction {
    
    public void run(IAction action){
        SSCMEMenuActions.scciGet( getSelectionAsArray(), false );
    }
    
    protected boolean isEnabled(){
        if( !super.isEnabled() ){
            return false;
        }
        
        IResource resources[] = getSelectionAsArray();
        // An empty selection disables the action before the provider loop.
        if( resources.length == 0 ){
            return false;
        }
        
        boolean bEnabled = false;
        // Enabled as soon as any one selected resource belongs to a project of this provider and
        // is under version control; the loop stops at the first such resource.
        for( int i = 0 ;  i < resources.length && !bEnabled ; i++ ) {
            RepositoryProvider provider = RepositoryProvider.getProvider(resources[i].getProject());
            if ( provider != null && provider.getID().equals(SSCMEPlugin.getProviderPackageId()) ) {
                bEnabled = SSCMEPlugin.getInstance().isUnderVCS(resources[i].getLocation());
            }
        }
        
        return bEnabled;
        
    }
}
