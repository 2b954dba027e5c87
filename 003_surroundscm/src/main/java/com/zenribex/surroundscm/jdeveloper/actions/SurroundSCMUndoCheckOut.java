/*
 * Undoes the check-out of selected items through Surround SCM. isAvailable enables the command
 * from cached statuses alone. doitImpl gathers the URLs of all context locatables, filters them
 * with SurroundSCMUtils and passes them to the shared interface's undoCheckOut, returning that
 * call's result.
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

/**
 * Implements the Undo Check Out menu option handler which undoes the check
 * out of the selected items through the Surround SCM interface.
 *
 */
public class SurroundSCMUndoCheckOut extends VCSCommand
{
    public static final String SSCM_CMD_UNDOCHECKOUT_TEXT = "Undo Check Out";
    /**
     * The command ID is derived from this exact string, so editing it gives the command a new ID.
     */
    public static final String SSCM_CMD_UNDOCHECKOUT_NAME = "zenribex.surroundscm.undcocheckout";
    public static final int SSCM_CMD_UNDOCHECKOUT_TYPE = 2;
    public static final int SSCM_CMD_UNDOCHECKOUT_ID =
        Ide.findOrCreateCmdID(SSCM_CMD_UNDOCHECKOUT_NAME);

    public SurroundSCMUndoCheckOut()
    {
        super(SSCM_CMD_UNDOCHECKOUT_ID, SSCM_CMD_UNDOCHECKOUT_TYPE, SSCM_CMD_UNDOCHECKOUT_NAME);
    }

    public static IdeAction getIdeAction()
    {
        return IdeAction.findOrCreate(SSCM_CMD_UNDOCHECKOUT_ID,
            MetaClass.newMetaClass(SurroundSCMUndoCheckOut.class),
            SSCM_CMD_UNDOCHECKOUT_TEXT, VCSMenuConstants.ACTION_CATEGORY_VERSIONING,
            KeyEvent.VK_U,
            SSCMIcons.VcsIcon_Action_UndoCheckout,
            null, false);
    }

    protected int doitImpl() throws Exception
    {
        final Locatable[] l = getContextLocatables();
        
        List<URL> urls = new ArrayList<URL>();
        
        for (int i = 0; i < l.length; i++)
        	urls.add(l[i].getURL());
        
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
		// When the add-in has no interface, nothing is undone and 0 is returned.
		if ( sscm != null)
			return sscm.undoCheckOut(SurroundSCMUtils.GetFilteredURLArray(urls));
		
		return 0;
    }

    public boolean isAvailable()
    {
        final Locatable[] l = getContextLocatables();
		int status = 0;

		// Only the checked-out-by-user bit matters here, unlike Remove and Rename, which test for
		// controlled and not checked out. One selected item carrying that bit enables the command.
		// For example, three files of which only the last is checked out by the user still return
		// true. An empty selection returns false.
		for ( int i = 0; i < l.length; i++ )
		{
			status = SurroundSCMAddIn.getCachedStatus(l[i].getURL());
		   
			if ( ( status & ISSCMFileStatus.SccStatus_CheckedOutByUser ) != 0 )
				return true;
		}
		
		return false;
    }
}
