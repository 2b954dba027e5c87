package com.borland.primetime.vfs;

import java.io.File;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Url
{
    private final File m_file;

    public Url(File file)
    {
        m_file = file.getAbsoluteFile();
    }

    public String getFile()
    {
        return m_file.getPath();
    }

    public File getFileObject()
    {
        return m_file;
    }

    public String getName()
    {
        return m_file.getName();
    }

    /** True where the URL lies below this one. */
    public boolean isChild(Url url)
    {
        return url.m_file.toPath().startsWith(m_file.toPath()) && !url.m_file.equals(m_file);
    }

    public boolean equals(Object o)
    {
        return o instanceof Url && ((Url) o).m_file.equals(m_file);
    }

    public int hashCode()
    {
        return m_file.hashCode();
    }

    public String toString()
    {
        return getFile();
    }
}
