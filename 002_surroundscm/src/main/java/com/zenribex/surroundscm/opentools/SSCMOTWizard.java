/*
 * Base wizard that keeps the title and step count given at construction; completing the wizard
 * does nothing unless a subclass overrides it.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.primetime.wizard.Wizard;

public abstract class SSCMOTWizard implements Wizard
{
	String		m_strTitle;
	int m_iSteps;

	public SSCMOTWizard(String p_strTitle,int p_iSteps)
	{
		m_strTitle = p_strTitle;
		m_iSteps = p_iSteps;
	}

	public String getWizardTitle()
	{
		return m_strTitle;
	}

	public int initTotalSteps()
	{
		return m_iSteps;
	}

	public void wizardCompleted()
	{
	}
}
