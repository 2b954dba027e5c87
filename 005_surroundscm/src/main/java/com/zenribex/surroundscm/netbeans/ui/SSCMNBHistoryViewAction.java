/*
 * Action labelled "History in Netbeans" with the history icon. Invoking it finds the history
 * window through findInstance, opens it and makes it the active window.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.netbeans.SSCMNBIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.windows.TopComponent;

public class SSCMNBHistoryViewAction extends AbstractAction {

    public SSCMNBHistoryViewAction() {
        super ("History in Netbeans");
        putValue(SMALL_ICON, SSCMNBIcons.VcsIcon_Action_History);
    }

    public void actionPerformed (ActionEvent evt) {
        TopComponent win = SSCMNBHistoryViewTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
