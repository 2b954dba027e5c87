package com.borland.primetime.teamdev.vcs;

import javax.swing.Icon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSFileStatus
{
    private int m_status;

    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public boolean equals(Object o)
    {
        return o instanceof VCSFileStatus && ((VCSFileStatus) o).m_status == m_status;
    }

    public int hashCode()
    {
        return m_status;
    }

    public String getDescription()
    {
        return "";
    }

    public Icon getStatusIcon()
    {
        return null;
    }

    public VCSFileActions getVCSFileActions()
    {
        return null;
    }
}
