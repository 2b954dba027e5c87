package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.res.SSCMIcons;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ideri.importexport.ImportWizard;

/**
 * Class used to implement the SurroundSCM import wizard extension. Pull a
 * Surround SCM repository into JDeveloper.
 * 
 */
public class SurroundSCMImportWizard implements ImportWizard {

    private static final String IMPORT_WIZARD_NAME =
            "Repository from Surround SCM";

    private static final String IMPORT_WIZARD_TOOLTIP =
            "Import a Surround SCM repository";

    private static final Icon IMPORT_WIZARD_ICON =
            SSCMIcons.VcsIcon_Action_PullProject;

    /**
     * Default constructor.
     * 
     */
    public SurroundSCMImportWizard() {
        super();
    }

    /**
     * Gets the name of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the name of this extension
     */
    @Deprecated
    public String getImportWizardName(Context context) {
        return IMPORT_WIZARD_NAME;
    }

    /**
     * Gets the icon of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the icon of this extension
     */
    @Deprecated
    public Icon getImportWizardIcon(Context context) {
        return IMPORT_WIZARD_ICON;
    }

    /**
     * Gets the tooltip text of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the tooltip text of this extension
     */
    @Deprecated
    public String getImportWizardTooltipText(Context context) {
        return IMPORT_WIZARD_TOOLTIP;
    }

    /**
     * Is this extension available in the current context?
     * 
     * @param context the Context of the current extension context
     * @return true if the extension should be available
     */
    @Deprecated
    public boolean isAvailableAsImportWizard(Context context) {
        // only available if a connection to Surround SCM can be made
        return SurroundSCMAddIn.getSSCM().connect();
    }

    /**
     * Called when the extension is invoked. This extension will pull a Surround
     * SCM repository into JDeveloper.
     * 
     * @param context the Context of the current extension context
     * @param params the wizard parameters
     * @return true if the repository was imported; otherwise, false
     */
    public boolean invokeImportWizard(Context context, String[] params) {
        SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
        if (sscm == null) {
            return false;
        }
        return sscm.pullRepository(Ide.getMainWindow().getMainTitle());
    }
}
