/*
 * Provides the IDE command that sends the selected items to the Surround SCM interface to be
 * added. The IDE asks isAvailable whether to enable the command, which checks cached per-file
 * status bits, and calls doitImpl to run it. getIdeAction registers the menu action under the same
 * command ID as the constructor.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMInterface;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMUtils;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

public class SurroundSCMAdd extends VCSCommand {
    public static final String SSCM_CMD_ADD_TEXT = "Add";
	public static final String SSCM_CMD_ADD_NAME = "zenribex.surroundscm.add";
    public static final int SSCM_CMD_ADD_TYPE = 2;
	/**
	 * Resolved once when the class loads, so the constructor and getIdeAction refer to the same
	 * registered command.
	 */
	public static final int SSCM_CMD_ADD_ID  = Ide.findOrCreateCmdID(SSCM_CMD_ADD_NAME);

    public SurroundSCMAdd() {
        super(SSCM_CMD_ADD_ID, SSCM_CMD_ADD_TYPE, SSCM_CMD_ADD_NAME);
    }
    
    public static IdeAction getIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_ADD_ID, 
					MetaClass.newMetaClass(SurroundSCMAdd.class), SSCM_CMD_ADD_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_A, SSCMIcons.VcsIcon_Action_Add, null, false);
    }
    
	/**
	 * Gathers the URL of every selected item and passes the filtered array to add, returning its
	 * result. When getSSCM yields null, nothing runs and 0 is returned.
	 */
	protected int doitImpl() throws Exception {
        Locatable[] locatables = getContextLocatables();
        List<URL> urls = new ArrayList<URL>();
        for ( int i = 0; i < locatables.length; ++i )
			urls.add(locatables[i].getURL() );
        		
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
        if ( sscm != null )
                return sscm.add(SurroundSCMUtils.GetFilteredURLArray(urls));
        return 0;
	}
    
    @Override
    public boolean isAvailable() {
        Locatable[] locatables = getContextLocatables();
		int status = 0;
        // Enable if at least one selected file can be added (i.e., it is not in the repository).
        for ( int i = 0; i < locatables.length; ++i )
        {
        	// Uses the cached status instead of asking the server. The loop stops at the first
        	// match, so an empty selection falls through to false.
        	status = SurroundSCMAddIn.getCachedStatus(locatables[i].getURL());
			if ((status & ISSCMFileStatus.SccStatus_NotControlled ) != 0)
				return true;
        }
		return false;
    }
}
