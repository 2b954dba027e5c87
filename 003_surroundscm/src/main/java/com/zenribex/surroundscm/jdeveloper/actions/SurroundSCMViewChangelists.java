/*
 * Shows the changelists for the workspace's active project through Surround SCM. Unlike the file
 * commands, it ignores the selection. isAvailable only checks that a context with a workspace
 * exists, and doitImpl, under the same check, passes the active project's URL to the shared
 * interface's changelists call.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMInterface;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

/**
 * Implements the View Changelists menu option handler which shows the
 * changelists for the active project.
 *
 */
public class SurroundSCMViewChangelists extends VCSCommand
{
    public static final String SSCM_CMD_VIEWCHANGELISTS_TEXT = "View Changelists";
    public static final String SSCM_CMD_VIEWCHANGELISTS_NAME = "zenribex.surroundscm.changelists";
    public static final int SSCM_CMD_VIEWCHANGELISTS_TYPE = 2;
    public static final int SSCM_CMD_VIEWCHANGELISTS_ID =
        Ide.findOrCreateCmdID(SSCM_CMD_VIEWCHANGELISTS_NAME);

    public SurroundSCMViewChangelists()
    {
        super(SSCM_CMD_VIEWCHANGELISTS_ID, SSCM_CMD_VIEWCHANGELISTS_TYPE, SSCM_CMD_VIEWCHANGELISTS_NAME);
    }

    public static IdeAction getIdeAction()
    {
        return IdeAction.findOrCreate(SSCM_CMD_VIEWCHANGELISTS_ID,
            MetaClass.newMetaClass(SurroundSCMViewChangelists.class),
            SSCM_CMD_VIEWCHANGELISTS_TEXT, VCSMenuConstants.ACTION_CATEGORY_VERSIONING,
            KeyEvent.VK_V,
            SSCMIcons.VcsIcon_Changelists,
            null, false);
    }

    protected int doitImpl() throws Exception
    {
        // Both context and workspace are checked before use; without them the method skips
        // straight to returning 0.
        if (context != null && context.getWorkspace() != null)
        {
            // The project URL goes to the interface as read, without the URL filtering the file
            // commands apply.
            final URL projPath = context.getWorkspace().getActiveProjectURL();
            
        	SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
        	
        	if ( sscm != null)
        		return sscm.changelists(projPath);
        }
		return 0;
    }

    public boolean isAvailable()
    {
        // This mirrors the guard in doitImpl, so the command is offered exactly when doitImpl can
        // reach the workspace.
        if (context != null && context.getWorkspace() != null)
            return true;
        return false;
    }
}
