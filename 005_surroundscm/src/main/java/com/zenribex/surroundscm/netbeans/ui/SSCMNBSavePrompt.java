/*
 * Before an operation on files, offers the modified (unsaved) documents for saving: the user saves
 * the ones selected in the list, saves all, or cancels the operation.
 */
package com.zenribex.surroundscm.netbeans.ui;

import com.zenribex.surroundscm.netbeans.SSCMNBStringTable;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

/**
 * Static helper with no state. showDialog reads the registry's modified set and shows it as a list
 * with three options. It then passes either the list's selection or the whole set to save().
 */
public class SSCMNBSavePrompt {

    /**
     * @return true where the operation may go on (nothing to save, or saved), false where the user cancelled
     */
    public static boolean showDialog() {
        Set<DataObject> modified = DataObject.getRegistry().getModifiedSet();
        // With nothing modified, no dialog is shown and the caller may go on at once.
        if (modified.isEmpty()) {
            return true;
        }
        JList<DataObject> list = new JList<DataObject>(modified.toArray(new DataObject[0]));
        // Every row starts selected, so pressing Save without changing the selection saves the
        // same documents as Save All.
        list.setSelectionInterval(0, modified.size() - 1);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(SSCMNBStringTable.m_strSaveDialog_ListName), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        // The answer is matched with equals against the two strings. CANCEL_OPTION, or a dialog
        // closed any other way, falls through to false.
        Object[] options = {SSCMNBStringTable.m_strSaveDialog_Save, SSCMNBStringTable.m_strSaveDialog_SaveAll,
            NotifyDescriptor.CANCEL_OPTION};
        NotifyDescriptor descriptor = new NotifyDescriptor(panel, SSCMNBStringTable.m_strSaveDialog_Title,
                NotifyDescriptor.DEFAULT_OPTION, NotifyDescriptor.QUESTION_MESSAGE, options, options[0]);
        Object answer = DialogDisplayer.getDefault().notify(descriptor);
        if (SSCMNBStringTable.m_strSaveDialog_Save.equals(answer)) {
            // If the user clears the selection first, nothing is saved but the operation still
            // goes on.
            save(list.getSelectedValuesList());
            return true;
        } else if (SSCMNBStringTable.m_strSaveDialog_SaveAll.equals(answer)) {
            save(modified);
            return true;
        }
        return false;
    }

    /**
     * Objects without a SaveCookie are skipped. An IOException is reported and the loop moves on,
     * so showDialog still returns true after a failed save.
     */
    private static void save(Iterable<DataObject> objects) {
        for (DataObject dataObject : objects) {
            SaveCookie cookie = dataObject.getLookup().lookup(SaveCookie.class);
            if (cookie != null) {
                try {
                    cookie.save();
                } catch (IOException e) {
                    Exceptions.printStackTrace(e);
                }
            }
        }
    }
}
