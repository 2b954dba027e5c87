/*
 * One list model per category object; addMessage adds the tab first if needed, and removal or
 * selection finds the tab by its title.
 */
package com.borland.primetime.ide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class MessageView extends JTabbedPane
{
    private final Map<MessageCategory, DefaultListModel<Message>> m_tabs = new LinkedHashMap<MessageCategory, DefaultListModel<Message>>();

    public void addTab(MessageCategory category)
    {
        if (m_tabs.containsKey(category))
            return;
        DefaultListModel<Message> model = new DefaultListModel<Message>();
        m_tabs.put(category, model);
        addTab(category.getTitle(), category.getIcon(), new JScrollPane(new JList<Message>(model)));
    }

    public void removeTab(MessageCategory category)
    {
        if (m_tabs.remove(category) != null)
            remove(indexOfTab(category.getTitle()));
    }

    public void clearMessages(MessageCategory category)
    {
        if (m_tabs.containsKey(category))
            m_tabs.get(category).clear();
    }

    public void addMessage(MessageCategory category, Message message, boolean show)
    {
        addTab(category);
        m_tabs.get(category).addElement(message);
        if (show)
            setSelectedIndex(indexOfTab(category.getTitle()));
    }

    /** The messages of a tab. */
    public List<Message> getMessages(MessageCategory category)
    {
        return m_tabs.containsKey(category) ? Collections.list(m_tabs.get(category).elements()) : new ArrayList<Message>();
    }

    public MessageCategory[] getCategories()
    {
        return m_tabs.keySet().toArray(new MessageCategory[0]);
    }
}
