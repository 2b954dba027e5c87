package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

//////////////////////////////////////////////////////////////////////////////
//
// Class:			SSCMEUncheckoutFileAction
//
// Description:	Menu action that undoes the check out of the selected files
//
//////////////////////////////////////////////////////////////////////////////
public class SSCMEUncheckoutFileAction extends SSCMEAction
{
	//////////////////////////////////////////////////////////////////////////
	// Overrides for class SSCMEAction
	//////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////
	//
	// run
	//
	// Description:	This method is called when the user clicks on the menu
	//				item.  It calls the method to perform the action for the
	//				selected resources.
	//
	//////////////////////////////////////////////////////////////////////////
	public void run(IAction action)
	{
		SSCMEMenuActions.scciUncheckout(getSelectionAsArray());
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// enabled
	//
	// Description:	This method is called to determine if the menu item is
	//				to be enabled or not.  The menu item is enabled if any
	//				of the selected resources managed by Surround SCM is
	//				checked out to the current user
	//
	//////////////////////////////////////////////////////////////////////////
	protected boolean isEnabled()
	{
		// Call base class method to make sure action is enabled
		if (!super.isEnabled())
		{
			return false;
		}

		// Get selected resources
		IResource selectedResources[] = getSelectionAsArray();

		// If size is zero, return false
		if (selectedResources.length == 0)
		{
			return false;
		}

		// Loop through the resources until one is found that is checked out to the current user
		boolean bAllFilesCheckedOut = false;
		for (int i = 0; i < selectedResources.length && !bAllFilesCheckedOut; i++)
		{
			// Check to see if this resource is managed by Surround SCM
			RepositoryProvider provider = RepositoryProvider.getProvider(selectedResources[i].getProject());
			if (provider != null && provider.getID().equals(SSCMEPlugin.getProviderPackageId()))
			{
				bAllFilesCheckedOut = SSCMEPlugin.getInstance().isFileCheckedOutByMe(selectedResources[i].getLocation());
			}
		}

		return bAllFilesCheckedOut;
	}
}
