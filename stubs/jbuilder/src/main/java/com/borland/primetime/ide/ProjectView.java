/*
 * Caches the nodes of each tree selection; setSelectedNodes sets only that cache, not the tree.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class ProjectView extends JTree
{
    private Node[] m_selection = new Node[0];

    public ProjectView()
    {
        addTreeSelectionListener(e -> {
            List<Node> list = new ArrayList<Node>();
            TreePath[] paths = getSelectionPaths();
            for (int i = 0; paths != null && i < paths.length; i++)
                list.add((Node) ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject());
            m_selection = list.toArray(new Node[0]);
        });
    }

    public Node[] getSelectedNodes()
    {
        return m_selection;
    }

    public void setSelectedNodes(Node[] nodes)
    {
        m_selection = nodes;
    }
}
