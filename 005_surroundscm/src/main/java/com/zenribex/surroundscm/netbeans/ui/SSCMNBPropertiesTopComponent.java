/*
 * Shows the Surround SCM properties of one file in three tabs: General text fields, a Check Out
 * table and a Sharing list. A caller sets the file with setResource and then calls refresh.
 * refresh fetches the properties through the native layer, on the Swing event thread when
 * required, and copies them into the widgets; tabs with no data are disabled. The check-out table
 * reads rowData, rowCount and columnCount live through the inner ReadOnlyTableModel, so
 * populateCheckoutTable fills those fields before installing a new model. Instances are a
 * singleton reached through findInstance or getDefault, and serialization resolves back to that
 * singleton.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.SSCMFetchFilePropertiesResult;
import com.zenribex.surroundscm.SSCMFileCheckoutInfo;
import com.zenribex.surroundscm.SSCMFileProperties;
import com.zenribex.surroundscm.netbeans.SSCMNBIcons;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;
import java.io.Serializable;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays the Surround SCM properties of a file.
 */
@SuppressWarnings("serial")
public final class SSCMNBPropertiesTopComponent extends TopComponent {

    /**
     * Singleton created by getDefault and guarded by the class lock of the static synchronized
     * accessors.
     */
    private static SSCMNBPropertiesTopComponent instance;
    /**
     * File whose properties refresh and fetchProperties load. While it is null, both return
     * without doing anything.
     */
    File m_resource;
    /**
     * Header labels for the check-out table, read by ReadOnlyTableModel.getColumnName. The order
     * matches the column indexes populateCheckoutTable writes: 0 is the user and 6 is the
     * comments.
     */
    private final String strColumnNames[] = {"User", "Check Out Time", "Check Out Location", "Check Out Computer", "Version", "Exclusive", "Comments"};
    /**
     * Cell text, sized rowCount by columnCount. It stays null until the first
     * populateCheckoutTable. That does no harm, because rowCount starts at 0 and the table never
     * calls getValueAt.
     */
    private String[][] rowData;
    /**
     * Fixed at 7, the length of the header array, and used both to size rowData and as the model's
     * column count.
     */
    private int columnCount = strColumnNames.length;
    /**
     * Number of check-out rows, reported by ReadOnlyTableModel.getRowCount. It must never exceed
     * the first dimension of rowData.
     */
    private int rowCount;
    private static final String PREFERRED_ID = "SSCMNBPropertiesTopComponent";
    

    /**
     * Replaces the placeholder DefaultTableModel that initComponents installs with a
     * ReadOnlyTableModel backed by this object's fields.
     */
    private SSCMNBPropertiesTopComponent() {
        initComponents();
        jtblCheckout.setModel(new ReadOnlyTableModel());
        setName("Surround SCM Properties");
        setToolTipText("Open the Surround SCM Properties window.");

        setIcon(SSCMNBIcons.getImage_Properties());
    }

    /**
     * Only stores the file. The display changes only when refresh is called afterwards.
     */
    public void setResource(File resource) {
        this.m_resource = resource;
    }

