/*
 * Shows the Surround SCM revision history of one file in a window docked in the output area. A
 * caller sets the file with setResource and then calls refresh. refresh asks the native library
 * for the history, copies each event into the shared rowData array and installs a new read-only
 * table model over it. Selecting a row shows its comment below the table. A right-click menu
 * offers Get, Differences and Refresh, which read versions and an operate-on flag back out of
 * rowData. getDefault and findInstance share one instance, and deserialization always resolves
 * back to it.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.SSCMFetchFileRevisionHistoryResult;
import com.zenribex.surroundscm.SSCMFileHistoryEvent;
import com.zenribex.surroundscm.netbeans.SSCMNBIcons;
import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.openide.ErrorManager;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the Surround SCM history of a file.
 */
@SuppressWarnings("serial")
final public class SSCMNBHistoryViewTopComponent extends TopComponent {

    /**
     * The single instance handed out by getDefault, which is also what a deserialized window
     * resolves to.
     */
    private static SSCMNBHistoryViewTopComponent instance;
    /**
     * ID the window system uses to find this component; preferredID returns it and findInstance
     * looks it up.
     */
    private static final String PREFERRED_ID = "SSCMNBHistoryViewTopComponent";
    private File m_resource;
    /**
     * rowCount and rowData are shared with ReadOnlyTableModel and the actions. rowCount is 0
     * until a refresh returns results, and after one that returns none, so the table is empty then.
     */
    private int rowCount = 0;
    /**
     * Number of visible columns; each rowData row is one cell wider to hold the hidden
     * CanOperateOn flag.
     */
    private int columnCount = 6;
    private String[] columnNames = {"Version", "User", "Timestamp", "Action",
        "Label", "Comments"};
    private String[][] rowData;
    private javax.swing.ListSelectionModel listSelectionModel;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JLabel jlblTitle;
    private javax.swing.JTable jtblHistoryTable;
    private javax.swing.JTextArea jtxtComments;

    /**
     * The ordinals are the column indexes into rowData: Version is 0 through Comments at 5.
     * CanOperateOn at 6 lies past columnCount, so the table never shows it.
     */
    protected enum e_columnNames {

        Version, User, Timestamp, Action, Label, Comments, CanOperateOn
    };

    private SSCMNBHistoryViewTopComponent() {

        // initComponents installs a placeholder model, which is replaced right afterwards by the
        // read-only model over rowData.
        initComponents();

        // This allows us to predefine the list and have the user not operate on it.
        jtblHistoryTable.setModel(new ReadOnlyTableModel());
        jtblHistoryTable.addMouseListener(new ContextCreator());
        // Keeps the table's selection model so that selection changes update the comment pane.
        listSelectionModel = jtblHistoryTable.getSelectionModel();
        listSelectionModel.addListSelectionListener(new SelectionChangeListener());
        setName("Surround SCM History");
        setToolTipText("Open the Surround SCM History window");
        setIcon(SSCMNBIcons.getImage_History());
    }

