/*
 * Runs the add-in's connect step as an IDE command. Unlike its siblings, it has no getIdeAction
 * and no isAvailable override, so its enablement comes from VCSCommand.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;

import oracle.ide.Ide;
import oracle.jdeveloper.vcs.spi.VCSCommand;

public class SurroundSCMConnect extends VCSCommand {
     public static final String SSCM_CMD_CONNECT_NAME = "zenribex.surroundscm.connect";
     public static final int SSCM_CMD_CONNECT_TYPE = 1;
     public static final int SSCM_CMD_CONNECT_ID = Ide.findOrCreateCmdID(SSCM_CMD_CONNECT_NAME);
    
     public SurroundSCMConnect() {
     	super(SSCM_CMD_CONNECT_ID, SSCM_CMD_CONNECT_TYPE, SSCM_CMD_CONNECT_NAME);
     }
     
     protected int doitImpl() throws Exception {
    	  SurroundSCMAddIn addin = SurroundSCMAddIn.getSSCMAddIn();
    	  
    	  // The null check short-circuits, so connect is never called without an add-in. The
    	  // result is 0 on success and -1 otherwise.
    	  if ( addin != null && addin.connect() )
    		  return 0;
    	  
    	  return -1;
     }
}
