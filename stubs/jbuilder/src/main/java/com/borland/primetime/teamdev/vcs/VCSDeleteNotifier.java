package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSDeleteNotifier
{
    private static final Map<Project, List<Url>> s_deleted = new HashMap<Project, List<Url>>();

    /** Records a file the user deleted from the project, for the commit browser to offer its removal. */
    public static void addToDeleteList(Project project, Url url)
    {
        s_deleted.computeIfAbsent(project, p -> new ArrayList<Url>()).add(url);
    }

    public static Url[] getDeleteList(Project project)
    {
        List<Url> list = s_deleted.get(project);
        return list == null ? new Url[0] : list.toArray(new Url[0]);
    }

    public static boolean isInDeleteList(Project project, Url url)
    {
        List<Url> list = s_deleted.get(project);
        return list != null && list.contains(url);
    }

    public static void removeFromDeleteList(Project project, Url url)
    {
        List<Url> list = s_deleted.get(project);
        if (list != null)
            list.remove(url);
    }
}
