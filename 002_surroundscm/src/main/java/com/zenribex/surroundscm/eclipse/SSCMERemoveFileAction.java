/*
 * Runs Remove on the selection. The action is enabled when at least one selected resource belongs
 * to a project shared with this provider and is cached as under version control.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.team.core.RepositoryProvider;

/**
 * This class extends SSCMEAction and is for executing the "Remove File" menu item action.
 *
 * @see SSCMEMenuActions#scciRemove(IResource[])
 *
 */
public class SSCMERemoveFileAction extends SSCMEAction
{
	public void run(IAction action)
	{
		SSCMEMenuActions.scciRemove( getSelectionAsArray() );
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
		
		// The loop stops at the first qualifying resource. For example, in the selection
		// {unshared.txt, controlled.java} the action is enabled by the second item.
		for (int i = 0; i < selection.length && result == false; i++)
		{
			RepositoryProvider rp = RepositoryProvider.getProvider(selection[i].getProject());
			if (rp != null && rp.getID().equals(SSCMEPlugin.getProviderPackageId()) == true)
			{
				under_vcs = SSCMEPlugin.getInstance().isUnderVCS(selection[i].getLocation());
				result = under_vcs;
			}
		}
		
		return result;
	}
}
