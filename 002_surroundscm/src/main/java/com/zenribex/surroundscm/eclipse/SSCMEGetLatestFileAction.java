/*
 * Variant of the get action that calls scciGet with true, and only for a single selected resource.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.jface.action.IAction;

/**
 * get latest file from SCM
 */
public class SSCMEGetLatestFileAction extends SSCMEGetFileAction {

    public void run( IAction action ){
        SSCMEMenuActions.scciGet( getSelectionAsArray(), true );
    }
    
    protected boolean isEnabled(){
        if( !super.isEnabled() ){
            return false;
        }
        // The parent's provider and version-control checks run first, then the selection must hold
        // exactly one resource.
        return getSelectionAsArray().length == 1 ? true : false;
    }
}
