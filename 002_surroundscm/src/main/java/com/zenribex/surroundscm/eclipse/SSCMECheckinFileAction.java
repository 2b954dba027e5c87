/*
 * Check In action: run passes the selection to SSCMEMenuActions.scciCheckin. After the base
 * checks, the action is enabled only when some selected resource, in a project mapped to this
 * plugin's provider, is checked out by the current user.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

//------------------------------------------------------------------------
// Title:       SSCMECheckinFileAction - The extended Action Delegate class for providing
// 				the context menu Check In function.
//------------------------------------------------------------------------

public class SSCMECheckinFileAction extends SSCMEAction
{
	//--------------------------------------------------------------------------------------------------------
	// Construction

	public SSCMECheckinFileAction()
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
		SSCMEMenuActions.scciCheckin( getSelectionAsArray() );
	}

	/**
	 * Method isEnabled.
	 * @return boolean
	 */
	protected boolean isEnabled()
	{
		if( ! super.isEnabled() )
			return false;

		// Non-null and non-empty here, because the base check rejects a null array.
		IResource[] resources = getSelectionAsArray();
		boolean fEnabled = false;
		if( resources.length == 0 )
			fEnabled = false;
		else
		{
			// Stops at the first checked-out resource. With three files where only the second is
			// checked out by the user, the action is enabled on the second pass and the third is
			// never examined.
			for( int idx = 0; idx < resources.length && ! fEnabled; idx++ )
			{
				RepositoryProvider provider = RepositoryProvider.getProvider( resources[idx].getProject() );
				if( provider != null && provider.getID().equals( SSCMEPlugin.getProviderPackageId() ) )
					fEnabled = SSCMEPlugin.getInstance().isFileCheckedOutByMe( resources[idx].getLocation() );
			}
		}

		return fEnabled;
	}

}