    /**
     * Fetches and then populates. Failures are printed and leave the widgets as they were; a
     * missing resource returns at once.
     */
    public void refresh() {
        if (m_resource == null) {
            return;
        }
        try {
            SSCMFileProperties properties = fetchProperties();
            populateProperties(properties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateCheckoutTable(SSCMFileCheckoutInfo[] coInfo) {
        jtblCheckout.removeAll();
        // rowCount and rowData are reset together. For example, two check-out records give a 2 by
        // 7 array, and the model then reports two rows.
        rowCount = coInfo.length;
        rowData = new String[rowCount][columnCount];

        for (int i = 0; i < rowCount; i++) {
            rowData[i][0] = coInfo[i].getUser();
            rowData[i][1] = coInfo[i].getCheckOutTime();
            rowData[i][2] = coInfo[i].getCheckOutLoc();
            rowData[i][3] = coInfo[i].getCheckOutComputer();
            rowData[i][4] = coInfo[i].getVersion();
            rowData[i][5] = coInfo[i].getExclusive();
            rowData[i][6] = coInfo[i].getComments();

        }
        // Installing a new model instance makes the table rebuild its columns and rows from the
        // refreshed fields.
        jtblCheckout.setModel(new ReadOnlyTableModel());
    }

    /**
     * Copies each property into its read-only field, then fills the Sharing and Check Out tabs and
     * enables or disables them. Any exception, including a null properties argument from a failed
     * fetch, is printed and stops the remaining updates.
     */
    private void populateProperties(SSCMFileProperties properties) {
        try {
            this.jtxtBranch.setText(properties.getBranch());
            this.jtxtRepository.setText(properties.getRepository());
            this.jtxtLocalPath.setText(properties.getLocal());
            this.jtxtKeyword.setText(properties.getKeywordExpansion());
            this.jtxtSize.setText(properties.getSize());
            this.jtxtType.setText(properties.getType());
            this.jtxtVersion.setText(properties.getLatestVersion());
            this.jtxtLastCheckin.setText(properties.getLastCheckin());
            this.jtxtLastMod.setText(properties.getLastModified());
            this.jtxtState.setText(properties.getState());
            // The shares array may be null, empty or padded with trailing nulls. Only a non-null
            // first entry counts as sharing data.
            String strShares[] = properties.getShares();
            if (strShares != null && strShares.length > 0 && strShares[0] != null) {
                this.jtxtaSharedFiles.setText("");
                int i = 0;
                // When the file is not the shared base, the first entry is the base. It goes into
                // the base field, and listing starts at index 1. For example, {"A","B",null} with
                // isSharedBase false shows "A" as the base and lists only "B".
                if (!properties.isSharedBase()) {
                    this.jtxtFileBase.setText(strShares[0]);
                    i = 1;
                }
                this.jlblFileBase.setVisible(!properties.isSharedBase());
                this.jtxtFileBase.setVisible(!properties.isSharedBase());

                // Listing stops at the first null entry. With {"A","B",null} and the file as base,
                // the area holds "A\nB\n".
                for (; i < strShares.length; i++) {
                    if (strShares[i] == null) {
                        break;
                    }
                    jtxtaSharedFiles.append(strShares[i] + "\n");
                }
                // Index 2 is the Sharing tab, the third added in initComponents. It is enabled
                // only when share data exists.
                jTabbedPane1.setEnabledAt(2, true);
            } else {
                jTabbedPane1.setEnabledAt(2, false);
            }
            SSCMFileCheckoutInfo[] coInfo = properties.getFileCheckoutInfo();
            // Same rule as for shares: the Check Out tab at index 1 is enabled only when the first
            // checkout record is non-null.
            if (coInfo != null && coInfo.length > 0 && coInfo[0] != null) {
                populateCheckoutTable(properties.getFileCheckoutInfo());
                jTabbedPane1.setEnabledAt(1, true);
            } else {
                jTabbedPane1.setEnabledAt(1, false);
            }


            // Every refresh returns the view to the General tab at index 0.
            jTabbedPane1.setSelectedIndex(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns null when no resource is set, when the native result is null or unsuccessful, or
     * when any exception is thrown.
     */
    private SSCMFileProperties fetchProperties() {
        SSCMFileProperties properties = null;
        if (m_resource == null) {
            return properties;
        }
        try {
            // A one-element array lets the anonymous Runnable hand its result back, since it can
            // only capture final locals.
            final Object objResult[] = new Object[1];
            Runnable runnable = new Runnable() {

                public void run() {
                    // Passes the fully qualified name of the result class and the file path
                    // produced by Utils.getPath to the native fetch.
                    SSCMFetchFilePropertiesResult result = ScmVersioningSystem.getInstance().m_native.jniScciFetchFileProperties("com/zenribex/surroundscm/SSCMFetchFilePropertiesResult", Utils.getPath(m_resource));
                    objResult[0] = result;
                }
            };
            // Runs inline when already on the event dispatch thread, because invokeAndWait throws
            // if called there. It also runs inline when ScmVersioningSystem does not require the
            // main thread. Otherwise the caller blocks until the event thread has run the fetch.
            if (SwingUtilities.isEventDispatchThread() || !ScmVersioningSystem.getInstance().shouldRunOnMainThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeAndWait(runnable);
            }

            SSCMFetchFilePropertiesResult result = (SSCMFetchFilePropertiesResult)objResult[0];

            // A failed fetch yields null rather than partial properties.
            if (result !=null && result.isSuccess()){
                properties = result.getProperties();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return properties;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the three tabs in order: General, then Check Out, then Sharing.
        // populateProperties relies on these positions as indexes 0, 1 and 2.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jpnlGeneral = new javax.swing.JPanel();
        jlblBranch = new javax.swing.JLabel();
        jlblRepository = new javax.swing.JLabel();
        jlblLocalPath = new javax.swing.JLabel();
        jtxtRepository = new javax.swing.JTextField();
        jtxtLocalPath = new javax.swing.JTextField();
        jtxtBranch = new javax.swing.JTextField();
        jlblVersion = new javax.swing.JLabel();
        jlblSize = new javax.swing.JLabel();
        jlblState = new javax.swing.JLabel();
        jlblLastMod = new javax.swing.JLabel();
        jlblKeyword = new javax.swing.JLabel();
        jlblLastCheckin = new javax.swing.JLabel();
        jlblType = new javax.swing.JLabel();
        jtxtLastMod = new javax.swing.JTextField();
        jtxtLastCheckin = new javax.swing.JTextField();
        jtxtState = new javax.swing.JTextField();
        jtxtVersion = new javax.swing.JTextField();
        jtxtSize = new javax.swing.JTextField();
        jtxtType = new javax.swing.JTextField();
        jtxtKeyword = new javax.swing.JTextField();
        jpnlCheckout = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jtblCheckout = new javax.swing.JTable();
        jpnlSharing = new javax.swing.JPanel();
        jlblFileBase = new javax.swing.JLabel();
        jtxtFileBase = new javax.swing.JTextField();
        jlblSharedFiles = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jtxtaSharedFiles = new javax.swing.JTextArea();

        // Mnemonics.setLocalizedText sets the label text and would treat an ampersand as a
        // mnemonic marker.
        org.openide.awt.Mnemonics.setLocalizedText(jlblBranch, "Branch:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblRepository, "Repository:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblLocalPath, "Local Path:");

        jtxtRepository.setEditable(false);

        jtxtLocalPath.setEditable(false);

        jtxtBranch.setEditable(false);

        org.openide.awt.Mnemonics.setLocalizedText(jlblVersion, "Latest Version:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblSize, "Size (bytes):");

        org.openide.awt.Mnemonics.setLocalizedText(jlblState, "Current State:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblLastMod, "Last Modified:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblKeyword, "Expand Keywords:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblLastCheckin, "Last Checkin:");

        org.openide.awt.Mnemonics.setLocalizedText(jlblType, "File Type:");

        jtxtLastMod.setEditable(false);

        jtxtLastCheckin.setEditable(false);

        jtxtState.setEditable(false);

        jtxtVersion.setEditable(false);

        jtxtSize.setEditable(false);

        jtxtType.setEditable(false);

        jtxtKeyword.setEditable(false);

        // Labels sit in trailing-aligned columns beside their text fields. The fields start at 179
        // or 145 wide and stretch with the panel.
        org.jdesktop.layout.GroupLayout jpnlGeneralLayout = new org.jdesktop.layout.GroupLayout(jpnlGeneral);
        jpnlGeneral.setLayout(jpnlGeneralLayout);
        jpnlGeneralLayout.setHorizontalGroup(
                jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlGeneralLayout.createSequentialGroup().add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlGeneralLayout.createSequentialGroup().addContainerGap().add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jlblRepository).add(jlblBranch).add(jlblLocalPath)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jtxtBranch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE).add(jtxtRepository, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.LEADING, jtxtLocalPath,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))).add(jpnlGeneralLayout.createSequentialGroup().add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlGeneralLayout.createSequentialGroup().add(23, 23, 23).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jlblType).add(jlblSize).add(jlblVersion).add(jlblState))).add(jpnlGeneralLayout.createSequentialGroup().addContainerGap().add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jlblLastCheckin).add(jlblKeyword).add(jlblLastMod)))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jtxtState,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(jtxtVersion, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(jtxtSize, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(jtxtLastMod, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(jtxtLastCheckin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(jtxtKeyword, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.LEADING, jtxtType,
                org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)))).addContainerGap()));
        // One baseline-aligned row per label and field pair, stacked with related gaps, with slack
        // absorbed at the bottom.
        jpnlGeneralLayout.setVerticalGroup(
                jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlGeneralLayout.createSequentialGroup().addContainerGap().add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtBranch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblBranch)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtRepository, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblRepository)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtLocalPath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblLocalPath)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtLastMod, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblLastMod)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtLastCheckin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblLastCheckin)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtKeyword, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblKeyword)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblType)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtSize, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblSize)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtVersion, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblVersion)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jpnlGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jtxtState, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jlblState)).addContainerGap(27, Short.MAX_VALUE)));

        // Tab index 0.
        jTabbedPane1.addTab("General", jpnlGeneral);

        // Placeholder empty model with seven non-editable String columns. The constructor replaces
        // it immediately with ReadOnlyTableModel.
        jtblCheckout.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "User", "Check Out Time", "Check Out Location", "Check Out Computer", "Version", "Exclusive", "Comments"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Columns keep their own widths instead of shrinking to fit, so wide check-out data
        // scrolls horizontally inside the scroll pane.
        jtblCheckout.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(jtblCheckout);

        org.jdesktop.layout.GroupLayout jpnlCheckoutLayout = new org.jdesktop.layout.GroupLayout(jpnlCheckout);
        jpnlCheckout.setLayout(jpnlCheckoutLayout);
        jpnlCheckoutLayout.setHorizontalGroup(
                jpnlCheckoutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE));
        jpnlCheckoutLayout.setVerticalGroup(
                jpnlCheckoutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jpnlCheckoutLayout.createSequentialGroup().add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE).addContainerGap()));

        // Tab index 1, toggled by the checkout check in populateProperties.
        jTabbedPane1.addTab("Check Out", jpnlCheckout);

        org.openide.awt.Mnemonics.setLocalizedText(jlblFileBase, "Shared File Base:");

        jtxtFileBase.setEditable(false);

        org.openide.awt.Mnemonics.setLocalizedText(jlblSharedFiles, "Shared Files:");

        jtxtaSharedFiles.setBackground(new java.awt.Color(236, 233, 216));
        jtxtaSharedFiles.setColumns(20);
        jtxtaSharedFiles.setEditable(false);
        jtxtaSharedFiles.setRows(5);
        jScrollPane2.setViewportView(jtxtaSharedFiles);

        org.jdesktop.layout.GroupLayout jpnlSharingLayout = new org.jdesktop.layout.GroupLayout(jpnlSharing);
        jpnlSharing.setLayout(jpnlSharingLayout);
        // The base label, base field, shared-files label and scrolling list are stacked
        // vertically. Both the list and the field stretch to the panel width.
        jpnlSharingLayout.setHorizontalGroup(
                jpnlSharingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlSharingLayout.createSequentialGroup().addContainerGap().add(jpnlSharingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlSharingLayout.createSequentialGroup().add(jlblFileBase).addContainerGap(166, Short.MAX_VALUE)).add(jpnlSharingLayout.createSequentialGroup().add(jlblSharedFiles).addContainerGap(187, Short.MAX_VALUE)))).add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, jtxtFileBase, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE));
        jpnlSharingLayout.setVerticalGroup(
                jpnlSharingLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jpnlSharingLayout.createSequentialGroup().addContainerGap().add(jlblFileBase).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jtxtFileBase, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(1, 1, 1).add(jlblSharedFiles).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)));

        // Tab index 2, toggled by the shares check in populateProperties.
        jTabbedPane1.addTab("Sharing", jpnlSharing);

        // The tabbed pane fills the whole component, starting from 264 by 320.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE));
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files
     * only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized SSCMNBPropertiesTopComponent getDefault() {
        // Created lazily on first use. Later calls return the same object.
        if (instance == null) {
            instance = new SSCMNBPropertiesTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the SSCMNBProperties instance. Never call {@link #getDefault}
     * directly!
     */
    public static synchronized SSCMNBPropertiesTopComponent findInstance() {
        // Looks up the component registered under this class's preferred ID.
        TopComponent win = WindowManager.getDefault().findTopComponent("SSCMNBPropertiesTopComponent");
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find SSCMNBProperties component. It will not be located properly in the window system.");
            // Nothing is registered, so a warning is logged and the singleton is returned.
            return getDefault();
        }
        if (win instanceof SSCMNBPropertiesTopComponent) {
            return (SSCMNBPropertiesTopComponent) win;
        }
        // The ID belongs to a component of another type, so that component is ignored in favour of
        // the singleton.
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the 'SSCMNBPropertiesTopComponent' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system never stores this window between sessions, so after a restart
        // findInstance falls back to getDefault.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /**
     * Replaces this in object stream
     */
    @Override
    public Object writeReplace() {
        // Writes a stateless helper instead of the component, so the resource and table data are
        // not serialized.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            // Deserialization yields the singleton, creating it if needed.
            return SSCMNBPropertiesTopComponent.getDefault();
        }
    }

    /**
     * Exposes rowData through the table API. AbstractTableModel reports every cell as non-editable
     * by default, and values are read live from the outer fields rather than copied.
     */
    private class ReadOnlyTableModel extends AbstractTableModel {

        public String getColumnName(int col) {
            // Header text is taken by column index from the outer label array.
            return strColumnNames[col].toString();
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getColumnCount() {
            return columnCount;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // The table asks only for row indexes below rowCount and column indexes below
            // columnCount, both of which fit the array built in populateCheckoutTable.
            return rowData[rowIndex][columnIndex];
        }
    }
    /**
     * Widgets created in initComponents and filled by populateProperties and
     * populateCheckoutTable.
     */
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel jlblBranch;
    private javax.swing.JLabel jlblFileBase;
    private javax.swing.JLabel jlblKeyword;
    private javax.swing.JLabel jlblLastCheckin;
    private javax.swing.JLabel jlblLastMod;
    private javax.swing.JLabel jlblLocalPath;
    private javax.swing.JLabel jlblRepository;
    private javax.swing.JLabel jlblSharedFiles;
    private javax.swing.JLabel jlblSize;
    private javax.swing.JLabel jlblState;
    private javax.swing.JLabel jlblType;
    private javax.swing.JLabel jlblVersion;
    private javax.swing.JPanel jpnlCheckout;
    private javax.swing.JPanel jpnlGeneral;
    private javax.swing.JPanel jpnlSharing;
    private javax.swing.JTable jtblCheckout;
    private javax.swing.JTextField jtxtBranch;
    private javax.swing.JTextField jtxtFileBase;
    private javax.swing.JTextField jtxtKeyword;
    private javax.swing.JTextField jtxtLastCheckin;
    private javax.swing.JTextField jtxtLastMod;
    private javax.swing.JTextField jtxtLocalPath;
    private javax.swing.JTextField jtxtRepository;
    private javax.swing.JTextField jtxtSize;
    private javax.swing.JTextField jtxtState;
    private javax.swing.JTextField jtxtType;
    private javax.swing.JTextField jtxtVersion;
    private javax.swing.JTextArea jtxtaSharedFiles;
}
