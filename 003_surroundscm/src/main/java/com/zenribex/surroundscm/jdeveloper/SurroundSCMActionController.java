/*
 * Sets whether Surround SCM menu actions are enabled, and runs their commands while file system
 * events are paused. update builds the command for an action in the given context and copies the
 * command's availability into the action's enabled flag. invokeCommand calls startIgnoringEvents
 * on the add-in, runs the command through the superclass, re-evaluates every listed action so
 * menus match the new state, then resumes events.
 */
package com.zenribex.surroundscm.jdeveloper;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSController;

/**
 * This class handles the enabling/disabling of the menu option contained within the add-in.
 * Based on the click of a file or folder node some menu options may be enabled or disabled.
 */
public class SurroundSCMActionController extends VCSController {

    public SurroundSCMActionController() {
        super(SurroundSCMActionController.class.getPackage());
    }

    public boolean update(IdeAction action, Context context) {
        // If no command is created for the action, its enabled state is left unchanged.
        VCSCommand cmd = (VCSCommand)CommandProcessor.createCommandFromAction(action, context);
        if (cmd != null)
        {
            action.setEnabled(cmd.isAvailable());
        }

        // Returns true whether or not a command was found.
        return true;
    }

    protected int invokeCommand(IdeAction ideAction,
            Command command) throws Exception {

        int retVal = -1; //Start off with an unknown return val

        // Pausing first makes the listener ignore file changes from both the command and the
        // refresh that follows.
        SurroundSCMAddIn.startIgnoringEvents();
        try {
            retVal = super.invokeCommand(ideAction, command);
            updateAllSurroundSCM(command.getContext());
        } catch (Exception e) {
            // Resuming here too keeps events from staying paused when the command or refresh
            // throws; the exception is then rethrown as is.
            SurroundSCMAddIn.stopIgnoringEvents();
            throw e;
        }

        SurroundSCMAddIn.stopIgnoringEvents();

        return retVal;
    }

    /**
     * Calls update for each of the twelve actions, using the context of the command that just ran.
     */
    private void updateAllSurroundSCM(Context context) {

        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMAdd.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMCheckIn.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMCheckOut.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMDifferences.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMGet.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMHistory.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMLaunch.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMProperties.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRemove.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRename.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMUndoCheckOut.getIdeAction(), context );
        update( com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMViewChangelists.getIdeAction(), context );
    }
}
