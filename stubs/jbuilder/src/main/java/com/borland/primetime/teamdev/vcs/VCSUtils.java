package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSUtils
{
    private static ProjectStatusDialog s_last;

    /** Removes a file from the project: the file goes from the disk. */
    public static boolean removeFile(Browser browser, Url url)
    {
        return url.getFileObject().delete();
    }

    /** Shows the project's status from its VCS: the commit browser where a commit action is given, else the status browser. */
    public static void showProjectStatus(Browser browser, CommitAction action)
    {
        Project project = browser.getActiveProject();
        VCS vcs = VCSFactory.getVCS(project.getAutoProperty("team", "ActiveVCS"));
        s_last = new ProjectStatusDialog(browser, vcs.getProjectStatus(project), action);
        s_last.setVisible(true);
    }

    /** The commit or status browser last shown. */
    public static ProjectStatusDialog getLastStatusDialog()
    {
        return s_last;
    }
}
