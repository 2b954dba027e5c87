/*
 * Shows a running log of plugin messages as a flat list of tree items, each optionally colored by
 * kind: errors in red, warnings in dark yellow, status in gray, plain messages in the default
 * color. showViewInPage opens the view. createPartControl builds the tree and a toolbar Clear
 * button that asks the plugin to clear the view. Writing or clearing needs createPartControl to
 * have run first, since m_tree is null until then.
 */
package com.zenribex.surroundscm.eclipse.views;

import com.zenribex.surroundscm.eclipse.SSCMEPlugin;
import com.zenribex.surroundscm.eclipse.SSCMETracer;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

public class SSCMEMessageView extends ViewPart
{

  public SSCMEMessageView()
  {
    m_tree = null;
  }

  /**
   * Returns null when page is null or when showView or the cast throws; the exception goes to the
   * error tracer.
   */
  public static SSCMEMessageView showViewInPage(IWorkbenchPage page)
  {
    SSCMEMessageView messageView = null;
    if(page == null)
      return messageView;
    try
    {
      messageView = (SSCMEMessageView)page.showView("com.zenribex.surroundscm.eclipse.views.SSCMEMessageView");
    }
    catch(Exception e)
    {
      e.printStackTrace(SSCMETracer.m_errorTracer);
    }
    return messageView;
  }

  public void createPartControl(Composite parent)
  {
    // The tree sits in a composite with 2-pixel margins and fills all of the spare space, on a
    // white background.
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.marginHeight = 2;
    layout.marginWidth = 2;
    composite.setLayout(layout);
    GridData gridData = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    m_tree = new Tree(composite, SWT.NONE);
    m_tree.setLayoutData(gridData);
    m_tree.setBackground(new Color(m_tree.getDisplay(), new RGB(255, 255, 255)));
    initMenus();
  }

  public void initMenus()
  {
    URL url = null;
    try
    {
      url = new URL(SSCMEPlugin.getInstance().getInstallURL(), "icons/clearlistview.png");
    }
    catch(MalformedURLException e)
    {
      e.printStackTrace(SSCMETracer.m_errorTracer);
    }
    Action clearAction = new Action("Clear", ImageDescriptor.createFromURL(url))
    {
      public void run()
      {
        // Clearing goes through the plugin rather than calling clear directly.
        SSCMEPlugin.getInstance().clearMessageView();
      }
    }
;
    clearAction.setToolTipText("Clear messages");
    IActionBars actionBars = getViewSite().getActionBars();
    IToolBarManager toolBarManager = actionBars.getToolBarManager();
    toolBarManager.add(clearAction);
    toolBarManager.update(false);
  }

  public void clear()
  {
    m_tree.removeAll();
  }

  public void setFocus()
  {
    m_tree.setFocus();
  }

  public void writeMessage(String msg)
  {
    writeMessage(msg, null);
  }

  public void writeError(String msg)
  {
    writeMessage(msg, new RGB(255, 0, 0));
  }

  public void writeWarning(String msg)
  {
    writeMessage(msg, new RGB(180, 180, 0));
  }

  public void writeStatus(String msg)
  {
    writeMessage(msg, new RGB(145, 145, 145));
  }

  /**
   * Appends each message as a new top-level item at the end of the tree. The item's background
   * copies the tree's, and a null color keeps the default foreground.
   */
  protected void writeMessage(String msg, RGB rgbColor)
  {
    TreeItem item = new TreeItem(m_tree, SWT.NONE);
    item.setBackground(m_tree.getBackground());
    if(rgbColor != null)
      item.setForeground(new Color(m_tree.getDisplay(), rgbColor));
    item.setText(msg);
  }

  /**
   * Null until createPartControl builds the tree.
   */
  protected Tree m_tree;
}
