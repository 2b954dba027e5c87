/*
 * Provides the IDE command that opens the pending-changes window. Unlike the file commands, it
 * reads no selection or SCM status. It asks the dock station to show the window registered under
 * SurroundSCMPendingChangesWindow's view ID, and getIdeAction binds the menu entry to this class.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.jdeveloper.SurroundSCMPendingChangesWindow;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

public class SurroundSCMPendingChanges extends VCSCommand {
	public static final String SSCM_CMD_PENDINGCHANGES_TEXT = "Pending Changes";
	public static final String SSCM_CMD_PENDINGCHANGES_NAME = "zenribex.surroundscm.pendingchanges";

    public static final int SSCM_CMD_PENDINGCHANGES_TYPE = 1;

    public static final int SSCM_CMD_PENDINGCHANGES_ID = Ide.findOrCreateCmdID(SSCM_CMD_PENDINGCHANGES_NAME);
    public SurroundSCMPendingChanges() {
        super(SSCM_CMD_PENDINGCHANGES_ID, SSCM_CMD_PENDINGCHANGES_TYPE, SSCM_CMD_PENDINGCHANGES_NAME);
    }
    
    /**
     * Reuses the product icon and passes VK_S as the key argument for the Pending Changes entry.
     */
    public static IdeAction getIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_PENDINGCHANGES_ID, 
					MetaClass.newMetaClass(SurroundSCMPendingChanges.class), SSCM_CMD_PENDINGCHANGES_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_S, SSCMIcons.VcsIcon_Zenribex, null, false);
    }
    
	protected int doitImpl() throws Exception {
		// Looks up the dock station and makes the dockable visible by its view ID. The command
		// never calls the SCM interface and always returns 0.
		DockStation dockStation = DockStation.getDockStation();
		dockStation.setDockableVisible(SurroundSCMPendingChangesWindow.VIEW_ID.getId(), true);
		return 0;
	}
    
    @Override
    public boolean isAvailable() {
        return true;
    }

}
