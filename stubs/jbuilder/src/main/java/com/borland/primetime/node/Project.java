package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Project extends UrlNode
{
    private final Properties m_properties = new Properties();
    private final List<ProjectListener> m_listeners = new ArrayList<ProjectListener>();

    /** A project file (.jpx): its auto-properties are kept beside it, in <project>.jpx.local, as category.name=value. */
    public Project(Url url)
    {
        super(url);
        try (FileInputStream in = new FileInputStream(localFile()))
        {
            m_properties.load(in);
        }
        catch (IOException e)
        {
        }
    }

    public String getAutoProperty(String category, String name)
    {
        return m_properties.getProperty(category + "." + name);
    }

    public void setAutoProperty(String category, String name, String value)
    {
        String old = getAutoProperty(category, name);
        if (value == null)
            m_properties.remove(category + "." + name);
        else
            m_properties.setProperty(category + "." + name, value);
        try (FileOutputStream out = new FileOutputStream(localFile()))
        {
            m_properties.store(out, "project");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        for (ProjectListener l : new ArrayList<ProjectListener>(m_listeners))
            l.projectPropertyChanged(this, name, old, value, category);
    }

    private File localFile()
    {
        return new File(getUrl().getFileObject().getPath() + ".local");
    }

    public void addProjectListener(ProjectListener listener)
    {
        if (!m_listeners.contains(listener))
            m_listeners.add(listener);
    }

    /** Tells the listeners that a node of the project changed (the IDE does after a save). */
    public void fireNodeChanged(Node node)
    {
        for (ProjectListener l : new ArrayList<ProjectListener>(m_listeners))
            l.nodeChanged(this, node);
    }

    /** The folder of the project. */
    public Url getProjectPath()
    {
        return new Url(getUrl().getFileObject().getParentFile());
    }

    /** The node of a file of the project, made for it where the project has none. */
    public FileNode getNode(Url url)
    {
        FileNode node = find(this, url);
        return node != null ? node : new FileNode(url);
    }

    private static FileNode find(Node node, Url url)
    {
        if (node instanceof FileNode && ((FileNode) node).getUrl().equals(url))
            return (FileNode) node;
        for (Node child : node.getDisplayChildren())
        {
            FileNode found = find(child, url);
            if (found != null)
                return found;
        }
        return null;
    }
}
