/*
 * Holds two IDE listeners that keep Surround SCM in step with JBuilder. The project listener
 * refreshes the status of a changed node. When a project becomes active, the browser listener
 * looks up the "Surround SCM" VCS. If it is active for that project, the listener sets up the
 * message view, clears the status cache, reopens the project and registers the project listener
 * kept in the VCS's own listener set. Otherwise it removes the message view and closes the
 * project.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectAdapter;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.teamdev.vcs.VCSFactory;

// Manages the listeners for the plugin
public class SSCMOTActiveListeners
{
	////////////////////////////////////////////////////
	// public members
	public ProjectListener m_projectlistener;
	public BrowserListener m_browserlistener;

    ////////////////////////////////////////////////////
	// construction
	public SSCMOTActiveListeners()
	{	
	m_projectlistener = new ProjectAdapter()
	{
  		public void nodeChildrenChanged(Project project, Node node)
		{
		}
		
		public void projectPropertyChanged(Project project, String propertyName, String oldValue, String newValue, String concern)
		{
		}
		
		public void nodeChanged(Project project, Node node)
		{
			// The refresh call takes an array of paths, so the node's long display name goes into
			// a one-element array. The project comes from the active browser, not from the project
			// argument.
			String[] astrFiles = new String[1];
			astrFiles[0] = node.getLongDisplayName();
			SSCMOTMenuActions.scciRefreshFileStatus((JBProject)Browser.getActiveBrowser().getActiveProject(), astrFiles);
		}
	};

    m_browserlistener = new BrowserAdapter()
    {
	    public void browserNodeActivated(Browser browser, Node node)
	    {
	    }
	    
	    public void browserProjectActivated(Browser browser, Project project)
	    {
	    	// get the Surround SCM vcs
	    	SSCMOTVCS vcs = (SSCMOTVCS)VCSFactory.getVCS("Surround SCM");
	    	// The else binds to the inner if, so it runs only for a found VCS that is not active
	    	// for this project; a missing VCS does nothing.
	    	if (vcs != null)
		    	if (vcs.isActiveVCS(project))
		    	{
		    		// create the message view listener, clear the cache
		    		vcs.createMessageViewHandler(browser);
		    		vcs.clearStatusCache();
		    		
		    		// close/open the activated project
		    		SSCMOTMenuActions.scciCloseProject((JBProject)project);
		    		SSCMOTMenuActions.scciOpenProject((JBProject)project);
		    		
		    		// add the project listener
		    		project.addProjectListener(vcs.m_listeners.m_projectlistener);
		    	}
	    		else
	    		{
	    			// remove the message view listener
	    			vcs.destroyMessageViewHandler();
	    			
	    			// close the active project
	    			SSCMOTMenuActions.scciCloseProject((JBProject)project);
	    		}
	    }
    };
  }
}
