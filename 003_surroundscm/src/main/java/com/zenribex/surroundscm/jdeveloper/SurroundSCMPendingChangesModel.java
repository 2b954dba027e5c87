/*
 * Holds a list of changed file URLs copied from a status cache and shows them as a three-column
 * Swing table: file name, change text and a checked-out flag. refresh replaces the list from the
 * cache and tells listeners to re-read every row. lockModel and unlockModel bracket work during
 * which refreshes are held back, and unlockModel runs one held-back refresh if any was asked for.
 * setStatusCache must be called before refresh or any change-type or checkout lookup, since those
 * read the cache directly.
 */
package com.zenribex.surroundscm.jdeveloper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Used by the pending changes table view.
 */
public class SurroundSCMPendingChangesModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;
  /**
   * Marked transient, so it is not serialized with the model; every status lookup goes through it.
   */
  private transient SurroundSCMStatusCache m_cache = null;
  private List<URL> m_items = new ArrayList<URL>();

  public static final String CHANGE_TEXT_ADDED = "Added";
  public static final String CHANGE_TEXT_MODIFIED = "Modified";
  public static final String CHANGE_TEXT_NONE = "None";

  public static final int COLUMN_INDEX_NAME = 0;
  public static final int COLUMN_INDEX_TYPE = 1;
  public static final int COLUMN_INDEX_CHECKOUT = 2;

  public static final String HEADER_TEXT_NAME = "File Name";
  public static final String HEADER_TEXT_TYPE = "Type";
  public static final String HEADER_TEXT_CHECKOUT = "Checked Out";

  /**
   * While true, refresh only records that a refresh was requested and leaves the rows unchanged.
   */
  boolean m_locked = false;
  /**
   * Set by any refresh skipped while locked; several skipped refreshes collapse into the one run
   * by unlockModel.
   */
  boolean m_pendingrefresh = false;

  public void setStatusCache(SurroundSCMStatusCache cache)
  {
    m_cache = cache;
  }

  public void refresh()
  {
    if(m_locked)
    {
      m_pendingrefresh = true;
      return;
    }

    m_pendingrefresh = false;
    // Clearing before adding means rows reflect only what the cache currently reports, and
    // fireTableDataChanged makes the table and its sorter re-read every row.
    m_items.clear();
    m_items.addAll(m_cache.getChangedURLs());
    fireTableDataChanged();
  }

  public int getRowCount()
  {
    return m_items.size();
  }

  public int getColumnCount()
  {
    // Must agree with the three COLUMN_INDEX constants 0 to 2.
    return 3;
  }

  public String getColumnName(int columnIndex)
  {
    if(columnIndex == COLUMN_INDEX_NAME)
      return HEADER_TEXT_NAME;
    else if(columnIndex == COLUMN_INDEX_TYPE)
      return HEADER_TEXT_TYPE;
    else if(columnIndex == COLUMN_INDEX_CHECKOUT)
      return HEADER_TEXT_CHECKOUT;
    else
      return null;
  }

  public Class<?> getColumnClass(int columnIndex)
  {
    switch(columnIndex)
    {
    case COLUMN_INDEX_NAME:
      return String.class;
    case COLUMN_INDEX_TYPE:
      return String.class;
    case COLUMN_INDEX_CHECKOUT:
      return Boolean.class;
    default:
      return null;
    }
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // An out-of-range row gives null rather than an exception.
    if((rowIndex < 0) || (rowIndex >= m_items.size()))
      return null;

    URL item = m_items.get(rowIndex);
    if(item == null)
      return null;

    if(columnIndex == COLUMN_INDEX_NAME)
    {
      String file = item.getFile();
      // Keeps the text after the last slash of the URL path, so "/src/a/Foo.java" gives
      // "Foo.java"; with no slash lastIndexOf is -1 and the whole path is returned.
      return file.substring(file.lastIndexOf('/') + 1);
    }
    else if(columnIndex == COLUMN_INDEX_TYPE)
    {
      return getChangeString(item);
    }
    else if(columnIndex == COLUMN_INDEX_CHECKOUT)
    {
      // Autoboxed to Boolean, matching getColumnClass; the window's checked-out row filter casts
      // this value.
      return isCheckedOut(item);
    }
    else
      return null;
  }

  private String getChangeString(URL url)
  {
    // Any change type other than added or modified is shown as None.
    switch(m_cache.getChangeType(url))
    {
    case FILE_ADDED:
      return CHANGE_TEXT_ADDED;
    case FILE_MODIFIED:
      return CHANGE_TEXT_MODIFIED;
    default:
      return CHANGE_TEXT_NONE;
    }
  }

  public URL getDataAt(int rowIndex)
  {
    // Same bounds rule as getValueAt: an out-of-range index gives null.
    if((rowIndex >= 0) && (rowIndex < m_items.size()))
      return m_items.get(rowIndex);
    return null;
  }

  public SurroundSCMStatus.ChangeType getChangeTypeForURL(URL url)
  {
    return m_cache.getChangeType(url);
  }

  public boolean isCheckedOut(URL url)
  {
    return m_cache.isCheckedOut(url);
  }

  /**
   * Not counted: a single unlockModel ends the lock, however many times lockModel was called.
   */
  public void lockModel()
  {
    m_locked = true;
  }

  public void unlockModel()
  {
    m_locked = false;
    if(m_pendingrefresh)
      refresh();
  }
}
