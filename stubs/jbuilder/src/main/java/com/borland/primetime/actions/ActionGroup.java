package com.borland.primetime.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class ActionGroup
{
    private final String m_name;
    private final boolean m_popup;
    private final List<Object> m_items = new ArrayList<Object>();

    public ActionGroup()
    {
        this(null, (char) 0, null, null, false);
    }

    public ActionGroup(String name, char mnemonic, String description, Icon icon, boolean popup)
    {
        m_name = name;
        m_popup = popup;
    }

    /** Adds an action or a nested group. */
    public void add(Object item)
    {
        m_items.add(item);
    }

    public List<Object> getItems()
    {
        return m_items;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isPopup()
    {
        return m_popup;
    }
}
