package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

/**
 * Implements the Refresh Status menu option handler which refreshes the
 * cached statuses.
 *
 */
public class SurroundSCMRefresh extends VCSCommand
{
    /** Menu text for this command. */
    public static final String SSCM_CMD_REFRESH_TEXT = "Refresh Status";
    /** Menu name for this command. */
    public static final String SSCM_CMD_REFRESH_NAME = "zenribex.surroundscm.refresh";
    /** Command type */
    public static final int SSCM_CMD_REFRESH_TYPE = 1;
    /** Globally unique integer used in communicating with the application */
    public static final int SSCM_CMD_REFRESH_ID = Ide.findOrCreateCmdID(SSCM_CMD_REFRESH_NAME);

    /**
     * Create a new menu item for this object.
     */
    public SurroundSCMRefresh()
    {
        super(SSCM_CMD_REFRESH_ID, SSCM_CMD_REFRESH_TYPE, SSCM_CMD_REFRESH_NAME);
    }

    /**
     * Create an a menu action for this object.
     * @return The action assigned to this object.
     */

    @SuppressWarnings("deprecation")
	public static IdeAction getIdeAction()
    {
        return IdeAction.findOrCreate(SSCM_CMD_REFRESH_ID,
            MetaClass.newMetaClass(SurroundSCMRefresh.class),
            SSCM_CMD_REFRESH_TEXT, VCSMenuConstants.ACTION_CATEGORY_VERSIONING,
            KeyEvent.VK_E,
            SSCMIcons.VcsIcon_Action_Refresh,
            null, false);
    }

    protected int doitImpl() throws Exception
    {
        SurroundSCMAddIn.refreshStatuses();
        
		return 0;
    }

    public boolean isAvailable() 
    {
    	return true;
    }
}
