package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.SSCMNativeInterface;
import com.zenribex.surroundscm.eclipse.pages.SSCMEDecoratorPreferencesPage;
import com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView;
import com.zenribex.surroundscm.eclipse.views.SSCMEMessageView;

import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.text.StringMatcher;
import org.eclipse.team.core.IIgnoreInfo;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.Team;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This class extends the AbstractUIPlugin for Eclipse.  This is the first class initialized when
 * the Surround SCM plugin is loaded.
 *
 */
public class SSCMEPlugin extends AbstractUIPlugin
{
	private static SSCMEPlugin m_plugin;
	protected SSCMEMessageView m_messageview;
	protected SSCMEFileStatusCache m_statuscache;
	public SSCMNativeInterface m_native;
	public SSCMEConnectionContext m_context;
	
    static
    {
        System.loadLibrary("Surround SCM SCCI");
    }

	/**
	 * This creates the version synchronization validator for the Surround SCM Eclipse plugin.
	 * If the version check passes, this will then instantiate the native interface,
	 * the connection context and the file status cache.
	 */
	public SSCMEPlugin()
	{
		super();
		SSCMETracer.initTracers();
		SSCMEVersionSyncValidator validator = new SSCMEVersionSyncValidator();
		if (validator.check() == true)
		{
			m_native = new SSCMNativeInterface();
			m_native.jniScciInitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult", "Eclipse", (byte)2, (byte)1);
			
			m_context = new SSCMEConnectionContext();
			m_statuscache = new SSCMEFileStatusCache();
	        m_plugin = this;
		}
	}
	
	/**
	 * This will uninitialize the native interface when the plug-in is destroyed.
	 */
	public void finalize()
	{
		if (m_native != null)
			m_native.jniScciUninitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
	}
	
	public static SSCMEPlugin getInstance()
	{
		return m_plugin;
	}
	
	/**
	 * This returns the package ID used to find the Surround SCM SSCMEPlugin.
	 */
	public static String getProviderPackageId()
	{
		return "com.zenribex.surroundscm.eclipse";
	}	
		
	/**
	 * This determines if a resource is being ignored.  Null resources, the workspace root and
	 * projects count as ignored; other resources are matched by name against the enabled Team ignore patterns.
	 */
	public static boolean isResourceIgnored(IResource resource)
    {
    	boolean result = false;
		
    	if (resource != null)
    	{
    		result = (resource.getType() == IResource.PROJECT);
    		if (result == false)
    		{
    			result = (resource.getType() == IResource.ROOT);
    		}
    		if (result == false)
    		{
    			IIgnoreInfo[] ignores = Team.getAllIgnores();
        		for (int i = 0; i < ignores.length && result == false; i++)
        		{
        			if (ignores[i] != null && ignores[i].getEnabled())
        			{
        				result = new StringMatcher(ignores[i].getPattern(), true, false).match(resource.getName());
        			}
        		}
    		}
    	}
    	else
    	{
    		result = true;
    	}
		return result;
    }
	
	public SSCMEDecorator getLabelDecorator()
	{
		SSCMEDecorator result = null;
		
		IDecoratorManager manager = getWorkbench().getDecoratorManager();
		if (manager.getEnabled("com.zenribex.surroundscm.eclipse.decorator") == true)
		{
			result = (SSCMEDecorator)manager.getBaseLabelProvider("com.zenribex.surroundscm.eclipse.decorator");
		}
		
		return result;
	}
	
	/**
	 * This will clear all file status entries in the file status cache.
	 */
	public void clearStatusCache()
	{
		if (m_statuscache != null)
		{
			m_statuscache.clear();
		}
	}
	
	/**
	 * This will clear all file status entries in the file status cache that are under
	 * the input path.  This does not actively refresh the status of data by communicating with
	 * Surround SCM, it simply flushes the cache.  
	 * @param path		The project or file path to be cleared
	 */
	public void clearStatusCache(IPath path)
	{
		if (m_statuscache != null)
		{
			m_statuscache.clear(path);
		}
	}
	
	/**
	 * This updates the status cache with the input fileInfo array
	 */	
	public void updateStatusCache(ISSCMFileStatus[] fileInfo)
	{
		for (int i = 0; i < fileInfo.length; i++)
		{
			m_statuscache.updateFileStatus( (SSCMEFileStatus)fileInfo[i] );
		}
	}
	
	/**
	 * This will determine if the file specified for the input path is checked out by the current
	 * user.  This info comes from the file cache, so unless the cache has been recently updated,
	 * this info may not be accurate, especially if this file is checked out by another user.
	 *
	 * @param path
	 * @return true if this file is cached (recently) as checked out by the current user
	 */
	public boolean isFileCheckedOutByMe(IPath path)
	{
		boolean result = false;
		SSCMEFileStatus status = m_statuscache.getFileStatus(path);
		if (status != null)
		{
			result = status.getIsCheckedOutByUser();
		}
		return result;
	}
	
