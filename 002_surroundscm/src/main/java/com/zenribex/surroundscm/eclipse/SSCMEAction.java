/*
 * Base class for the plugin's context-menu actions. Eclipse calls setActivePart and
 * selectionChanged. selectionChanged stores the structured selection in m_selection and
 * re-evaluates isEnabled, which the Add, Check In and Check Out actions override by calling this
 * version first. getSelectionAsArray turns the stored selection into IResource objects, and the
 * subclasses' run methods pass that array, or its first element, on.
 */
package com.zenribex.surroundscm.eclipse;

import java.util.LinkedList;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionDelegate;

//------------------------------------------------------------------------
// Title:       SSCMEAction - Support class for Surround Actions
//
// Description:
//
//  This class serves as the top level Action for all other actions
//  implemented in the plugin.
//
//------------------------------------------------------------------------

public abstract class SSCMEAction extends ActionDelegate implements IObjectActionDelegate
{
	//--------------------------------------------------------------------------------------------------------
	// Construction

	public SSCMEAction()
	{
	}


	//--------------------------------------------------------------------------------------------------------
	// Interface Implementation - IObjectActionDelegate

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		m_shell			= targetPart.getSite().getShell();
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		// Other selection kinds are ignored, leaving the previous selection and enabled state in
		// place.
		if( selection instanceof IStructuredSelection )
		{
			// remember the selected items and update the action's enabled state
			m_selection = (IStructuredSelection)selection;

			// An exception from a subclass's isEnabled is logged to the error tracer rather than
			// passed to Eclipse, and the action keeps its old enabled state.
			try
			{
				if( action != null )
					action.setEnabled( isEnabled() );
			}
			catch( Exception x )
			{
				x.printStackTrace(SSCMETracer.m_errorTracer);
			}
		}
	}

	//--------------------------------------------------------------------------------------------------------
	// Selection Accessors

	/**
	 * Method getSelection.
	 * @return IStructuredSelection
	 */
	public IStructuredSelection getSelection()
	{
		return m_selection;
	}

	/**
	 * Method getSelectionAsArray.
	 * @return IResource[]
	 */
	public IResource[] getSelectionAsArray()
	{
		LinkedList list = new LinkedList();
		if( m_selection != null )
		{
            Object[] object = m_selection.toArray();
			for( int idx = 0; idx < object.length; idx++ )
			{
              // Resources are taken directly. Other items are asked for an IResource adapter, and
              // anything yielding none is dropped. For example, a selection of a file, an
              // adaptable element that maps to a folder, and a plain object gives a two-element
              // array.
              if( object[idx] instanceof IResource )
              	    list.add( object[idx] );
              else if (object[idx] instanceof IAdaptable) {
            	    Object adaptedObject = ((IAdaptable) object[idx]).getAdapter(IResource.class);
                    if( adaptedObject instanceof IResource )
                        list.add(adaptedObject);
              }
            }
		}

		// Returns null, never an empty array, when nothing qualifies, so callers must check for
		// null.
		return list.size() > 0 ? (IResource[]) list.toArray( new IResource[list.size()] ) : null;
	}

	/**
	 * Method isEnabled.
	 * @return boolean
	 */
	protected boolean isEnabled()
	{
		// The action is disabled while the plugin instance is absent.
		if( SSCMEPlugin.getInstance() == null )
			return false;

		IResource[] resources = getSelectionAsArray();
		boolean fEnabled = false;

		if( resources != null )
		{
			fEnabled = true;
			// Stops at the first resource the plugin ignores, so one ignored resource disables the
			// action for the whole selection.
			for( int idx = 0; idx < resources.length && fEnabled; idx++ )
				fEnabled = !SSCMEPlugin.isResourceIgnored( resources[idx] );
		}

		return fEnabled;
	}


	//--------------------------------------------------------------------------------------------------------
	// Attributes

	private Shell m_shell = null;
	/**
	 * Null until the first structured selection arrives.
	 */
	protected IStructuredSelection m_selection = null;
}
