/*
 * Uses the history action's enablement, but run opens the history view for the first selected
 * resource through SSCMEMenuActions.showHistoryView.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.jface.action.IAction;

/**
 * Run the history view action.
 */
public class SSCMEHistoryViewAction extends SSCMEHistoryAction {
    public SSCMEHistoryViewAction(){
    }
    
    public void run( IAction action ){
        // The inherited enablement allows exactly one resource, so index 0 is the whole selection.
        SSCMEMenuActions.showHistoryView( getSelectionAsArray()[0] );
    }
}
