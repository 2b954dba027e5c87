package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.eclipse.pages.SSCMETeamPreferencesPage;

import org.eclipse.core.resources.IFileModificationValidator;
import org.eclipse.core.resources.team.IMoveDeleteHook;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;

/**
 * This class defines the Repository Provider for the Surround SCM Eclipse plugin, allowing Eclipse to
 * associate an Eclipse project with a Surround SCM project, and provides hooks for some actions.
 *
 */
public class SSCMERepositoryProvider extends RepositoryProvider
{	
	protected static IMoveDeleteHook m_hook;
	private static IFileModificationValidator m_validatorEdits;
	
	public SSCMERepositoryProvider()
	{
		super();
		m_hook = null;
	}
	
	/**
	 * This is unimplemented because we don't perform any special functionality
	 * when a project becomes configured.
	 */
	public void configureProject() throws CoreException
	{

	}
	
	/**
	 * This is unimplemented because we don't perform any special functionality
	 * when a project becomes de-configured.
	 */
	public void deconfigure() throws CoreException
	{

	}
	
	/**
	 * @return The package ID string that identifies the Surround SCM provider plugin for Eclipse.
	 */
	public String getID()
	{
		return SSCMEPlugin.getProviderPackageId();
	}	
	
	/**
	 * This is called by Eclipse to determine if the resources should do read-only and writable
	 * validation and prompt upon manual edits.  Returns an SSCMEFileModificationValidator singleton 
	 * object if Edit Watch is enabled, or null if Edit Watch is disabled.
	 * 
	 * @see SSCMEFileModificationValidator
	 */
    public IFileModificationValidator getFileModificationValidator()
    {
    	if (SSCMETeamPreferencesPage.getEditWatch() != SSCMEPreferenceStore.PreferenceValue_EditWatch_DoNothing)
    	{
	    	if (m_validatorEdits == null)
	    	{
	    		m_validatorEdits = new SSCMEFileModificationValidator();
	    	}
    		return m_validatorEdits;
    	}
    	return null;
    }
    
    /**
     * This is implemented to provide move/delete hooks so the plugin
     * can detect when these actions are performed.
     */
    public IMoveDeleteHook getMoveDeleteHook() 
    {
    	if (m_hook == null)
    	{
    		m_hook = new SSCMEMoveDeleteHook();
    	}
    	return m_hook;
    }
}
