/*
 * Shows the revision history of one workspace resource in an Eclipse view, with a multi-select
 * table of history events above a read-only pane that shows the comments of a single selected row.
 * showViewInPage opens the view, binds the resource and calls refresh. refresh reads connection
 * settings from the resource's project, asks the native layer for the file's history and fills the
 * table. Each row stores a "1" or "0" flag under m_strOperateOnKey, which the Get and Differences
 * context actions read to decide whether they are enabled. createPartControl must run before
 * refresh can fill anything, because refresh returns at once while the table viewer is null.
 */
package com.zenribex.surroundscm.eclipse.views;

import com.zenribex.surroundscm.SSCMFetchFileRevisionHistoryResult;
import com.zenribex.surroundscm.SSCMFileHistoryEvent;
import com.zenribex.surroundscm.eclipse.SSCMEConnectionContext;
import com.zenribex.surroundscm.eclipse.SSCMEMenuActions;
import com.zenribex.surroundscm.eclipse.SSCMEPlugin;
import com.zenribex.surroundscm.eclipse.SSCMETracer;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

/**
 * Listens to selection on its own table so that choosing a row updates the comments pane below it.
 */
public class SSCMEHistoryView extends ViewPart
  implements SelectionListener
{

  /**
   * With no resource bound, refresh does nothing until setResource is called.
   */
  public SSCMEHistoryView()
  {
    m_resource = null;
  }

  /**
   * Default selection (double-click or Enter in SWT) is handled the same way as a plain selection.
   */
  public void widgetDefaultSelected(SelectionEvent event)
  {
    rowChanged(event);
  }

  public void widgetSelected(SelectionEvent event)
  {
    rowChanged(event);
  }

  /**
   * Opens or activates the view by its registered id, then binds and loads the resource. Returns
   * null when page is null or when showView or the cast throws; exceptions are printed to the
   * error tracer rather than rethrown.
   */
  public static SSCMEHistoryView showViewInPage(IWorkbenchPage page, IResource resource)
  {
    SSCMEHistoryView historyView = null;
    if(page == null)
      return historyView;
    try
    {
      historyView = (SSCMEHistoryView)page.showView("com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView");
      if(historyView != null)
      {
        historyView.setResource(resource);
        historyView.refresh();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace(SSCMETracer.m_errorTracer);
    }
    return historyView;
  }

  /**
   * Stores the resource that refresh loads and puts its OS file-system path in the title; null
   * resets the title to the plain name.
   */
  public void setResource(IResource resource)
  {
    m_resource = resource;
    if(m_resource != null)
      setTitle("Surround SCM History - " + m_resource.getLocation().toOSString());
    else
      setTitle("Surround SCM History");
  }

  /**
   * The table is created first so it becomes the upper sash pane. initMenus must come after
   * createTableView because the context menu is attached to m_tableview's table.
   */
  public void createPartControl(Composite parent)
  {
    m_form = new SashForm(parent, SWT.VERTICAL);
    createTableView(m_form);
    createCommentsView(m_form);
    initMenus();
  }

  public void createTableView(Composite parent)
  {
    // SWT.MULTI allows two rows to be selected, which DifferencesAction uses to compare two
    // versions; FULL_SELECTION highlights the whole row.
    Table table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION);
    table.addSelectionListener(this);
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    table.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));
    TableLayout tablelayout = new TableLayout();
    table.setLayout(tablelayout);
    m_tableview = new TableViewer(table);
    createColumns(tablelayout, m_tableview.getTable());
  }

  public void createCommentsView(Composite parent)
  {
    m_textviewerComments = new TextViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.READ_ONLY | SWT.BORDER);
  }

  /**
   * Columns are added in the order of the m_iColumnIndex_* constants, 0 through 5, and refresh and
   * the actions address cells by those indices, so the two must stay in step.
   */
  public void createColumns(TableLayout tablelayout, Table table)
  {
    TableColumn tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_Version);
    tablecolumn.setWidth(80);
    tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_User);
    tablecolumn.setWidth(120);
    tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_Timestamp);
    tablecolumn.setWidth(180);
    tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_Action);
    tablecolumn.setWidth(120);
    tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_Label);
    tablecolumn.setWidth(180);
    tablecolumn = new TableColumn(table, SWT.LEFT);
    tablecolumn.setResizable(true);
    tablecolumn.setText(m_strColumnName_Comments);
    tablecolumn.setWidth(180);
  }

  public void initMenus()
  {
    URL url = null;
    try
    {
      // The icon is resolved against the plugin's install URL; if that fails, url stays null after
      // the error is traced.
      url = new URL(SSCMEPlugin.getInstance().getInstallURL(), "icons/refresh.png");
    }
    catch(MalformedURLException e)
    {
      e.printStackTrace(SSCMETracer.m_errorTracer);
    }
    Action refreshAction = new Action("Refresh", ImageDescriptor.createFromURL(url))
    {
      public void run()
      {
        SSCMEPlugin.getInstance().refreshHistoryView();
      }

    }
;
    refreshAction.setToolTipText("Refresh file history");
    IActionBars actionBars = getViewSite().getActionBars();
    IToolBarManager toolBarManager = actionBars.getToolBarManager();
    toolBarManager.add(refreshAction);
    toolBarManager.update(false);
    MenuManager menuMgr = new MenuManager();
    Menu menu = menuMgr.createContextMenu(m_tableview.getTable());
    // Builds fresh Get, Differences and Refresh actions each time the menu opens, so their
    // isEnabled checks see the current selection.
    menuMgr.addMenuListener(new IMenuListener() {
      public void menuAboutToShow(IMenuManager manager)
      {
        manager.add(new Separator("group.file"));
        manager.add(new GetAction(SSCMEHistoryView.this));
        manager.add(new DifferencesAction(SSCMEHistoryView.this));
        manager.add(new RefreshAction(SSCMEHistoryView.this));
      }

    }
);
    // Empties the menu before every showing; without this, each menuAboutToShow call would append
    // a duplicate set of items.
    menuMgr.setRemoveAllWhenShown(true);
    m_tableview.getTable().setMenu(menu);
    // Registering with the site lets workbench extensions contribute items to this menu, for
    // example into the "group.file" group.
    getSite().registerContextMenu(menuMgr, m_tableview);
  }

  public void refresh()
  {
    if(m_resource == null || m_tableview == null)
      return;
    SSCMEConnectionContext connectionContext = new SSCMEConnectionContext();
    connectionContext.read(m_resource.getProject());
    // The table is cleared before the fetch, so a failed or empty fetch leaves an empty table
    // rather than stale rows.
    m_tableview.getTable().removeAll();
    // The first argument names the result class in slash-separated form for the native call.
    SSCMFetchFileRevisionHistoryResult fetchFileRevHistResult = SSCMEPlugin.getInstance().m_native.jniScciFetchFileRevisionHistory("com/zenribex/surroundscm/SSCMFetchFileRevisionHistoryResult", connectionContext, m_resource.getLocation().toOSString());
    if(fetchFileRevHistResult == null || !fetchFileRevHistResult.isSuccess() || fetchFileRevHistResult.getCount() <= 0)
      return;
    // Walks the events from the last index down, so with a count of 3 the rows come from events 2,
    // 1, 0 in that order.
    for(int i = fetchFileRevHistResult.getCount() - 1; i >= 0; i--)
    {
      SSCMFileHistoryEvent hEvent = fetchFileRevHistResult.getHistoryEvent(i);
      if(hEvent != null)
      {
        // The timestamp is treated as milliseconds since the epoch, which is what the Date
        // constructor expects.
        Date date = new Date(hEvent.getTimestamp());
        TableItem tableItem = new TableItem(m_tableview.getTable(), SWT.NONE);
        // The row matching the file's local version gets the "  (local)" suffix, for example "3
        // (local)"; the actions strip it before passing the version on.
        if(fetchFileRevHistResult.getLocalVersion().equals(hEvent.getVersion()))
          tableItem.setText(m_iColumnIndex_Version, hEvent.getVersion() + m_strLocalVersionMark);
        else
          tableItem.setText(m_iColumnIndex_Version, hEvent.getVersion());
        tableItem.setText(m_iColumnIndex_User, hEvent.getUser());
        tableItem.setText(m_iColumnIndex_Timestamp, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date));
        tableItem.setText(m_iColumnIndex_Action, hEvent.getAction());
        tableItem.setText(m_iColumnIndex_Label, hEvent.getLabel());
        tableItem.setText(m_iColumnIndex_Comments, hEvent.getComments());
        // Stored as a string, and the actions compare it against "1".
        tableItem.setData(m_strOperateOnKey, hEvent.getCanOperateOn() ? "1" : "0");
      }
    }

  }

  public void setFocus()
  {
    m_form.setFocus();
  }

  /**
   * Only a single selected row updates the pane; an empty or multi-row selection leaves the
   * previous text in place. The text is taken from the table cell, so nothing is fetched again.
   */
  protected void rowChanged(SelectionEvent event)
  {
    if(m_tableview.getTable().getSelection().length != 1)
      return;
    TableItem tableItem = m_tableview.getTable().getSelection()[0];
    m_textviewerComments.setDocument(new Document(tableItem.getText(m_iColumnIndex_Comments)));
  }

  /**
   * Null until setResource is called with a resource.
   */
  protected IResource m_resource;
  protected SashForm m_form;
  protected TableViewer m_tableview;
  protected TextViewer m_textviewerComments;
  /**
   * Cell indices that must match the column order built in createColumns.
   */
  protected static final int m_iColumnIndex_Version = 0;
  protected static final int m_iColumnIndex_User = 1;
  protected static final int m_iColumnIndex_Timestamp = 2;
  protected static final int m_iColumnIndex_Action = 3;
  protected static final int m_iColumnIndex_Label = 4;
  protected static final int m_iColumnIndex_Comments = 5;
  /**
   * Suffix appended to the local version's cell; its length is used to cut it off again.
   */
  public static final String m_strLocalVersionMark = "  (local)";
  public static final String m_strOperateOnKey = "OperateOn";
  protected static final String m_strColumnName_Version = "Version";
  protected static final String m_strColumnName_User = "User";
  protected static final String m_strColumnName_Timestamp = "Timestamp";
  protected static final String m_strColumnName_Action = "Action";
  protected static final String m_strColumnName_Label = "Label";
  protected static final String m_strColumnName_Comments = "Comments";

  /**
   * Context menu action that gets the version shown in the first selected row of the bound
   * resource, then has the plugin refresh the history view.
   */
  public static class GetAction extends Action
  {

    public void run()
    {
      String version = view.m_tableview.getTable().getSelection()[0].getText(m_iColumnIndex_Version);
      if(version.endsWith(m_strLocalVersionMark))
        version = version.substring(0, version.length() - m_strLocalVersionMark.length());
      SSCMEMenuActions.scciGet(view.m_resource, version);
      SSCMEPlugin.getInstance().refreshHistoryView();
    }

    /**
     * Enabled only when exactly one row is selected and that row's flag is "1".
     */
    public boolean isEnabled()
    {
      boolean ret = false;
      if(view.m_tableview.getTable().getSelection().length == 1)
        ret = view.m_tableview.getTable().getSelection()[0].getData(m_strOperateOnKey).equals("1");
      return ret;
    }

    public GetAction(SSCMEHistoryView view)
    {
      super("Get");
      this.view = view;
    }

    private final SSCMEHistoryView view;
  }


  /**
   * Context menu action that compares versions of the bound resource. With two or more rows
   * selected, the second selected row is the left version and the first is the right. With one
   * row, the selected version is passed as the left version and an empty string as the right.
   */
  public static class DifferencesAction extends Action
  {

    public void run()
    {
      String leftVersion = "";
      String rightVersion = view.m_tableview.getTable().getSelection()[0].getText(m_iColumnIndex_Version);
      if(rightVersion.endsWith(m_strLocalVersionMark))
        rightVersion = rightVersion.substring(0, rightVersion.length() - m_strLocalVersionMark.length());
      if(view.m_tableview.getTable().getSelection().length > 1)
      {
        leftVersion = view.m_tableview.getTable().getSelection()[1].getText(m_iColumnIndex_Version);
        if(leftVersion.endsWith(m_strLocalVersionMark))
          leftVersion = leftVersion.substring(0, leftVersion.length() - m_strLocalVersionMark.length());
        SSCMEMenuActions.scciDifferences(view.m_resource, leftVersion, rightVersion);
      } else
      {
        SSCMEMenuActions.scciDifferences(view.m_resource, rightVersion, "");
      }
    }

    /**
     * Checks the flag of the first selected row and, if there is more than one, the second; rows
     * beyond the second are not checked.
     */
    public boolean isEnabled()
    {
      boolean ret = false;
      if(view.m_tableview.getTable().getSelection().length > 0)
      {
        ret = view.m_tableview.getTable().getSelection()[0].getData(m_strOperateOnKey).equals("1");
        if(ret && view.m_tableview.getTable().getSelection().length > 1)
          ret = view.m_tableview.getTable().getSelection()[1].getData(m_strOperateOnKey).equals("1");
      }
      return ret;
    }

    public DifferencesAction(SSCMEHistoryView view)
    {
      super("Differences");
      this.view = view;
    }

    private final SSCMEHistoryView view;
  }


  /**
   * Always-enabled context menu action that reloads the history through the plugin, the same as
   * the toolbar button.
   */
  public static class RefreshAction extends Action
  {

    public void run()
    {
      SSCMEPlugin.getInstance().refreshHistoryView();
    }

    public boolean isEnabled()
    {
      return true;
    }

    public RefreshAction(SSCMEHistoryView view)
    {
      super("Refresh");
      this.view = view;
    }

    private final SSCMEHistoryView view;
  }

}
