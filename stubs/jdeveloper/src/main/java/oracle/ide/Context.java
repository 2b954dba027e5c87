package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Workspace;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class Context
{
    private final Workspace m_workspace;
    private final Node[] m_selection;

    public Context(Workspace workspace, Node[] selection)
    {
        m_workspace = workspace;
        m_selection = selection;
    }

    public Workspace getWorkspace()
    {
        return m_workspace;
    }

    public Node[] getSelection()
    {
        return m_selection;
    }
}
