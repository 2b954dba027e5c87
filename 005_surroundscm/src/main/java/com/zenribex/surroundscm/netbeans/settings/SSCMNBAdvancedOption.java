/*
 * Adds the Surround SCM settings as an advanced entry in the NetBeans options dialog. The display
 * name and tooltip come from the class's resource bundle, and create returns a new
 * SSCMNBOptionsPanelController each time the dialog asks for one.
 */
package com.zenribex.surroundscm.netbeans.settings;

import org.netbeans.spi.options.AdvancedOption;
import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.NbBundle;

/**
 *
 * @description Netbeans allows for Advanced Options. This class provides that alternative of the options dialog.
 */
public final class SSCMNBAdvancedOption extends AdvancedOption {

    public String getDisplayName() {
        return NbBundle.getMessage(SSCMNBAdvancedOption.class, "AdvancedOption_DisplayName");
    }

    public String getTooltip() {
        return NbBundle.getMessage(SSCMNBAdvancedOption.class, "AdvancedOption_Tooltip");
    }
    
        /**
         * Creates controller for options dialog
         * @return 
         *      options panel controller
         */
    public OptionsPanelController create() {
        return new SSCMNBOptionsPanelController();
    }
}
