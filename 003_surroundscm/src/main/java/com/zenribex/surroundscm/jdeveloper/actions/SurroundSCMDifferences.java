/*
 * Provides the Differences command, which shows changes for one controlled file through the
 * Surround SCM interface. getIdeAction and getCompareWithIdeAction create two menu actions under
 * separate command IDs, and both bind to this class. Either entry therefore creates a
 * SurroundSCMDifferences, whose constructor always registers the diff ID. isAvailable enables the
 * command only for a single selected file that is under version control.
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

public class SurroundSCMDifferences extends VCSCommand {
    public static final String SSCM_CMD_DIFF_TEXT = "Differences";
    public static final String SSCM_CMD_DIFF_NAME = "zenribex.surroundscm.diff";
    public static final int SSCM_CMD_DIFF_TYPE = 1;

    public static final String SSCM_CMD_COMPARE_TEXT = "Surround SCM";
    public static final String SSCM_CMD_COMPARE_NAME = "zenribex.surroundscm.compare";

	public static final int SSCM_CMD_DIFF_ID  = Ide.findOrCreateCmdID(SSCM_CMD_DIFF_NAME);
	/**
	 * A second command ID, used only by getCompareWithIdeAction. It has a separate name and text,
	 * but the handler class is the same.
	 */
	public static final int SSCM_CMD_COMPARE_ID  = Ide.findOrCreateCmdID(SSCM_CMD_COMPARE_NAME);

    public SurroundSCMDifferences() {
        super(SSCM_CMD_DIFF_ID, SSCM_CMD_DIFF_TYPE, SSCM_CMD_DIFF_NAME);
    }
    
    public static IdeAction getIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_DIFF_ID, 
					MetaClass.newMetaClass(SurroundSCMDifferences.class), SSCM_CMD_DIFF_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_D, SSCMIcons.VcsIcon_Action_Differences, null, false);
    }
    
    /**
     * Builds the compare-with entry with the SCM product name as its text and VK_S as its key
     * argument. It reuses the differences icon.
     */
    public static IdeAction getCompareWithIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_COMPARE_ID, 
					MetaClass.newMetaClass(SurroundSCMDifferences.class), SSCM_CMD_COMPARE_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_S, SSCMIcons.VcsIcon_Action_Differences, null, false);
    }
    
	/**
	 * Passes the whole selection to differences, although isAvailable only enables the command
	 * when exactly one item is selected. Returns 0 when getSSCM yields null.
	 */
	protected int doitImpl() throws Exception {
        Locatable[] locatables = getContextLocatables();
        List<URL> urls = new ArrayList<URL>();
        for ( int i = 0; i < locatables.length; ++i )
			urls.add(locatables[i].getURL() );
        		
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
        if ( sscm != null )
                return sscm.differences(SurroundSCMUtils.GetFilteredURLArray(urls));
        return 0;
	}
    
    @Override
    public boolean isAvailable() {
        Locatable[] locatables = getContextLocatables();
		int status = 0;
        // Enable if one file is selected and the file is in the repository.
        if (locatables.length == 1 ) {
        	status = SurroundSCMAddIn.getCachedStatus(locatables[0].getURL());
			if ((status & ISSCMFileStatus.SccStatus_Controlled ) != 0)
				return true;
		}
        
		return false;
    }
}
