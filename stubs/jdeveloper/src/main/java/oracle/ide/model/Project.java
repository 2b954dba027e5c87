package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Project extends Node
{
    private final List<Node> m_children = new ArrayList<Node>();

    public Project(URL url)
    {
        super(url);
    }

    public List<Node> getChildren()
    {
        return m_children;
    }
}
