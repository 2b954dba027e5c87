/*
 * Runs Rename on the selection. The action is enabled only for exactly one file or folder in a
 * project shared with this plugin's provider that the status cache marks as controlled.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * This class extends SSCMEAction and is for executing the "Rename File" menu item action.
 *
 * @see SSCMEMenuActions#scciRename(IResource[])
 *
 */
public class SSCMERenameFileAction extends SSCMEAction
{
	public void run(IAction action)
	{
		SSCMEMenuActions.scciRename( getSelectionAsArray() );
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
		
		if (selection.length == 1)
		{
			RepositoryProvider rp = RepositoryProvider.getProvider(selection[0].getProject());
			if (rp != null && rp.getID().equals(SSCMEPlugin.getProviderPackageId()) == true)
			{
				// Projects and other resource types are excluded before the cache lookup, so a
				// selected project never enables Rename.
				result = ( (selection[0].getType() == IResource.FOLDER) || (selection[0].getType() == IResource.FILE) );
				if (result == true)
				{
					under_vcs = SSCMEPlugin.getInstance().isUnderVCS(selection[0].getLocation());
					result = under_vcs;
				}
			}
		}
		
		return result;
	}
}
