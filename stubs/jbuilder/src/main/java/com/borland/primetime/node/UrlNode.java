package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.IOException;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class UrlNode extends Node
{
    private Url m_url;

    public UrlNode(Url url)
    {
        super(url.getName());
        m_url = url;
    }

    public Url getUrl()
    {
        return m_url;
    }

    public String getDisplayName()
    {
        return m_url.getName();
    }

    /** The file's full path. */
    public String getLongDisplayName()
    {
        return m_url.getFile();
    }

    /** Open editors are not rebuilt: a node is never modified in memory. */
    public boolean isModified()
    {
        return false;
    }

    public void save() throws IOException
    {
    }

    /** Renames the node and its file. */
    public void rename(Url url)
    {
        m_url.getFileObject().renameTo(url.getFileObject());
        m_url = url;
    }
}
