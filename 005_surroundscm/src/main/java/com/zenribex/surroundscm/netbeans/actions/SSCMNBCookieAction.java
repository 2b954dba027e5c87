/*
 * Base for the plugin's node menu actions that can recompute their own enablement after an
 * operation. refreshAllActions gets the action list for the first node's lookup from
 * SSCMNBAnnotator and has each cookie action re-check the same nodes.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBAnnotator;

import java.awt.EventQueue;

import javax.swing.Action;

import org.openide.nodes.Node;
import org.openide.util.actions.CookieAction;

public abstract class SSCMNBCookieAction extends CookieAction {//to refresh an action

    /**
     * Re-runs the subclass's enable test and applies the result. It is queued with invokeLater so
     * that the Swing enabled state changes on the event thread, even when the caller runs
     * elsewhere.
     */
    public void RefreshAction(final Node[] p_nodes) {
        if ((p_nodes == null) || (p_nodes.length < 1) || (p_nodes[0] == null))
            return;
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                setEnabled(enable(p_nodes)); // also drops the enablement NodeAction kept for the last nodes
            }
        });
    }
    
    public void refreshAllActions(final Node[] p_nodes) {
        if ((p_nodes == null) || (p_nodes.length < 1) || (p_nodes[0] == null))
            return;
        Action[] temp = SSCMNBAnnotator.getActions(p_nodes[0].getLookup());
        for(int i = 0; i < temp.length; i++){
            // Only CookieAction entries are refreshed. Null slots and other actions in the list
            // are skipped.
            if ((temp[i] != null) && (temp[i] instanceof CookieAction))
                ((SSCMNBCookieAction)temp[i]).RefreshAction(p_nodes);
        }
    }
}
