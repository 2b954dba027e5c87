/*
 * Modal confirmation dialog with a title, a question icon beside a message, and a scrollable list
 * of the affected resources' filesystem paths. OK and Cancel buttons close it. The caller builds
 * it with the resources and reads the return code of open() to learn which button was pressed.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 *
 * Display a dialog box confirming an action
 */
public class SSCMEFileActionConfirmDialog extends Dialog {
    protected String    m_strTitle;
    protected String    m_strMessage;
    /**
     * Resources shown in the list; each one needs a location, since the list is filled from
     * getLocation().
     */
    protected IResource m_aresource[];
    
    public SSCMEFileActionConfirmDialog( Shell parent, String strTitle, String strMessage, IResource aresource[] ){
        super( parent );
        m_strTitle = strTitle;
        m_strMessage = strMessage;
        m_aresource = aresource;
    }
    
    protected void configureShell( Shell newShell ){
        super.configureShell( newShell );
        newShell.setText( m_strTitle );
    }
    
    protected Control createDialogArea( Composite parent ){
        // The parent's area already uses a GridLayout; two columns put the icon beside the
        // message, and the list spans both columns underneath.
        Composite composite = (Composite)super.createDialogArea( parent );
        ((GridLayout)composite.getLayout()).numColumns = 2;
        
        Label label = new Label( composite, SWT.NONE );
        label.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING ) );
        // The question image is fetched from the JFace image registry by its key rather than
        // loaded from a file.
        label.setImage( JFaceResources.getImageRegistry().get( "dialog_question_image" ) );
        
        Label label2 = new Label( composite, SWT.NONE );
        label2.setLayoutData( new GridData( GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING ) );
        label2.setText( m_strMessage );
        
        List list = new List( composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
        GridData gd = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING );
        gd.horizontalSpan = 2;
        list.setLayoutData( gd );
        // One row per resource, in the order given, shown as an OS-specific path.
        for( int i = 0 ; i < m_aresource.length ; i++ ){
            list.add( m_aresource[i].getLocation().toOSString() );
        }
        
        return composite;
    }
    
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons
        createButton( parent, IDialogConstants.OK_ID, "OK", true );
        // OK is created as the default button, so Enter confirms; its id, IDialogConstants.OK_ID,
        // is what open() returns when OK is pressed.
        createButton( parent, IDialogConstants.CANCEL_ID, "Cancel", false );
    }
}
