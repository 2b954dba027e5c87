/*
 * Controls the Surround SCM panel of the options dialog: creates the panel, loads it from the
 * settings when the dialog opens and stores it when the user applies the changes.
 */
package com.zenribex.surroundscm.netbeans.settings;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

final class SSCMNBOptionsPanelController extends OptionsPanelController {

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private SSCMNBPanel panel;

    public void update() {
        getPanel().load();
    }

    public void applyChanges() {
        getPanel().storeAndRefresh();
    }

    public void cancel() {
    }

    public boolean isValid() {
        return getPanel().valid();
    }

    public boolean isChanged() {
        return true;
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    private SSCMNBPanel getPanel() {
        if (panel == null) {
            panel = new SSCMNBPanel(this);
        }
        return panel;
    }
}
