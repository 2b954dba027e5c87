package com.borland.jbuilder.node;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class JBProject extends Project
{
    public JBProject(Url url)
    {
        super(url);
    }

    public ProjectPathSet getPaths()
    {
        return new ProjectPathSet(getProjectPath());
    }

    /** The project's backup (bak) and output (classes) folders. */
    public static class ProjectPathSet
    {
        private final Url m_root;

        ProjectPathSet(Url root)
        {
            m_root = root;
        }

        public Url getBakPath()
        {
            return new Url(new File(m_root.getFileObject(), "bak"));
        }

        public Url getOutPath()
        {
            return new Url(new File(m_root.getFileObject(), "classes"));
        }
    }
}
