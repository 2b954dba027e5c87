/*
 * Runs the Properties command on the selection. The command is enabled only for a single resource
 * whose project is shared with this plugin's provider and which the status cache records as
 * controlled.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * This class extends SSCMEAction and is for executing the "Properties" menu item action.
 *
 * @see SSCMEMenuActions#scciProperties(IResource[])
 *
 */
public class SSCMEPropertiesAction extends SSCMEAction
{
	public void run(IAction action)
	{
		SSCMEMenuActions.scciProperties( getSelectionAsArray() );
	}
	
	protected boolean isEnabled()
	{
		if (super.isEnabled() == false)
		{
			return false;
		}
		
		boolean result = false;
		boolean under_vcs;
		
		IResource [] selection;

		selection = getSelectionAsArray();
		
		// A multi-resource selection always disables the action.
		if (selection.length == 1)
		{
			RepositoryProvider rp = RepositoryProvider.getProvider(selection[0].getProject());
			if (rp != null && rp.getID().equals(SSCMEPlugin.getProviderPackageId()) == true)
			{
				// This reads only the cached status, so a file that has not been refreshed yet
				// stays disabled.
				under_vcs = SSCMEPlugin.getInstance().isUnderVCS(selection[0].getLocation());
				result = under_vcs;
			}
		}
		else
		{
			result = false;
		}
		
		return result;
	}
}
