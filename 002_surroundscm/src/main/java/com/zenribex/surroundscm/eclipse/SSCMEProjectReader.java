package com.zenribex.surroundscm.eclipse;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * This class reads all files of a project and provides reference to each file.
 * 
 */
public class SSCMEProjectReader
{
	protected IProject m_project;
	protected LinkedList m_listNodes;
	private Hashtable m_hashNodesTemp;
	
	public SSCMEProjectReader(IProject project)
	{
		super();
		m_project = project;
		m_listNodes = null;
		m_hashNodesTemp = null;
	}

	/**
	 * This will return the file resources for the project.  An array of file
	 * resources is returned.  Must call fetchFiles() first, otherwise an array
	 * of size zero will be returned.
	 */
	public IResource [] getFiles()
	{
		IResource [] resulttemp;
		Iterator iterator;
		int count;
		
		if (m_listNodes == null)
		{
			resulttemp = new IResource[0];
		}
		else
		{
			resulttemp = new IResource[m_listNodes.size()];
			count = 0;
			iterator = m_listNodes.iterator();
			while (iterator.hasNext())
			{
				resulttemp[count] = (IResource) iterator.next();
				count++;
			}			
		}
		
		return resulttemp;
	}
	
	/**
	 * This will retrieve *all* files for the project, including the files in all
	 * of its subfolders.
	 */
	public void fetchFiles()
	{
		if (m_project == null)
		{
			return;
		}
		
		try
		{
			if (m_listNodes == null)
			{
				m_listNodes = new LinkedList();
			}
			
			IResource [] resources;
			resources = m_project.members(IContainer.INCLUDE_PHANTOMS);
			
			int i;
			for (i = 0; i < resources.length; i++)
			{
				if (resources[i].getType() == IResource.FILE)
				{
					m_listNodes.add(resources[i]);
				}
			}

			resources = m_project.members(IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS);
			for (i = 0; i < resources.length; i++)
			{
				if (resources[i].getType() == IResource.FOLDER && resources[i] instanceof IFolder)
				{
					fetchFolderFiles((IFolder)resources[i], true);
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}
	
	/**
	 * This will retrieve all files from the folder resource and add them to the
	 * linked list.  Subfolders are always searched recursively.
	 * @param folder
	 * @param recurse		currently not used
	 */
	protected void fetchFolderFiles(IFolder folder, boolean recurse)
	{		
		try
		{
			if (folder.getType() != IResource.FOLDER)
			{
				return;
			}
			
			IResource [] resources;
			resources = folder.members(IContainer.INCLUDE_PHANTOMS);

			int i;
			for (i = 0; i < resources.length; i++)
			{
				if (resources[i].getType() == IResource.FILE)
				{
					m_listNodes.add(resources[i]);
				}
			}

			resources = folder.members(IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS);
			for (i = 0; i < resources.length; i++)
			{
				if (resources[i].getType() == IResource.FOLDER && resources[i] instanceof IFolder)
				{
					fetchFolderFiles((IFolder)resources[i], true);
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}
}
