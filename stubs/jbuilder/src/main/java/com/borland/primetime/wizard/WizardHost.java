package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface WizardHost
{
    Browser getBrowser();
}
