package com.borland.primetime.teamdev.vcs;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSFactory
{
    private static final Map<String, VCS> s_vcs = new LinkedHashMap<String, VCS>();

    public static void addVCS(VCS vcs)
    {
        s_vcs.put(vcs.getName(), vcs);
    }

    public static VCS getVCS(String name)
    {
        return s_vcs.get(name);
    }

    public static String[] getVCSNames()
    {
        return s_vcs.keySet().toArray(new String[0]);
    }
}
