/*
 * Dockable IDE panel that lists pending changes from the add-in's shared model, with buttons to
 * commit, diff, undo check-out, get and refresh, and a combo box that filters rows. getGUI builds
 * the UI once; it puts a sorted table over the shared model and registers this object for model
 * changes, selection changes and button and combo actions. Every model or selection change
 * recomputes which buttons are enabled from the selected URLs. An empty selection counts as every
 * visible row. actionPerformed locks the model and ignores add-in events while it runs a command.
 * It then clears the selection, unlocks the model and recomputes the buttons.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.ide.docking.DockableWindow;
import oracle.ide.layout.ViewId;

/**
 * Shows pending changes.
 *
 */
@SuppressWarnings("rawtypes")
public class SurroundSCMPendingChangesWindow extends DockableWindow implements ActionListener, TableModelListener,
                                                                               ListSelectionListener
{
  public final static String VIEW_NAME = "SurroundSCMPendingChanges";
  /**
   * Uses VIEW_NAME for both parts of the id; the constructor hands this id to DockableWindow.
   */
  public final static ViewId VIEW_ID = new ViewId(VIEW_NAME, VIEW_NAME);

  /**
   * Null until the first getGUI call, which builds and caches the panel.
   */
  private javax.swing.JComponent ui = null;

  // Buttons.
  JButton m_buttonCommit = null;
  JButton m_buttonDifferences = null;
  JButton m_buttonUndoCheckOut = null;
  JButton m_buttonGet = null;
  JButton m_buttonRefresh = null;
  JComboBox m_comboFilter = null;

  // Table.
  private javax.swing.JTable m_table = null;

  // Button text.
  private static final String BUTTON_COMMIT_TEXT = "Commit Changes";
  private static final Icon BUTTON_COMMIT_ICON = SSCMIcons.VcsIcon_Action_Checkin;
  private static final String BUTTON_COMMIT_COMMAND = "commit";

  private static final String BUTTON_DIFFERENCES_TEXT = "Differences";
  private static final Icon BUTTON_DIFFERENCES_ICON = SSCMIcons.VcsIcon_Action_Differences;
  private static final String BUTTON_DIFFERENCES_COMMAND = "differences";

  private static final String BUTTON_UNDOCHECKOUT_TEXT = "Undo Check Out";
  private static final Icon BUTTON_UNDOCHECKOUT_ICON = SSCMIcons.VcsIcon_Action_UndoCheckout;
  private static final String BUTTON_UNDOCHECKOUT_COMMAND = "undocheckout";

  private static final String BUTTON_GET_TEXT = "Get";
  private static final Icon BUTTON_GET_ICON = SSCMIcons.VcsIcon_Action_Get;
  private static final String BUTTON_GET_COMMAND = "get";

  private static final String BUTTON_REFRESH_TEXT = "Refresh";
  private static final Icon BUTTON_REFRESH_ICON = SSCMIcons.VcsIcon_Action_Refresh;
  private static final String BUTTON_REFRESH_COMMAND = "refresh";

  private static final String LABEL_FILTER_TEXT = "Filter:";

  private static final String COMBO_FILTER_COMMAND = "filterchanged";

  /**
   * Order matters: filterChanged maps the selected index 0 to 3 to a row filter in this same
   * order.
   */
  private static final String[] filterStrings = {"All Changes", "Checked Out Files", "Modified Files", "New Files"};

  /**
   * Keeps only rows whose checkout column is true; a null entry or one with fewer than three
   * values is dropped.
   */
  private class CheckedOutFilter extends RowFilter
  {
    public boolean include(Entry entry)
    {
      if(entry == null)
        return false;

      if(entry.getValueCount() >= 3)
        return (Boolean)entry.getValue(SurroundSCMPendingChangesModel.COLUMN_INDEX_CHECKOUT);
      return false;
    }
  }

  public SurroundSCMPendingChangesWindow()
  {
    super(VIEW_ID.getId());
  }

  public String getTitleName()
  {
    return "Surround SCM Pending Changes";
  }

  public Component getGUI()
  {
    // Built only on the first call; later calls return the same panel.
    if(ui == null)
    {
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.PAGE_START;
      // The button row sits at grid row 0 and keeps its natural size.
      panel.add(getButtonPanel(), c);

      c.fill = GridBagConstraints.BOTH;
      c.gridx = 0;
      c.gridy = 1;
      // Full weights let the table's scroll pane take all extra space in both directions.
      c.weighty = 1.0;
      c.weightx = 1.0;
      c.anchor = GridBagConstraints.PAGE_END;
      panel.add(getListPane(), c);

      // Needs m_table, so it must run after getListPane has created it.
      updateButtonEnabling();

      ui = panel;
    }
    return ui;
  }

  private Component getListPane()
  {
    // The same shared model instance is later cast to SurroundSCMPendingChangesModel for status
    // lookups.
    TableModel model = SurroundSCMAddIn.getPendingChangesModel();
    m_table = new JTable(model);

    model.addTableModelListener(this);

    // The sorter lets users sort and lets filterChanged install row filters, so view row indices
    // can differ from model indices; getSelectedURLs converts them.
    RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
    m_table.setRowSorter(sorter);

    m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    m_table.getSelectionModel().addListSelectionListener(this);

    return new JScrollPane(m_table);
  }

  private Component getButtonPanel()
  {
    JPanel panel = new JPanel();

    // Only the commit button shows text; the others show an icon and a tooltip.
    m_buttonCommit = new JButton();
    m_buttonCommit.setText(BUTTON_COMMIT_TEXT);
    m_buttonCommit.setIcon(BUTTON_COMMIT_ICON);
    m_buttonCommit.setActionCommand(BUTTON_COMMIT_COMMAND);
    m_buttonCommit.setToolTipText(BUTTON_COMMIT_TEXT);
    m_buttonCommit.addActionListener(this);
    panel.add(m_buttonCommit);

    panel.add(new JSeparator(SwingConstants.VERTICAL));

    m_buttonDifferences = new JButton();
    m_buttonDifferences.setIcon(BUTTON_DIFFERENCES_ICON);
    m_buttonDifferences.setActionCommand(BUTTON_DIFFERENCES_COMMAND);
    m_buttonDifferences.setToolTipText(BUTTON_DIFFERENCES_TEXT);
    m_buttonDifferences.addActionListener(this);
    panel.add(m_buttonDifferences);

    m_buttonUndoCheckOut = new JButton();
    m_buttonUndoCheckOut.setIcon(BUTTON_UNDOCHECKOUT_ICON);
    m_buttonUndoCheckOut.setActionCommand(BUTTON_UNDOCHECKOUT_COMMAND);
    m_buttonUndoCheckOut.setToolTipText(BUTTON_UNDOCHECKOUT_TEXT);
    m_buttonUndoCheckOut.addActionListener(this);
    panel.add(m_buttonUndoCheckOut);

    m_buttonGet = new JButton();
    m_buttonGet.setIcon(BUTTON_GET_ICON);
    m_buttonGet.setActionCommand(BUTTON_GET_COMMAND);
    m_buttonGet.setToolTipText(BUTTON_GET_TEXT);
    m_buttonGet.addActionListener(this);
    panel.add(m_buttonGet);

    m_buttonRefresh = new JButton();
    m_buttonRefresh.setIcon(BUTTON_REFRESH_ICON);
    m_buttonRefresh.setActionCommand(BUTTON_REFRESH_COMMAND);
    m_buttonRefresh.setToolTipText(BUTTON_REFRESH_TEXT);
    m_buttonRefresh.addActionListener(this);
    panel.add(m_buttonRefresh);

    panel.add(Box.createHorizontalGlue());

    panel.add(new JLabel(LABEL_FILTER_TEXT));

    m_comboFilter = new JComboBox(filterStrings);
    // Selected before the listener is added, so no filter action fires while the panel is built.
    m_comboFilter.setSelectedIndex(0);
    m_comboFilter.setActionCommand(COMBO_FILTER_COMMAND);
    m_comboFilter.addActionListener(this);
    panel.add(m_comboFilter);

    panel.setLayout(new FlowLayout());

    return panel;
  }

  public void updateButtonEnabling()
  {
    // Commit needs any URL; differences needs exactly one URL that is not a pending add; undo
    // needs any checked-out URL; get needs any URL that is not a pending add.
    boolean bcommit = false;
    boolean bdiff = false;
    boolean bundo = false;
    boolean bget = false;
    SurroundSCMPendingChangesModel model = (SurroundSCMPendingChangesModel)m_table.getModel();

    // With no rows selected this holds every visible row, so commit is enabled whenever the
    // filtered table has rows.
    URL[] urls = getSelectedURLs();
    if(urls.length > 0)
      bcommit = true;
    if(urls.length == 1)
      bdiff = (model.getChangeTypeForURL(urls[0]) != SurroundSCMStatus.ChangeType.FILE_ADDED); // Enable if it was not added

    for(int i = 0; i < urls.length; i++)
    {
      if(model.getChangeTypeForURL(urls[i]) != SurroundSCMStatus.ChangeType.FILE_ADDED)
        bget = true;
      if(model.isCheckedOut(urls[i]))
        bundo = true;

      // Both flags can only turn on, so once both are set the remaining URLs cannot change the
      // result.
      if(bget && bundo)
        break;
    }

    m_buttonCommit.setEnabled(bcommit);
    m_buttonDifferences.setEnabled(bdiff);
    m_buttonUndoCheckOut.setEnabled(bundo);
    m_buttonGet.setEnabled(bget);
    // Refresh stays available regardless of the selection.
    m_buttonRefresh.setEnabled(true);
  }

  public URL[] getSelectedPendingAddURLs()
  {
    List<URL> pendingaddurls = new ArrayList<URL>();
    URL[] selection = this.getSelectedURLs();

    SurroundSCMPendingChangesModel model = (SurroundSCMPendingChangesModel)m_table.getModel();
    for(int i = 0; i < selection.length; i++)
    {
      // Only pending adds are collected here; commit sends these to add.
      if(model.getChangeTypeForURL(selection[i]) == SurroundSCMStatus.ChangeType.FILE_ADDED)
        pendingaddurls.add(selection[i]);
    }

    return pendingaddurls.toArray(new URL[0]);
  }

  public URL[] getSelectedPendingCheckInURLs()
  {
    List<URL> pendingcheckinurls = new ArrayList<URL>();
    URL[] selection = this.getSelectedURLs();

    SurroundSCMPendingChangesModel model = (SurroundSCMPendingChangesModel)m_table.getModel();
    for(int i = 0; i < selection.length; i++)
    {
      // A URL qualifies if it is modified or checked out, whatever its other state; commit sends
      // these to checkIn.
      if((model.getChangeTypeForURL(selection[i]) == SurroundSCMStatus.ChangeType.FILE_MODIFIED) || model.isCheckedOut(selection[i]))
        pendingcheckinurls.add(selection[i]);
    }

    return pendingcheckinurls.toArray(new URL[0]);
  }

  /**
   * Returns URLs in view order, mapped through the row sorter to model rows. For example, with the
   * rows sorted in reverse, view row 0 may be model row 4.
   */
  public URL[] getSelectedURLs()
  {
    List<URL> selectedurls = new ArrayList<URL>();

    int[] selectedrows = m_table.getSelectedRows();

    boolean rowsselected = false;
    int idxcount = 0;
    if(selectedrows.length > 0)
    {
      rowsselected = true;
      idxcount = selectedrows.length;
    }
    else
    {
      rowsselected = false;
      // The view row count, so with nothing selected only rows that pass the current filter are
      // included.
      idxcount = m_table.getRowCount();
    }

    SurroundSCMPendingChangesModel model = (SurroundSCMPendingChangesModel)m_table.getModel();
    RowSorter rs = m_table.getRowSorter();

    int modelindex = -1;
    for(int i = 0; i < idxcount; i++)
    {
      if(rowsselected)
        modelindex = rs.convertRowIndexToModel(selectedrows[i]);
      else
        modelindex = rs.convertRowIndexToModel(i);
      selectedurls.add(model.getDataAt(modelindex));
    }

    return selectedurls.toArray(new URL[0]);
  }

  // Action listener.
  public void actionPerformed(ActionEvent e)
  {
    // Paired with stopIgnoringEvents near the end, which runs after the model is unlocked.
    SurroundSCMAddIn.startIgnoringEvents();
    SurroundSCMPendingChangesModel model = (SurroundSCMPendingChangesModel)m_table.getModel();
    model.lockModel(); // No refreshes while messing with buttons.

    // A null event runs no command but still clears the selection and recomputes the buttons
    // below.
    if(e != null)
    {
      String command = e.getActionCommand();
      SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();

      // Filtering and refresh run even when no SSCM interface is available; the other commands
      // need one.
      if(command.compareTo(COMBO_FILTER_COMMAND) == 0)
      {
        filterChanged();
      }
      else if(command.compareTo(BUTTON_REFRESH_COMMAND) == 0)
      {
        // Any model refresh requested during this call is held back by the lock until unlockModel
        // below.
        SurroundSCMAddIn.refreshStatuses();
      }
      else if(sscm != null)
      {
        if(command.compareTo(BUTTON_COMMIT_COMMAND) == 0)
        {
          // The selection is read here, before clearSelection below; adds are sent before
          // check-ins.
          URL[] addurls = this.getSelectedPendingAddURLs();
          URL[] checkinurls = this.getSelectedPendingCheckInURLs();

          if(addurls != null && addurls.length > 0)
            sscm.add(addurls);
          if(checkinurls != null && checkinurls.length > 0)
            sscm.checkIn(checkinurls);
        }
        else if(command.compareTo(BUTTON_DIFFERENCES_COMMAND) == 0)
        {
          sscm.differences(getSelectedURLs());
        }
        else if(command.compareTo(BUTTON_UNDOCHECKOUT_COMMAND) == 0)
        {
          sscm.undoCheckOut(getSelectedURLs());
        }
        else if(command.compareTo(BUTTON_GET_COMMAND) == 0)
        {
          sscm.get(getSelectedURLs());
        }
      }
    }

    // Clearing fires valueChanged, and after this an empty selection again means all visible rows.
    m_table.clearSelection();

    // Unlocking runs any held-back refresh, whose tableChanged event recomputes the buttons.
    model.unlockModel();
    SurroundSCMAddIn.stopIgnoringEvents();
    // Recomputes the buttons even when no refresh was pending.
    updateButtonEnabling();
  }

  public void tableChanged(TableModelEvent e)
  {
    updateButtonEnabling();
  }

  public void valueChanged(ListSelectionEvent e)
  {
    updateButtonEnabling();
  }

  private void filterChanged()
  {
    // Guards against a call before both the combo box and the table exist.
    if(m_comboFilter != null && m_table != null)
    {
      int idx = m_comboFilter.getSelectedIndex();
      TableRowSorter rs = (TableRowSorter)m_table.getRowSorter();

      switch(idx)
      {
      case 0:
        rs.setRowFilter(null);
        break;
      case 1:
        rs.setRowFilter(new CheckedOutFilter());
        break;
      case 2:
        // regexFilter matches the pattern anywhere in the type column text; of the three change
        // texts only "Modified" contains "Modified", so only modified rows remain.
        rs.setRowFilter(RowFilter.regexFilter(SurroundSCMPendingChangesModel.CHANGE_TEXT_MODIFIED,
                                              SurroundSCMPendingChangesModel.COLUMN_INDEX_TYPE));
        break;
      case 3:
        rs.setRowFilter(RowFilter.regexFilter(SurroundSCMPendingChangesModel.CHANGE_TEXT_ADDED,
                                              SurroundSCMPendingChangesModel.COLUMN_INDEX_TYPE));
        break;
      default:
        rs.setRowFilter(null);
      }
    }
  }
}
