/*
 * setParent keeps both sides linked: it leaves the old parent's children and joins the new
 * parent's.
 */
package com.borland.primetime.node;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Node
{
    private final String m_name;
    private Node m_parent;
    protected final List<Node> m_children = new ArrayList<Node>();

    public Node(String name)
    {
        m_name = name;
    }

    public String getDisplayName()
    {
        return m_name;
    }

    public String getLongDisplayName()
    {
        return m_name;
    }

    public void setParent(Node parent)
    {
        if (m_parent != null)
            m_parent.m_children.remove(this);
        m_parent = parent;
        if (parent != null)
            parent.m_children.add(this);
    }

    public Node getParent()
    {
        return m_parent;
    }

    public Node[] getDisplayChildren()
    {
        return m_children.toArray(new Node[0]);
    }

    public boolean hasDisplayChildren()
    {
        return !m_children.isEmpty();
    }

    public String toString()
    {
        return getDisplayName();
    }
}
