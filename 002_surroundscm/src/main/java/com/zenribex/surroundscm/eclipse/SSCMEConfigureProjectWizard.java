/*
 * Configuration wizard that Eclipse's team sharing flow uses to connect a project to Surround SCM.
 * It has no pages: init supplies the workbench and project, and the wizard can finish at once.
 * performFinish then runs the plugin's configure-integration step on that project and, only if it
 * succeeds, maps the project to this plugin's repository provider.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.ui.IConfigurationWizard;
import org.eclipse.ui.IWorkbench;

//------------------------------------------------------------------------
// Title:       SSCMEConfigureProjectWizard
//
// Description: Provides a wizard used for configuring a project to work with Surround SCM.
//
//------------------------------------------------------------------------

public class SSCMEConfigureProjectWizard extends Wizard implements IConfigurationWizard
{

	//--------------------------------------------------------------------------------------------------------
	// Construction

	public SSCMEConfigureProjectWizard()
	{
		super();
	}


	//--------------------------------------------------------------------------------------------------------
	// Configuration management

	public void init(IWorkbench workbench, IProject project)
	{
		m_workbench = workbench;
		m_project = project;
	}


	//--------------------------------------------------------------------------------------------------------
	// NewWizard implementation

	/**
	 * @see Wizard#canFinish()
	 */
	public boolean canFinish()
	{
		// There are no pages to fill in, so Finish is available immediately.
		return true;
	}

	/**
	 * @see Wizard#getPageCount()
	 */
	public int getPageCount()
	{
		return g_iPageCount;
	}

	/**
	 * @see Wizard#performFinish()
	 */
	public boolean performFinish()
	{
		// Mapping happens only after configuration succeeds; a configuration failure returns false
		// without mapping.
		boolean fSuccess = SSCMEMenuActions.scciConfigureIntegration( m_project );
		try
		{
			if( fSuccess )
				RepositoryProvider.map( m_project, SSCMEPlugin.getProviderPackageId() );
		}
		catch( Exception x )
		{
			// A mapping failure is logged and reported as false, although configuration has
			// already been done by then.
			x.printStackTrace(SSCMETracer.m_errorTracer);
			fSuccess = false;
		}


		return fSuccess;
	}


	//--------------------------------------------------------------------------------------------------------
	// Attributes


	protected IWorkbench	m_workbench = null;
	protected IProject		m_project = null;
	protected static final int g_iPageCount			= 0;
}
