/*
 * Base wizard page storing its owning wizard, its position and a component that starts as null.
 * getPageComponent returns that field unchanged and ignores the host, so it returns null until a
 * subclass assigns it. Activation and deactivation do nothing by default.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.JComponent;

public abstract class SSCMOTWizardPage implements WizardPage
{
    protected int            m_iPagePosition;
	public SSCMOTWizard      m_wizard;
    public JComponent        m_component;

	public SSCMOTWizardPage(SSCMOTWizard p_wizard, int p_iPagePosition)
	{
	    m_wizard  = p_wizard;
	    m_iPagePosition = p_iPagePosition;
		m_component = null;
	}

	public abstract void init();

	public int getPagePosition ()
	{
		return m_iPagePosition;
	}

	public void activated(WizardHost host)
	{
	}

	public void deactivated()
	{
	}

	public JComponent getPageComponent(WizardHost host)
	{
		return m_component;
	}
	
}
