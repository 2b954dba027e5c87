/*
 * Provides the Check Out command for the files selected in the IDE. isAvailable looks at the
 * cached status bits to decide whether any selected file can be checked out. doitImpl then passes
 * the URLs of the whole selection, after filtering, to the Surround SCM interface's checkOut.
 * getIdeAction binds the menu entry to this class through the shared command ID.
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

public class SurroundSCMCheckOut extends VCSCommand {
    public static final String SSCM_CMD_CHECKOUT_TEXT = "Check Out";
	public static final String SSCM_CMD_CHECKOUT_NAME = "zenribex.surroundscm.checkout";
    public static final int SSCM_CMD_CHECKOUT_TYPE = 2;
	public static final int SSCM_CMD_CHECKOUT_ID  = Ide.findOrCreateCmdID(SSCM_CMD_CHECKOUT_NAME);

    public SurroundSCMCheckOut() {
        super(SSCM_CMD_CHECKOUT_ID, SSCM_CMD_CHECKOUT_TYPE, SSCM_CMD_CHECKOUT_NAME);
    }
    
    public static IdeAction getIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_CHECKOUT_ID, 
					MetaClass.newMetaClass(SurroundSCMCheckOut.class), SSCM_CMD_CHECKOUT_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_O, SSCMIcons.VcsIcon_Action_Checkout, null, false);
    }
    
	/**
	 * Sends the filtered URLs of the whole selection to checkOut. If getSSCM returns null, it
	 * skips the operation and returns 0.
	 */
	protected int doitImpl() throws Exception {
        Locatable[] locatables = getContextLocatables();
        List<URL> urls = new ArrayList<URL>();
        for ( int i = 0; i < locatables.length; ++i )
			urls.add(locatables[i].getURL() );
        		
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
        if ( sscm != null )
                return sscm.checkOut(SurroundSCMUtils.GetFilteredURLArray(urls));
        return 0;
	}
    
    @Override
    public boolean isAvailable() {
        Locatable[] locatables = getContextLocatables();
		int status = 0;
        // Enable if at least one selected file can be checked out (i.e., it is not checked out to the developer already).
        for ( int i = 0; i < locatables.length; ++i )
        {
        	status = SurroundSCMAddIn.getCachedStatus(locatables[i].getURL());
			// A file counts only if it is controlled and neither the checked-out-by-user bit nor
			// the exclusive-checkout bit is set. For example, a controlled file the user already
			// has checked out fails this test, and the loop moves on to the next file.
			if ((status & ISSCMFileStatus.SccStatus_Controlled ) != 0 &&
				(status & ISSCMFileStatus.SccStatus_CheckedOutByUser) == 0 && 
				(status & ISSCMFileStatus.SccStatus_CheckedOutExclusive) == 0 )
				return true;
        }
		// Reached when the selection is empty or when no file passes all three bit tests.
		return false;
    }

}
