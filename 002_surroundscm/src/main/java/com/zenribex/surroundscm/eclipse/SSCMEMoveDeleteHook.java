/*
 * Asks the user whether a file being deleted from the workspace should also be removed from
 * Surround SCM. Eclipse calls these hook methods for each move or delete. Every method returns
 * false, so Eclipse always carries out the workspace operation itself. Only deleteFile shows
 * anything: confirmAction wraps the dialog in TempRunnable, runs it synchronously on the current
 * UI display, and reads back the user's answer.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.IMoveDeleteHook;
import org.eclipse.core.resources.team.IResourceTree;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

/**
 * This class provides hooks for when a user removes a file from their Eclipse workspace,
 * and gives them the opportunity to remove the file from Surround SCM as well.
 *
 */
public class SSCMEMoveDeleteHook implements IMoveDeleteHook
{
	/**
	 * The confirmation does not change the result, and any exception is caught and traced, so the
	 * platform's default delete still runs.
	 */
	public boolean deleteFile(IResourceTree tree, IFile file, int updateFlags, IProgressMonitor monitor)
	{
		try
		{
			if (confirmAction("Delete file in Surround?", "Do you want to remove this file from Surround SCM?", file))
			{
				System.out.println("deleteFile in Surround SCM");
			}
		}
		catch (Exception e)
		{
			System.out.println("boom!");
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
		// Under the IMoveDeleteHook contract, false means the hook did nothing and Eclipse should
		// do the delete itself.
		return false;
	}
	public boolean deleteFolder(IResourceTree tree, IFolder folder, int updateFlags, IProgressMonitor monitor)
	{
		try
		{
			System.out.println("deleteFolder");
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
		return false;
	}
	public boolean deleteProject(IResourceTree tree, IProject project, int updateFlags, IProgressMonitor monitor)
	{
		return false;
	}
	public boolean moveFile(IResourceTree tree, IFile source, IFile destination, int updateFlags, IProgressMonitor monitor)
	{
		return false;
	}
	public boolean moveFolder(IResourceTree tree, IFolder source, IFolder destination, int updateFlags, IProgressMonitor monitor)
	{
		return false;
	}
	public boolean moveProject(IResourceTree tree, IProject source, IProjectDescription description, int updateFlags, IProgressMonitor monitor)
	{
		return false;
	}
	
	/**
	 * Returns false unless the dialog was actually shown and the user answered with return code 0.
	 */
	protected boolean confirmAction(String title, String text, IResource resource)
	{
		IResource[] resources = new IResource[1];
		resources[0] = resource;
		System.out.println("1");
		TempRunnable temp = new TempRunnable(title, text, resources);
		System.out.println("2");
		Display display = Display.getCurrent();
		System.out.println("3");
		// Display.getCurrent() is null off the UI thread, so the dialog is never opened there and
		// getConfirm keeps its initial false.
		if (display != null)
		{
			System.out.println("4");
			display.syncExec(temp);
		}
		System.out.println("9");
		return temp.getConfirm();
	}
	
	/**
	 * The dialog is built in the constructor on the calling thread, and fConfirm is written by
	 * run() inside syncExec, so getConfirm must only be read after syncExec returns.
	 */
	private class TempRunnable implements Runnable
	{
		SSCMEFileActionConfirmDialog m_dialog;
		boolean fConfirm = false;
		
		public TempRunnable(String title, String prompt, IResource[] files)
		{
			m_dialog = new SSCMEFileActionConfirmDialog(null, title, prompt, files);
		}
		
		public void run()
		{
			if (m_dialog.open() == 0)
			{
				fConfirm = true;
			}
			else
			{
				fConfirm = false;
			}
		}
		
		public boolean getConfirm()
		{
			return fConfirm;
		}
	}
}
