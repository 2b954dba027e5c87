/*
 * Provides the Properties command, which shows Surround SCM properties for one version-controlled
 * file. isAvailable enables it only when a single item is selected and its cached status has the
 * controlled bit. doitImpl collects the selected URLs, filters them through SurroundSCMUtils and
 * calls the interface's properties. getIdeAction and the constructor share one command ID, which
 * links the menu action to this class.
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

public class SurroundSCMProperties  extends VCSCommand{
    public static final String SSCM_CMD_PROPERTIES_TEXT = "Properties";
	public static final String SSCM_CMD_PROPERTIES_NAME = "zenribex.surroundscm.properties";
    public static final int SSCM_CMD_PROPERTIES_TYPE = 1;
	public static final int SSCM_CMD_PROPERTIES_ID  = Ide.findOrCreateCmdID(SSCM_CMD_PROPERTIES_NAME);

    public SurroundSCMProperties() {
        super(SSCM_CMD_PROPERTIES_ID, SSCM_CMD_PROPERTIES_TYPE, SSCM_CMD_PROPERTIES_NAME);
    }
    
    public static IdeAction getIdeAction() {
        return IdeAction.findOrCreate(SSCM_CMD_PROPERTIES_ID, 
					MetaClass.newMetaClass(SurroundSCMProperties.class), SSCM_CMD_PROPERTIES_TEXT,
                    VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_P, SSCMIcons.VcsIcon_Action_Properties, null, false);
    }
    
	/**
	 * Builds the URL list from the whole selection and returns the result of properties. If
	 * getSSCM returns null, nothing runs and 0 is returned.
	 */
	protected int doitImpl() throws Exception {
        Locatable[] locatables = getContextLocatables();
        List<URL> urls = new ArrayList<URL>();
        for ( int i = 0; i < locatables.length; ++i )
			urls.add(locatables[i].getURL() );
        		
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
        if ( sscm != null )
                return sscm.properties(SurroundSCMUtils.GetFilteredURLArray(urls));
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
