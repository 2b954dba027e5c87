package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public abstract class BrowserAction extends AbstractAction
{
    public BrowserAction(String name, char mnemonic, String description, Icon icon)
    {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, description);
        putValue(MNEMONIC_KEY, (int) Character.toUpperCase(mnemonic));
    }

    public void setShortText(String text)
    {
        putValue(NAME, text);
    }

    /** Enables or disables the action for the browser's state; the IDE calls it before showing a menu. */
    public void update(Browser browser)
    {
    }

    public abstract void actionPerformed(Browser browser);

    public void actionPerformed(ActionEvent e)
    {
        actionPerformed(Browser.getActiveBrowser());
    }
}
