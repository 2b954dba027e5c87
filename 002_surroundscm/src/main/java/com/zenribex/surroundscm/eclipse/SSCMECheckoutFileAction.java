/*
 * Check Out action: run sends the selection to SSCMEMenuActions.scciCheckout. After the base
 * checks, isEnabled looks for one selected resource, in a project mapped to this plugin's
 * provider, that can be checked out.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

//------------------------------------------------------------------------
// Title:       SSCMECheckoutFileAction - The extended Action Delegate class for providing
// 				the context menu Check Out function.
//------------------------------------------------------------------------

public class SSCMECheckoutFileAction extends SSCMEAction
{
	//--------------------------------------------------------------------------------------------------------
	// Construction

	public SSCMECheckoutFileAction()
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
		SSCMEMenuActions.scciCheckout( getSelectionAsArray() );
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
			for( int idx = 0; idx < resources.length && ! fEnabled; idx++ )
			{
				RepositoryProvider provider = RepositoryProvider.getProvider( resources[idx].getProject() );
				// The resource must be under version control and not already checked out by the
				// current user. A controlled file the user already holds leaves the flag false,
				// and the loop moves on to the next resource.
				if( provider != null && provider.getID().equals( SSCMEPlugin.getProviderPackageId() ) )
					fEnabled = SSCMEPlugin.getInstance().isUnderVCS( resources[idx].getLocation() ) &&
									! SSCMEPlugin.getInstance().isFileCheckedOutByMe( resources[idx].getLocation() );
			}
		}

		return fEnabled;
	}

}
