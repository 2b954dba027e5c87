package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.Map;
import java.util.Vector;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public abstract class VCS
{
    public abstract String getName();

    public abstract Map getProjectStatus(Project project);

    public abstract ActionGroup getVCSContextMenuGroup();

    public abstract ActionGroup getVCSFileMenuGroup();

    public abstract ActionGroup getVCSProjectMenuGroup();

    public abstract void notifyVCSSelected(Project project);

    public abstract Vector getRevisions(Url url);

    public abstract byte[] getSource(Url url, RevisionInfo revision);
}
