package com.borland.primetime.wizard;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface Wizard
{
    String getWizardTitle();

    WizardPage invokeWizard(WizardHost host);

    WizardPage next(WizardPage page, WizardHost host);

    WizardPage finish(WizardPage page, WizardHost host);

    void help(WizardPage page, WizardHost host);

    void wizardCompleted();
}
