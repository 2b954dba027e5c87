/*
 * Answers modal Swing dialogs from a background thread, so that a test's blocking call that opens
 * them can go on. For each answer in order, answer's thread polls for a showing modal JDialog. On
 * the event thread it then either clicks a button whose text equals the answer, or puts the answer
 * into every combo box and text field and clicks OK. It waits for the dialog to close before
 * taking the next answer. components flattens a container's tree, and answer uses it to search the
 * dialog.
 */
package com.zenribex.surroundscm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: answers dialogs as a user would, and finds the components of a window. */
public class UserDialogs
{
    /** Answers the next modal dialogs: clicks the button of that name, else picks or types it and clicks OK. */
    public static void answer(String... answers)
    {
        // The thread must be started before the call that opens the dialog, because that call
        // blocks until the dialog closes.
        Thread t = new Thread(() -> {
            for (String answer : answers)
            {
                try
                {
                    JDialog dialog = null;
                    // Polls every 100 ms with no time limit; if several modal dialogs show, the
                    // last one found in Window.getWindows is taken.
                    while (dialog == null)
                    {
                        Thread.sleep(100);
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                                dialog = (JDialog) w;
                    }
                    final JDialog d = dialog;
                    // invokeAndWait runs the answer on the event thread and holds this thread
                    // until it has been applied.
                    SwingUtilities.invokeAndWait(() -> {
                        for (Component c : components(d))
                            if (c instanceof AbstractButton && answer.equals(((AbstractButton) c).getText()))
                            {
                                ((AbstractButton) c).doClick();
                                // Returning here skips the fill-and-OK steps, so a matching button
                                // such as "Cancel" answers the dialog on its own.
                                return;
                            }
                        // Every combo box and text field gets the same text; a non-editable
                        // JComboBox ignores an item that is not in its model.
                        for (Component c : components(d))
                        {
                            if (c instanceof JComboBox)
                                ((JComboBox) c).setSelectedItem(answer);
                            else if (c instanceof JTextField)
                                ((JTextField) c).setText(answer);
                        }
                        for (Component c : components(d))
                            if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()))
                                ((AbstractButton) c).doClick();
                    });
                    // Waiting for the close keeps the next answer from finding this same dialog
                    // again.
                    while (d.isShowing())
                        Thread.sleep(50);
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(e);
                }
            }
        });
        // As a daemon, a thread still polling for a dialog does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns all descendants depth first, each child before its own children; the container
     * itself is not included.
     */
    public static List<Component> components(Container c)
    {
        List<Component> list = new ArrayList<Component>();
        for (Component child : c.getComponents())
        {
            list.add(child);
            if (child instanceof Container)
                list.addAll(components((Container) child));
        }
        return list;
    }
}
