package com.borland.primetime.util.runner;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class RunnerListenerDialog extends JDialog implements OutputRunnerListener
{
    private static RunnerListenerDialog s_last;
    private final JTextArea m_text = new JTextArea(15, 60);
    private final JButton m_button = new JButton("Cancel");
    private CancelListener m_cancel;
    private boolean m_finished;
    private boolean m_success;

    public RunnerListenerDialog(Frame owner, String title, String description)
    {
        super(owner, title, false);
        s_last = this;
        m_text.setEditable(false);
        getContentPane().add(new JLabel(description), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(m_text), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(m_button);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        m_button.addActionListener(e -> {
            if (!m_finished && m_cancel != null)
                m_cancel.cancelOperation();
            dispose();
        });
        pack();
        setLocationRelativeTo(owner);
    }

    /** The dialog last opened (what a user looks at). */
    public static RunnerListenerDialog getLast()
    {
        return s_last;
    }

    public void setCancelListener(CancelListener listener)
    {
        m_cancel = listener;
    }

    public void stdoutText(String text)
    {
        m_text.append(text + "\n");
    }

    public void stderrText(String text)
    {
        m_text.append("! " + text + "\n");
    }

    public void processFinished(boolean success, String message)
    {
        m_finished = true;
        m_success = success;
        m_text.append(message + "\n");
        m_button.setText("Close");
    }

    public String getText()
    {
        return m_text.getText();
    }

    public boolean isFinished()
    {
        return m_finished;
    }

    public boolean isSuccess()
    {
        return m_success;
    }
}
