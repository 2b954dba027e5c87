/*
 * Adds an action that needs no selection and opens and focuses the message view window.
 * performAction posts the work to the AWT event thread, where the window is looked up, opened, and
 * then made active, in that order.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.ui.SSCMNBMessageViewTopComponent;

import java.awt.EventQueue;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

public final class SSCMNBMenu_MessageView extends CallableSystemAction {

    @Override
    public void performAction() {
        // asynchronous() returns true, so performAction may run off the event thread. The window
        // calls are therefore posted with invokeLater, because Swing components must be touched on
        // that thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // open precedes requestActive, so the window is placed in the layout before it is
                // asked to take focus.
                TopComponent win = SSCMNBMessageViewTopComponent.findInstance();
                win.open();
                win.requestActive();
            }
        });
    }

    @Override
    public String getName() {
        return "Surround SCM Messages"; // NOI18N
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/listview.png"; // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return true;
    }
}
