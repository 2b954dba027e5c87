package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.vfs.Url;

import java.io.File;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSFileInfo
{
    private final Url m_url;
    private final VCSFileStatus m_status;
    private String m_comment = "";

    public VCSFileInfo(Url url, VCSFileStatus status)
    {
        m_url = url;
        m_status = status;
    }

    public Url getUrl()
    {
        return m_url;
    }

    public File getFile()
    {
        return m_url.getFileObject();
    }

    public VCSFileStatus getStatus()
    {
        return m_status;
    }

    public String getComment()
    {
        return m_comment;
    }

    public void setComment(String comment)
    {
        m_comment = comment;
    }

    /** The same file is the same entry. */
    public boolean equals(Object o)
    {
        return o instanceof VCSFileInfo && ((VCSFileInfo) o).m_url.equals(m_url);
    }

    public int hashCode()
    {
        return m_url.hashCode();
    }
}
