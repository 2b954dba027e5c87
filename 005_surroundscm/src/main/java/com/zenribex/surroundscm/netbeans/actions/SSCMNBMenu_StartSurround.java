package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * SSCMNBMenu_StartSurround class
 *
 * This class is repsonsible for opening Surround SCM
 */
public class SSCMNBMenu_StartSurround extends CallableSystemAction {

    public SSCMNBMenu_StartSurround() {
        super();
    }

	/**
	 * Handles the events of opening a Surround SCM in SSCMNB.
	 *
	 */
    @Override
    public void performAction() {
        SSCMNBMenuActions.scciStartSurroundSCM();
	}

	/**
	 *
	 * @return Start Surround SCM
	 */
    @Override
    public java.lang.String getName() {
        return "Start Surround SCM";
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/main.png";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return true;
    }
	/**
	 * Enables Start Surround Menu action only for open a new surround
	 * @return true if the action is enabled
	 */
    @Override
    public boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        return ScmVersioningSystem.getInstance().approveActionEnable(null);
    }
}
