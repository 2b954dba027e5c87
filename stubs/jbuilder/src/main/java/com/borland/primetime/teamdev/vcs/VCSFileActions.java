package com.borland.primetime.teamdev.vcs;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSFileActions
{
    private final String[] m_names;
    private final int[] m_ids;
    private final String[] m_descriptions;
    private int m_current;

    public VCSFileActions(String[] names, int[] ids, String[] descriptions)
    {
        m_names = names;
        m_ids = ids;
        m_descriptions = descriptions;
    }

    public String[] getNames()
    {
        return m_names;
    }

    /** The action chosen for the file (the first proposed one, unless the user picked another). */
    public int getCurrentActionID()
    {
        return m_ids.length == 0 ? 0 : m_ids[m_current];
    }

    public void setCurrentAction(int index)
    {
        m_current = index;
    }
}
