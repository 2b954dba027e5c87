package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;

//------------------------------------------------------------------------
// Title:       SSCMEConfigureIntegrationAction - The extended Action Delegate class for
// 				configuring a project's integration from the context menu.
//------------------------------------------------------------------------

public class SSCMEConfigureIntegrationAction extends SSCMEAction
{
	//--------------------------------------------------------------------------------------------------------
	// Construction

	public SSCMEConfigureIntegrationAction()
	{
		super();
	}


	//--------------------------------------------------------------------------------------------------------
	// Interface Implementation - IActionDelegate

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action)
	{
		SSCMEMenuActions.scciConfigureIntegration( (IProject)getSelectionAsArray()[0] );
	}

	/**
	 * Method isEnabled.
	 * @return boolean
	 */
	protected boolean isEnabled()
	{
		IResource[] resource = getSelectionAsArray();
		if( resource == null || resource.length == 0  )
			return false;
		else
		{
			return ( resource != null &&
				     resource[0].getType() == IResource.PROJECT );
    	}
	}

}
