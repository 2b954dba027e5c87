/*
 * Action labelled "Properties in Netbeans", shown with the properties icon. When triggered, it
 * opens the properties window obtained from findInstance and activates it, without setting a
 * resource or calling refresh.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.netbeans.SSCMNBIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.windows.TopComponent;

public class SSCMNBPropertiesAction extends AbstractAction {
    
    public SSCMNBPropertiesAction() {
        super("Properties in Netbeans");
        putValue(SMALL_ICON, SSCMNBIcons.VcsIcon_Action_Properties);
    }

    public void actionPerformed(ActionEvent evt) {
        TopComponent win = SSCMNBPropertiesTopComponent.findInstance();
        win.open();
        win.requestActive();
     }
    
}
