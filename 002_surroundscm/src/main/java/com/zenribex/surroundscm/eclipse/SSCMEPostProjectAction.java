package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;

/**
 * This class extends SSCMEAction and is for executing the "Post Project" menu item action.
 *
 * @see SSCMEMenuActions#scciPostProject
 *
 */
public class SSCMEPostProjectAction extends SSCMEAction
{
	public void run(IAction action)
	{
		SSCMEMenuActions.scciPostProject(  (IProject)(getSelectionAsArray()[0]) );
	}
	
	protected boolean isEnabled()
	{
		boolean result;
		
		IResource[] selection = getSelectionAsArray();
		if (selection == null || selection.length ==0)
		{
			result= false;
		}
		else
		{
			result = (selection != null && selection[0].getType() == IResource.PROJECT);
		}
			
		return result;
	}
}
