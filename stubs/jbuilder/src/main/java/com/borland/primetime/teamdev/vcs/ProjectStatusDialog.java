/*
 * Shows one row per VCSFileInfo from the status map's lists, with editable action and comment
 * columns only when a CommitAction is given.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.runner.RunnerListenerDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class ProjectStatusDialog extends JDialog
{
    private final List<VCSFileInfo> m_files = new ArrayList<VCSFileInfo>();
    private final CommitAction m_action;
    private final DefaultTableModel m_model;

    public ProjectStatusDialog(Browser browser, Map status, CommitAction action)
    {
        super(browser, action != null ? "Commit Browser" : "Status Browser", false);
        m_action = action;
        for (Object files : status == null ? new ArrayList<Object>() : status.values())
            m_files.addAll((List<VCSFileInfo>) files);
        m_model = new DefaultTableModel(new Object[] { "File", "Status", "Action", "Comment" }, 0)
        {
            public boolean isCellEditable(int row, int column)
            {
                return m_action != null && column >= 2;
            }
        };
        JComboBox<String> actions = new JComboBox<String>();
        for (VCSFileInfo info : m_files)
        {
            VCSFileActions a = info.getStatus().getVCSFileActions();
            String[] names = a == null ? new String[0] : a.getNames();
            m_model.addRow(new Object[] { info.getFile().getPath(), info.getStatus().getDescription(),
                names.length > 0 ? names[0] : "", info.getComment() });
        }
        JTable table = new JTable(m_model);
        table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(actions)
        {
            public java.awt.Component getTableCellEditorComponent(JTable t, Object value, boolean sel, int row, int col)
            {
                // Shared combo box: refilled for the edited row's own names.
                actions.removeAllItems();
                VCSFileActions a = m_files.get(row).getStatus().getVCSFileActions();
                for (String name : a == null ? new String[0] : a.getNames())
                    actions.addItem(name);
                return super.getTableCellEditorComponent(t, value, sel, row, col);
            }
        });
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        if (action != null)
        {
            JButton commit = new JButton("Commit");
            commit.addActionListener(e -> commit());
            buttons.add(commit);
        }
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(browser);
    }

    public int getRowCount()
    {
        return m_files.size();
    }

    public VCSFileInfo getFileInfo(int row)
    {
        return m_files.get(row);
    }

    /** The action chosen for a row: one of the names its status proposes. */
    public void setAction(int row, String name)
    {
        m_model.setValueAt(name, row, 2);
    }

    public void setComment(int row, String comment)
    {
        m_model.setValueAt(comment, row, 3);
    }

    /** Commits each file with its chosen action, reporting to a runner dialog. */
    public void commit()
    {
        List<VCSFileInfo> list = new ArrayList<VCSFileInfo>();
        for (int row = 0; row < m_files.size(); row++)
        {
            VCSFileInfo info = m_files.get(row);
            VCSFileActions a = info.getStatus().getVCSFileActions();
            // A row is committed only when its action text is one of the status's names; with none
            // proposed the cell holds "" and is skipped, while an untouched row commits its first
            // name.
            int index = a == null ? -1 : java.util.Arrays.asList(a.getNames()).indexOf(m_model.getValueAt(row, 2));
            if (index < 0)
                continue;
            a.setCurrentAction(index);
            info.setComment((String) m_model.getValueAt(row, 3));
            list.add(info);
        }
        RunnerListenerDialog runner = new RunnerListenerDialog((Browser) getOwner(), "Commit", "");
        m_action.setRunnerListener(runner);
        runner.setVisible(true);
        m_action.performAction(list.toArray(new VCSFileInfo[0]));
        dispose();
    }
}
