package oracle.jdeveloper.vcs.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFilter;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class VCSModelUtils
{
    /** The nodes of the active workspace (itself, its projects and their files) whose URL the filter accepts. */
    public static Node[] findCachedNodes(URLFilter filter)
    {
        List<Node> list = new ArrayList<Node>();
        Workspace ws = Ide.getActiveWorkspace();
        if (ws != null)
        {
            List<Node> all = new ArrayList<Node>();
            all.add(ws);
            for (Project p : ws.projects())
            {
                all.add(p);
                all.addAll(p.getChildren());
            }
            for (Node n : all)
                if (filter == null || filter.accept(n.getURL()))
                    list.add(n);
        }
        return list.toArray(new Node[0]);
    }

    public static Project[] findCachedProjects()
    {
        Workspace ws = Ide.getActiveWorkspace();
        return ws == null ? new Project[0] : ws.projects().toArray(new Project[0]);
    }

    /** The URLs of a project: the project file and its files. */
    public static URL[] listProjectURLs(Project project, URLFilter filter)
    {
        List<URL> list = new ArrayList<URL>();
        list.add(project.getURL());
        for (Node n : project.getChildren())
            if (filter == null || filter.accept(n.getURL()))
                list.add(n.getURL());
        return list.toArray(new URL[0]);
    }
}
