package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class BrowserAdapter implements BrowserListener
{
    public void browserNodeActivated(Browser browser, Node node)
    {
    }

    public void browserProjectActivated(Browser browser, Project project)
    {
    }
}
