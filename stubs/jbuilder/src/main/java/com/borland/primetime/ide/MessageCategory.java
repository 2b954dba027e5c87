package com.borland.primetime.ide;

import javax.swing.Icon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class MessageCategory
{
    private final String m_title;
    private final Icon m_icon;

    public MessageCategory(String title, Icon icon)
    {
        m_title = title;
        m_icon = icon;
    }

    public String getTitle()
    {
        return m_title;
    }

    public Icon getIcon()
    {
        return m_icon;
    }
}
