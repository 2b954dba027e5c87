/*
 * Decides whether the workbench may save or edit files. Saves are always allowed. Edits are
 * refused unless the edit-watch preference leads to a checkout: setting 1 asks the user first
 * through SSCMEFileActionConfirmDialog, setting 2 checks out without asking, and any other setting
 * refuses. The result of SSCMEMenuActions.scciCheckout becomes an OK status, a multi-error status,
 * or a single error status.
 */
package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.eclipse.pages.SSCMETeamPreferencesPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileModificationValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * class for judging the appropriateness of file modification
 */
public class SSCMEFileModificationValidator implements IFileModificationValidator {
    
    public SSCMEFileModificationValidator(){
    }
    
    /**
     * Saving needs no checkout, so every file gets an OK status.
     */
    public IStatus  validateSave( IFile file ){
        return new Status( IStatus.OK, SSCMEPlugin.getProviderPackageId(), 0, "", null );
    }
    
    public IStatus validateEdit( IFile[] aFiles, Object context ){
        // refused unless the files are checked out below
        IStatus iStatus = Status.CANCEL_STATUS;
        
        // Locks on the validator so that concurrent edit requests cannot both prompt or check out
        // at the same time.
        synchronized( SSCMEFileModificationValidator.this ){
            int nEditWatch = SSCMETeamPreferencesPage.getEditWatch();
            
            //  1: ask the user to confirm checkout, 2: always check out
            if ( nEditWatch == 1 ) {
                // Confirming moves the request on to the checkout branch; declining leaves the
                // cancel status in place.
                if ( this.confirmCheckout( aFiles, context ) ) {
                    nEditWatch = 2;
                }
            }
            
            if ( nEditWatch == 2 ) {
                SSCMNativeInterfaceResult oSSCMNativeInterfaceResult = SSCMEMenuActions.scciCheckout( aFiles );
                if( oSSCMNativeInterfaceResult != null ){
                    if ( oSSCMNativeInterfaceResult.isSuccess() ) {
                        iStatus = new Status( IStatus.OK, SSCMEPlugin.getProviderPackageId(), IStatus.OK, "", null );
                    } else if ( oSSCMNativeInterfaceResult.isResults() ) {
                        // Each message in the result becomes its own error child carrying the
                        // command status code; for example, two messages give a MultiStatus with
                        // two children.
                        IStatus aIStatus[] = new IStatus[oSSCMNativeInterfaceResult.getResults().length];
                        for( int i = 0 ; i < oSSCMNativeInterfaceResult.getResults().length ; i++ ){
                            aIStatus[i] = new Status( IStatus.ERROR, SSCMEPlugin.getProviderPackageId(), oSSCMNativeInterfaceResult.getCmdStatus(), oSSCMNativeInterfaceResult.getResults()[i], null );
                        }
                        iStatus = new MultiStatus( SSCMEPlugin.getProviderPackageId(), IStatus.OK, aIStatus, "errors were encountered", null );
                    } else {
                        iStatus = new Status( IStatus.ERROR, SSCMEPlugin.getProviderPackageId(), oSSCMNativeInterfaceResult.getCmdStatus(), "Unkown error occurred", null );
                    }
                } else {
                    // A null result from the checkout call is also reported as an error, so the
                    // edit is not allowed.
                    iStatus = new Status( IStatus.ERROR, SSCMEPlugin.getProviderPackageId(), IStatus.OK, "Unkown error occurred", null );
                }
            }
        }
        
        return iStatus;
    }
    
    /**
     * The context is used as the dialog's parent shell. open() returns 0, which is
     * IDialogConstants.OK_ID, only when OK is pressed, so Cancel or closing the window gives
     * false.
     */
    protected synchronized boolean  confirmCheckout( IFile[] aresource, Object context ){
        return new SSCMEFileActionConfirmDialog( (Shell)context, "Checkout files?", "You are attempting edit files that are read-only. You should \ncheck out these files before proceeding.", aresource ).open() == 0;
    }
}
