package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class WizardDialog extends JDialog implements WizardHost
{
    private static WizardDialog s_current;
    private final Browser m_browser;
    private final Wizard m_wizard;
    private final JPanel m_pagePanel = new JPanel(new BorderLayout());
    private final JButton m_next = new JButton("Next >");
    private final JButton m_finish = new JButton("Finish");
    private WizardPage m_page;

    public WizardDialog(Browser browser, Wizard wizard)
    {
        super(browser, wizard.getWizardTitle(), false);
        m_browser = browser;
        m_wizard = wizard;
        JButton cancel = new JButton("Cancel");
        JPanel buttons = new JPanel();
        buttons.add(m_next);
        buttons.add(m_finish);
        buttons.add(cancel);
        m_next.addActionListener(e -> next());
        m_finish.addActionListener(e -> finish());
        cancel.addActionListener(e -> close());
        getContentPane().add(m_pagePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** The wizard dialog showing, if any. */
    public static WizardDialog getCurrent()
    {
        return s_current;
    }

    public Browser getBrowser()
    {
        return m_browser;
    }

    public WizardPage getPage()
    {
        return m_page;
    }

    public void run()
    {
        show(m_wizard.invokeWizard(this));
        if (m_page == null)
            return;
        s_current = this;
        pack();
        setLocationRelativeTo(m_browser);
        setVisible(true);
    }

    private void show(WizardPage page)
    {
        if (m_page != null)
            m_page.deactivated();
        m_page = page;
        m_pagePanel.removeAll();
        if (page != null)
        {
            page.activated(this);
            m_pagePanel.add(page.getPageComponent(this), BorderLayout.CENTER);
        }
        m_pagePanel.revalidate();
        m_pagePanel.repaint();
    }

    public void next()
    {
        WizardPage page = m_wizard.next(m_page, this);
        if (page != null)
            show(page);
        m_next.setEnabled(page != null);
        pack();
    }

    public void finish()
    {
        if (m_page != null)
            m_page.deactivated();
        WizardPage page = m_wizard.finish(m_page, this);
        if (page != null)
        {
            m_page = null;
            show(page);
            return;
        }
        close();
        m_wizard.wizardCompleted();
    }

    private void close()
    {
        s_current = null;
        dispose();
    }
}