	public boolean isFileCheckedOutByOtherExclusive(IPath path)
	{
		boolean result = false;
		SSCMEFileStatus status = m_statuscache.getFileStatus(path);
		if (status != null)
		{
			result = (status.getIsCheckedOutExclusive() == true && status.getIsCheckedOutByUser() == false);
		}
		return result;		
	}
	
	/**
	 * This will determine if the input file path is under version control within this project.
	 * 
	 * @param path
	 * @return true if this file is cached (recently) as controlled by this repository
	 */
	public boolean isUnderVCS(IPath path)
	{
		boolean result = false;
		SSCMEFileStatus status = m_statuscache.getFileStatus(path);
		if (status != null)
		{
			result = status.getIsControlled();
		}
		return result;
	}
	
	/**
	 * This will return the cached status for the input file path.
	 */
	public SSCMEFileStatus getCachedFileStatus(IPath path)
	{
		return m_statuscache.getFileStatus(path);
	}
	
	public boolean isFileStatusCached(IPath path)
	{
		return (m_statuscache.getFileStatus(path) != null);
	}
	
	/**
	 * This will write a line of text to the Message View.
	 * If the view is not open in the active page, this will do nothing.
	 * @param text		This contains the text to write to the Message View
	 */
	public void writeMessageView(String text)
	{	
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null)
		{
			if (window.getActivePage() != null)
			{	
				SSCMEMessageView view = null;
				IViewReference[] refs = window.getActivePage().getViewReferences();
				for (int i = 0; i < refs.length && view == null; i++)
				{
					if (refs[i].getView(true) instanceof SSCMEMessageView)
					{
						view = (SSCMEMessageView)refs[i].getView(true);
					}
				}
				if (view != null)
				{
					view.writeMessage(text);
				}
			}
		}		
	}
	
 	/**
 	 * This will clear the Message View contents.
 	 */
 	public void clearMessageView()
 	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null && window.getActivePage() != null)
		{
			IViewReference[] refs = window.getActivePage().getViewReferences();
			SSCMEMessageView view = null;
			for (int i = 0; i < refs.length && view == null; i++)
			{
				if (refs[i].getView(true) instanceof SSCMEMessageView)
				{
					view = (SSCMEMessageView)refs[i].getView(true);
				}
			}
			if (view != null)
			{	
				view.clear();
			}
		}		
 	}
 	
	
	/**
	 * This will refresh the File History view.
	 * If the view is not open in the active page, this will do nothing. 
	 */
	public void refreshHistoryView()
	{		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null && window.getActivePage() != null)
		{
			IViewReference[] refs = window.getActivePage().getViewReferences();
			SSCMEHistoryView view = null;
			for (int i = 0; i < refs.length && view == null; i++)
			{
				if (refs[i].getView(true) instanceof SSCMEHistoryView)
				{
					view = (SSCMEHistoryView)refs[i].getView(true);
				}
			}
			if (view != null)
			{
				view.refresh();
			}
		}
	}
	
	/**
	 * This will refresh status info for all open projects shared with Surround SCM.  This 
	 * loads up a connection context from project settings, and then invokes SSCMEMenuActions.scciRefreshProjectStatus() 
	 * for each such project. 
	 *
	 */
	public void refreshAllProjectStatusData()
	{
		//Refresh all status info for all projects using Surround SCM
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] projects = root.getProjects();
		for (int i = 0; i < projects.length; i++)
		{
			if (projects[i] != null)
			{
				if (projects[i].isOpen() == true)
				{
					RepositoryProvider rp = RepositoryProvider.getProvider(projects[i], getProviderPackageId());
					if (rp != null)
					{
						SSCMEConnectionContext context;
						context = new SSCMEConnectionContext();
						context.read(projects[i]);
						SSCMEMenuActions.scciRefreshProjectStatus(context, projects[i]);
					}
				}
			}
		}
	}
	
	/**
	 * Eclipse no longer calls startup() and shutdown(): the bundle's start and stop run them.
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		startup();
	}

	public void stop(BundleContext context) throws Exception
	{
		shutdown();
		super.stop(context);
	}

	/**
	 * @returns the URL of the bundle's own entries (its icons)
	 */
	public URL getInstallURL()
	{
		return getBundle().getEntry("/");
	}

	public void startup() throws CoreException
	{
		super.startup();
		SSCMEPreferenceStore.initializePreferenceStore(getPreferenceStore());  	
		SSCMEMenuActions.showStatusView();

		//Refresh status data if we need it for the current preference settings                                
		if (SSCMEDecoratorPreferencesPage.needFileStatusForDecorations() == true)
        {
        	refreshAllProjectStatusData();
        }
	}
	
	public void shutdown() throws CoreException
	{
		super.shutdown();		
	}
}
