/*
 * Action labelled "Surround SCM Messages" with the messages icon. Invoking it finds the message
 * window through findInstance, opens it and makes it the active window.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.netbeans.SSCMNBIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.windows.TopComponent;

public class SSCMNBMessageViewAction extends AbstractAction {

    public SSCMNBMessageViewAction() {
        super ("Surround SCM Messages");
        putValue(SMALL_ICON, SSCMNBIcons.VcsIcon_Action_Messages);
    }

    public void actionPerformed (ActionEvent evt) {
        TopComponent win = SSCMNBMessageViewTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
