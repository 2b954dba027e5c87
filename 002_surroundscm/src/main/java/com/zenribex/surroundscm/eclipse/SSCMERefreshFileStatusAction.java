/*
 * Refreshes the cached Surround status for the selection. A project selection is refreshed as a
 * whole project, and any other selection is refreshed file by file.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;

/**
 * This class extends SSCMEAction and is for executing the "Refresh File Status" menu item action.
 *
 * @see SSCMEMenuActions#scciRefreshFileStatus
 * @see SSCMEMenuActions#scciRefreshProjectStatus
 *
 */
public class SSCMERefreshFileStatusAction extends SSCMEAction
{
	public void run(IAction action)
	{        
		IResource [] selected;
		selected = getSelectionAsArray();
        
        // Only the first selected resource is checked. If it is a project, the whole project is
        // refreshed and any other selected items are not processed separately.
        if (selected != null && selected[0].getType() == IResource.PROJECT)
        {
            SSCMEMenuActions.scciRefreshProjectStatus(null, (IProject)selected[0]);
		}
		else
        {
    		SSCMEMenuActions.scciRefreshFileStatus(null, selected, true);
        }
	}
	
	protected boolean isEnabled()
	{
        boolean result = false;
		IResource [] selected = getSelectionAsArray();
        
        // A project selection enables the action without the base class check. Other selections
        // need the base check and at least one resource.
        if (selected != null && selected.length > 0 && selected[0].getType() == IResource.PROJECT)
        {
            result = true;
        }
		else
        {
			result = super.isEnabled();
	        result = result && getSelectionAsArray().length > 0;
        }
		
		return result;
	}
}
