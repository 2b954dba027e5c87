package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public abstract class WizardAction extends BrowserAction
{
    public WizardAction(String name, char mnemonic, String description, Icon icon)
    {
        super(name, mnemonic, description, icon);
    }

    protected abstract Wizard createWizard();

    /** Runs the action's wizard in the wizard dialog. */
    public void actionPerformed(Browser browser)
    {
        new WizardDialog(browser, createWizard()).run();
    }
}
