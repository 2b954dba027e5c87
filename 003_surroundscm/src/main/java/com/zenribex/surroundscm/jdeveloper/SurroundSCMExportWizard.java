package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.res.SSCMIcons;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideri.importexport.ExportWizard;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

/**
 * Class to implement the SurroundSCM export wizard extension. Add the workspace
 * and project files to a Surround SCM repository.
 * 
 */
public class SurroundSCMExportWizard implements ExportWizard {

    private static final String EXPORT_WIZARD_NAME =
            "Workspace to Surround SCM";

    private static final String EXPORT_WIZARD_TOOLTIP =
            "Export the active workspace to Surround SCM";

    private static final Icon EXPORT_WIZARD_ICON =
            SSCMIcons.VcsIcon_Action_PostProject;

    /**
     * Default constructor.
     * 
     */
    public SurroundSCMExportWizard() {
        super();
    }

    /**
     * Gets the name of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the name of this extension
     */
    @Deprecated
    public String getExportWizardName(Context context) {
        return EXPORT_WIZARD_NAME;
    }

    /**
     * Gets the icon of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the icon of this extension
     */
    @Deprecated
    public Icon getExportWizardIcon(Context context) {
        return EXPORT_WIZARD_ICON;
    }

    /**
     * Gets the tooltip text of this extension.
     * 
     * @param context the Context of the current extension context
     * @return the tooltip text of this extension
     */
    @Deprecated
    public String getExportWizardTooltipText(Context context) {
        return EXPORT_WIZARD_TOOLTIP;
    }

    /**
     * Is this extension available in the current context?
     * 
     * @param context the Context of the current extension context
     * @return true if the extension should be available
     */
    @Deprecated
    public boolean isAvailableAsExportWizard(Context context) {
        // only available if a connection to Surround SCM can be made
        return SurroundSCMAddIn.getSSCM().connect();
    }

    /**
     * Called when the extension is invoked. This extension will add the
     * workspace and all of its projects' files to the target Surround SCM
     * repository.
     * 
     * @param context the Context of the current extension context
     * @param params the wizard parameters
     * @return true if the workspace was exported; otherwise, false
     */
    public boolean invokeExportWizard(Context context, String[] params) {
        boolean success = false;
        SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
        Workspace workspace = context.getWorkspace();
        if (sscm == null || workspace == null) {
            return success;
        }
        String wsname = workspace.getShortLabel();
        if (wsname.endsWith(".jws")) { //$NON-NLS-1$
            wsname = wsname.substring(0, wsname.length() - 4);
        }

        String workingfolder = sscm.getWorkDir(workspace.getURL());
        if (workingfolder.isEmpty() && !sscm.bindWorkspace(
                workspace.getURL(), wsname, Ide.getMainWindow().getMainTitle())) {
            return false;
        }
        Project[] projects = workspace.projects().toArray(new Project[0]);
        int nowsfiles = -1;
        URL[] projurls = null;
        List<URL> urls = new ArrayList<URL>();
        Project nextproj = null;
        URL nexturl = null;
        // include ws file
        urls.add(workspace.getURL());
        // loop through each associated project
        for (int i = 0; i < projects.length; i++) {
            nextproj = projects[i];
            // get list of urls of project files (including the project file)
            try {
                projurls =
                        VCSModelUtils
                                .listProjectURLs(nextproj, null);
            } catch (Exception nettex) {
                continue; // try next one
            }
            // add all non-null project file URLs
            for (int j = 0; j < projurls.length; j++) {
                nexturl = projurls[j];
                if (nexturl != null) {
                    urls.add(projurls[j]);
                }
            }
        }
        if (sscm != null) {
            nowsfiles = sscm.add(SurroundSCMUtils.GetFilteredURLArray(urls));
        }
        success = (nowsfiles == 0);
        return success;
    }
}
