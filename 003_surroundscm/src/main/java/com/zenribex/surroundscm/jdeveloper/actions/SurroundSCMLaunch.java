/*
 * Provides the IDE command that starts the Surround SCM client through the SCM interface. It does
 * not depend on the selection, and getIdeAction registers its menu entry with the product icon.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMInterface;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

public class SurroundSCMLaunch  extends VCSCommand {
	 public static final String SSCM_CMD_LAUNCH_TEXT = "Start Surround SCM";
		
     public static final String SSCM_CMD_LAUNCH_NAME = "zenribex.surroundscm.launch";
     public static final int SSCM_CMD_LAUNCH_TYPE = 1;
     public static final int SSCM_CMD_LAUNCH_ID = Ide.findOrCreateCmdID(SSCM_CMD_LAUNCH_NAME);
    
     public SurroundSCMLaunch() {
     	super(SSCM_CMD_LAUNCH_ID, SSCM_CMD_LAUNCH_TYPE, SSCM_CMD_LAUNCH_NAME);
     }
   
     public static IdeAction getIdeAction() {
     	  return IdeAction.findOrCreate(SSCM_CMD_LAUNCH_ID, 
	  		    MetaClass.newMetaClass(SurroundSCMLaunch.class), SSCM_CMD_LAUNCH_TEXT,
	  	        VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_S, SSCMIcons.VcsIcon_Zenribex, null, false);
   }
     
     /**
      * Calls launch with no arguments and returns its result, or 0 when getSSCM yields null.
      */
     protected int doitImpl() throws Exception {
    	 SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
         if ( sscm != null )
                 return sscm.launch();
         
         return 0;
     }
     
     /**
      * Always enabled, because launching depends on neither the selected files nor their status.
      */
     @Override
     public boolean isAvailable() {
    	 return true;
     }
}
