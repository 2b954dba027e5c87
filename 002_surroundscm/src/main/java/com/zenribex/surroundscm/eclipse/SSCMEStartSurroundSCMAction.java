package com.zenribex.surroundscm.eclipse;

import org.eclipse.jface.action.IAction;

/**
 * This class extends SSCMEAction and is for executing the "Start Surround SCM" menu item action.
 *
 * @see SSCMEMenuActions#scciStartSurroundSCM()
 *
 */
public class SSCMEStartSurroundSCMAction extends SSCMEAction
{
	public void run(IAction action)
	{
		SSCMEMenuActions.scciStartSurroundSCM();
	}
	
	protected boolean isEnabled()
	{
		return true;
	}
}
