package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Browser extends JFrame
{
    private static final List<BrowserListener> s_listeners = new ArrayList<BrowserListener>();
    private static Browser s_active;
    private final ProjectView m_projectView = new ProjectView();
    private final MessageView m_messageView = new MessageView();
    private Project m_project;

    public Browser(String title)
    {
        super(title);
        s_active = this;
    }

    public static Browser getActiveBrowser()
    {
        return s_active;
    }

    public static void addStaticBrowserListener(BrowserListener listener)
    {
        s_listeners.add(listener);
    }

    public Project getActiveProject()
    {
        return m_project;
    }

    /** Makes a project the active one and tells the browser listeners (a listener's failure is logged, as the IDE does). */
    public void setActiveProject(Project project)
    {
        m_project = project;
        for (BrowserListener l : new ArrayList<BrowserListener>(s_listeners))
        {
            try
            {
                l.browserProjectActivated(this, project);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    public ProjectView getProjectView()
    {
        return m_projectView;
    }

    public MessageView getMessageView()
    {
        return m_messageView;
    }
}
