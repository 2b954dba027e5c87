package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface BrowserListener
{
    void browserNodeActivated(Browser browser, Node node);

    void browserProjectActivated(Browser browser, Project project);
}
