/*
 * Provides one read-only text window, docked in the IDE's "output" area, where plugin status lines
 * are appended. Callers get it through findInstance. That method asks the window manager for a
 * component under the preferred ID and falls back to the lazily created singleton from getDefault.
 * On its first creation, getDefault also calls ScmVersioningSystem.getInstance. writeStatus
 * appends a line, clear installs a fresh empty text area, and open docks the window into the
 * output mode before showing it. Serialization always resolves back to the same singleton through
 * ResolvableHelper.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.netbeans.SSCMNBIcons;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;

import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.openide.ErrorManager;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class SSCMNBMessageViewTopComponent extends TopComponent {

    /**
     * Singleton created once by getDefault. It is guarded by the class lock because both
     * getDefault and findInstance are static synchronized.
     */
    private static SSCMNBMessageViewTopComponent instance;
    /**
     * Terminator appended after every writeStatus text, so each call produces exactly one line.
     */
    private static String newline = "\n";
    /**
     * ID reported to the window system through preferredID. findInstance looks up the same string
     * as a literal, so the two must be changed together.
     */
    private static final String PREFERRED_ID = "SSCMNBMessageViewTopComponent";
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;

    /**
     * Private so that instances come only from getDefault.
     */
    private SSCMNBMessageViewTopComponent() {
        initComponents();
        setName("Surround SCM Messages");
        setToolTipText("Open the Surround SCM Messages window");

        setIcon(SSCMNBIcons.getImage_Messages());

    }

    @Override
    public void open() {
        // If the window system has a mode named "output", the component is docked there before
        // opening. Otherwise super.open places it wherever the window system chooses.
        Mode m = WindowManager.getDefault().findMode("output");
        if (m != null) {
            m.dockInto(this);
        }
        super.open();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds a non-editable text area with a preferred size of 20 columns by 5 rows, wrapped
        // in a scroll pane.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        // The scroll pane fills the component in both directions, starting from a preferred 400 by
        // 342 and growing without limit.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE));
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files
     * only, i.e. deserialization routines; otherwise you could get a
     * non-deserialized instance. To obtain the singleton instance, use
     * {@link #findInstance}.
     */
    public static synchronized SSCMNBMessageViewTopComponent getDefault() {
        if (instance == null) {
            instance = new SSCMNBMessageViewTopComponent();
            //Lazy init the SCM Support
            ScmVersioningSystem.getInstance();
        }
        return instance;
    }

    /**
     * Obtain the SSCMNBMessageView instance. Never call {@link #getDefault}
     * directly!
     */
    public static synchronized SSCMNBMessageViewTopComponent findInstance() {
        // Looks up the component the window system registered under this class's preferred ID.
        TopComponent win = WindowManager.getDefault().findTopComponent("SSCMNBMessageViewTopComponent");
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find SSCMNBMessageView component. It will not be located properly in the window system.");
            // Nothing is registered under the ID, so the shared singleton is returned and a
            // warning is logged.
            return getDefault();
        }
        if (win instanceof SSCMNBMessageViewTopComponent) {
            return (SSCMNBMessageViewTopComponent) win;
        }
        // The ID belongs to a component of another type, so that component is ignored and the
        // singleton is returned.
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the 'SSCMNBMessageViewTopComponent' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // The window system never saves this window between sessions, so after a restart
        // findInstance normally falls back to getDefault.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    public void writeStatus(String text) {
        // Appends to whichever text area is current. After clear, output goes to the new area.
        jTextArea1.append(text + newline);
    }

    public void clear() {
        // Clears by discarding the old text area, along with its text, and installing a new empty
        // one. The new area is configured like the one in initComponents.
        jTextArea1 = new JTextArea();
        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);
    }

    /**
     * Replaces this in object stream
     */
    @Override
    public Object writeReplace() {
        // Serializes a stateless helper in place of the component, so no text or widget state is
        // written.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            // On deserialization, the helper is replaced by the singleton, creating it if needed.
            return SSCMNBMessageViewTopComponent.getDefault();
        }
    }
}
