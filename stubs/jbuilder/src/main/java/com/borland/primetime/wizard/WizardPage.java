package com.borland.primetime.wizard;

import javax.swing.JComponent;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface WizardPage
{
    void activated(WizardHost host);

    void deactivated();

    JComponent getPageComponent(WizardHost host);
}
