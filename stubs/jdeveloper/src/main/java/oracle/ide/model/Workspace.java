package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Workspace extends Node
{
    private final List<Project> m_projects = new ArrayList<Project>();

    public Workspace(URL url)
    {
        super(url);
    }

    /** The URL of the active project (the first one). */
    public URL getActiveProjectURL()
    {
        return m_projects.isEmpty() ? null : m_projects.get(0).getURL();
    }

    public List<Project> projects()
    {
        return m_projects;
    }
}