    /**
     * Docks into the window system's "output" mode before opening when that mode exists; otherwise
     * the window opens wherever default placement puts it.
     */
    @Override
    public void open() {
        // Dock the window under the "output" element
        Mode mode = WindowManager.getDefault().findMode("output");
        if (mode != null) {
            mode.dockInto(this);
        }
        super.open();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jlblTitle = new javax.swing.JLabel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jtblHistoryTable = new javax.swing.JTable();
        jScrollPane4 = new javax.swing.JScrollPane();
        jtxtComments = new javax.swing.JTextArea();

        setLayout(new java.awt.BorderLayout());

        org.openide.awt.Mnemonics.setLocalizedText(jlblTitle, " "); // NOI18N
        add(jlblTitle, java.awt.BorderLayout.NORTH);

        // Vertical split with the history table on top and the read-only, word-wrapping comment
        // area below, the divider starting 100 pixels from the top.
        jSplitPane1.setDividerLocation(100);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jtblHistoryTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane3.setViewportView(jtblHistoryTable);

        jSplitPane1.setTopComponent(jScrollPane3);

        jtxtComments.setColumns(20);
        jtxtComments.setEditable(false);
        jtxtComments.setLineWrap(true);
        jtxtComments.setRows(5);
        jtxtComments.setWrapStyleWord(true);
        jtxtComments.setMinimumSize(new java.awt.Dimension(18, 18));
        jtxtComments.setPreferredSize(new java.awt.Dimension(50, 90));
        jScrollPane4.setViewportView(jtxtComments);

        jSplitPane1.setRightComponent(jScrollPane4);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only records the file; the table is not reloaded until refresh is called.
     */
    public void setResource(File p_resource) {
        m_resource = p_resource;
    }

    /**
     * Reloads the history for m_resource and rebuilds the table, and does nothing when no file has
     * been set. Any exception is printed and swallowed.
     */
    public void refresh() {
        if (m_resource == null) {
            return;
        }
        try {
            jlblTitle.setText(Utils.getPath(m_resource));
            jtblHistoryTable.removeAll();

            // A one-element array lets the anonymous Runnable hand its result back, because it
            // cannot assign a local variable of the enclosing method.
            final Object[] objResult = new Object[1];

            Runnable runnable = new Runnable() {

                public void run() {
                    SSCMFetchFileRevisionHistoryResult result =
                            ScmVersioningSystem.getInstance().m_native.
                            jniScciFetchFileRevisionHistory(
                            "com/zenribex/surroundscm/SSCMFetchFileRevisionHistoryResult",
                            Utils.getPath(m_resource));
                    objResult[0] = result;
                }
            };
            // Off the event thread, when the versioning system asks for the main thread, the
            // native fetch runs on the event thread and this call blocks until it finishes.
            // Otherwise the fetch runs on the current thread. Either way objResult is filled
            // before it is read below.
            if (!SwingUtilities.isEventDispatchThread()
                    && ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                SwingUtilities.invokeAndWait(runnable);
            } else {
                runnable.run();
            }
            SSCMFetchFileRevisionHistoryResult result =
                    (SSCMFetchFileRevisionHistoryResult) objResult[0];

            // Rows are rebuilt only for a successful, non-empty result. On failure or zero events,
            // rowCount is 0, so the new model shows no rows.
            if (result != null && result.isSuccess() && result.getCount() > 0) {
                rowCount = result.getCount();
                // Each row gets columnCount + 1 cells so the CanOperateOn flag travels with the
                // visible columns.
                rowData = new String[rowCount][columnCount + 1];
                // Display all revision.
                for (int i = result.getCount() - 1; i >= 0; --i) {
                    SSCMFileHistoryEvent event = result.getHistoryEvent(i);
                    if (event == null) {
                        continue;
                    }
                    Date dt = new Date(event.getTimestamp());
                    DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM, DateFormat.MEDIUM).format(dt);
                    // The revision equal to the local version gets a " (Local)" suffix, which Get
                    // and Differences strip off before using the version.
                    if (result.getLocalVersion().equals(event.getVersion())) {
                        rowData[result.getCount() - i - 1][e_columnNames.Version.ordinal()] = 
                                event.getVersion() + " (Local)";
                    } else {
                        rowData[result.getCount() - i - 1][e_columnNames.Version.ordinal()] = 
                                event.getVersion();
                    }
                    rowData[result.getCount() - i - 1][e_columnNames.User.ordinal()] = event.getUser();
                    rowData[result.getCount() - i - 1][e_columnNames.Timestamp.ordinal()] = 
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                            DateFormat.MEDIUM).format(dt);
                    rowData[result.getCount() - i - 1][e_columnNames.Action.ordinal()] = event.getAction();
                    rowData[result.getCount() - i - 1][e_columnNames.Label.ordinal()] = event.getLabel();
                    rowData[result.getCount() - i - 1][e_columnNames.Comments.ordinal()] = event.getComments();
                    // The flag is stored as "1" or "0", and the Get and Differences actions enable
                    // themselves only for "1".
                    rowData[result.getCount() - i - 1][e_columnNames.CanOperateOn.ordinal()] =
                            event.getCanOperateOn() ? "1" : "0";
                }
            } else {
                rowCount = 0;
            }

            // This allows us to predefine the list and have the user not operate on it.
            jtblHistoryTable.setModel(new ReadOnlyTableModel());
            // Clears the comment pane, since the previous selection no longer applies to the new
            // model.
            jtxtComments.setText("");

        } catch (Exception p_exception) {
            p_exception.printStackTrace();
        }

    }

    /**
     * Creates the shared instance on first use. findInstance is the intended entry point and falls
     * back to this when the window system has no matching component.
     */
    public static synchronized SSCMNBHistoryViewTopComponent getDefault() {
        if (instance == null) {
            instance = new SSCMNBHistoryViewTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the SSCMNBHistoryViewTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized SSCMNBHistoryViewTopComponent findInstance() {
        // Prefers the component the window system already knows under PREFERRED_ID, so a restored
        // window is reused. A missing or differently typed component is logged and replaced by the
        // singleton.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find SSCMNBHistoryView component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof SSCMNBHistoryViewTopComponent) {
            return (SSCMNBHistoryViewTopComponent) win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    /**
     * The window system keeps this component between sessions only if it was open when the IDE
     * closed.
     */
    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ONLY_OPENED;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /** replaces this in object stream */
    @Override
    public Object writeReplace() {
        // Serialization writes a ResolvableHelper instead of the component's own state.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * On deserialization this returns the shared instance, so a restored window never creates
         * a second history component; the file and rows are not carried over.
         */
        public Object readResolve() {
            return SSCMNBHistoryViewTopComponent.getDefault();
        }
    }

    /**
     * Builds a new menu each time a popup is shown. rowIndex is not consulted; each item's enabled
     * state comes from its action's isEnabled, which checks the table's current selection.
     */
    private JPopupMenu createContextMenu(int rowIndex) {
        JPopupMenu contextMenu = new JPopupMenu();
        JMenuItem get = new JMenuItem();
        get.setAction(new getAction());
        JMenuItem diff = new JMenuItem();
        diff.setAction(new diffAction());
        JMenuItem refresh = new JMenuItem();
        refresh.setAction(new refreshAction());

        contextMenu.add(get);
        contextMenu.add(diff);
        contextMenu.add(refresh);

        return contextMenu;
    }

    /**
     * Exposes rowCount and rowData to the table without overriding setValueAt or isCellEditable,
     * so AbstractTableModel reports every cell as non-editable. The model holds no data of its
     * own, so refresh installs a new instance to make the table re-read its size.
     */
    @SuppressWarnings("serial")
    private class ReadOnlyTableModel extends AbstractTableModel {

        @Override
        public String getColumnName(int col) {
            return columnNames[col].toString();
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getColumnCount() {
            return columnCount;
        }

        /**
         * Reads straight from rowData, so it is valid only while rowIndex is below rowCount;
         * refresh keeps the two in step.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            return rowData[rowIndex][columnIndex];
        }

    }

    private class SelectionChangeListener implements javax.swing.event.ListSelectionListener {

        /**
         * With several rows selected, the comment shown is that of the highest selected index. An
         * empty selection leaves the pane unchanged.
         */
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            javax.swing.ListSelectionModel lsm =
                    (javax.swing.ListSelectionModel) e.getSource();
            if (!lsm.isSelectionEmpty()) {
                // Get the Comment for the currently selected row.
                jtxtComments.setText(rowData[lsm.getMaxSelectionIndex()]
                        [e_columnNames.Comments.ordinal()]);
            }
        }
    }

    private class ContextCreator extends MouseAdapter {

        /**
         * The popup is checked on both press and release because isPopupTrigger becomes true on
         * different events on different platforms.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (!e.isPopupTrigger()) {
                return;
            }
            if (!jtblHistoryTable.isEnabled()) {
                return;
            }
            Point p = new Point(e.getX(), e.getY());
            jtblHistoryTable.columnAtPoint(p);
            // row is -1 when the click is below the last row; it is passed on, but
            // createContextMenu does not use it.
            int row = jtblHistoryTable.rowAtPoint(p);

            JPopupMenu contextMenu = createContextMenu(row);
            if (contextMenu == null || contextMenu.getComponentCount() <= 0) {
                return;
            }
            contextMenu.show(jtblHistoryTable, p.x, p.y);
        }
    }

  

    public class getAction extends AbstractAction {

        public getAction() {
            super("Get");
        }

        /**
         * Enabled only when exactly one row is selected and that row's CanOperateOn flag is "1".
         */
        @Override
        public boolean isEnabled() {
            boolean enabled = false;
            if (jtblHistoryTable.getSelectedRow() == -1 ||
                    jtblHistoryTable.getSelectedRowCount() != 1) {
                return enabled;
            }
            String canOperateOn =
                    rowData[jtblHistoryTable.getSelectedRow()]
                    [e_columnNames.CanOperateOn.ordinal()];
            enabled = canOperateOn.equals("1");
            return enabled;
        }

        /**
         * Takes the version from the selected row and removes the " (Local)" marker, so "5
         * (Local)" becomes "5". It then fetches that version and refreshes the table to show the
         * result.
         */
        public void actionPerformed(ActionEvent e) {
            String strVersion
                    = rowData[
                    jtblHistoryTable.getSelectedRow()
                    ][ (e_columnNames.Version).ordinal()
                    ];
            if (strVersion.endsWith(" (Local)")) {
                strVersion = strVersion.substring(0, (strVersion.length() - " (Local)".length()));
            }
            SSCMNBMenuActions.scciGet(m_resource, strVersion);
            refresh();
        }
    }

    public class refreshAction extends AbstractAction {

        public refreshAction() {
            super("Refresh");
        }

        /**
         * Always enabled, so Refresh is offered even when nothing is selected.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }

        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    }

    public class diffAction extends AbstractAction {

        public diffAction() {
            super("Differences");
        }

        /**
         * Allows one or two selected rows; only the flag of the lowest selected row, which
         * getSelectedRow returns, is checked.
         */
        @Override
        public boolean isEnabled() {
            boolean enabled = false;
            if (jtblHistoryTable.getSelectedRow() == -1 ||
                    jtblHistoryTable.getSelectedRowCount() < 1 ||
                    jtblHistoryTable.getSelectedRowCount() > 2) {
                return enabled;
            }
            String canOperateOn =
                    rowData[jtblHistoryTable.getSelectedRow()]
                    [e_columnNames.CanOperateOn.ordinal()];
            enabled = canOperateOn.equals("1");
            return enabled;
        }

        /**
         * The first selected row supplies strV2 and the second, if there is one, supplies strV1.
         * With a single row, strV1 stays an empty string. Both versions have the " (Local)" suffix
         * removed before they are passed to scciDifferences.
         */
        public void actionPerformed(ActionEvent e) {
            String strV1 = "";
            String strV2 =  rowData[jtblHistoryTable.getSelectedRows()[0]][ (
                    e_columnNames.Version).ordinal()];
                
            if (strV2.endsWith(" (Local)")) {
                    strV2 = strV2.substring(0, (strV2.length() - " (Local)".length()));
            }
            
            
            if (jtblHistoryTable.getSelectedRowCount() > 1) { 
                strV1 =  rowData[jtblHistoryTable.getSelectedRows()[1]][ (
                    e_columnNames.Version).ordinal()];
                
                if (strV1.endsWith(" (Local)")) {
                    strV1 = strV1.substring(0, (strV1.length() - " (Local)".length()));
                }
            }      

            SSCMNBMenuActions.scciDifferences(m_resource, strV1, strV2);

        }
    }
}
