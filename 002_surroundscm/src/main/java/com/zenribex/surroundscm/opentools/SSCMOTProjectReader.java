package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public class SSCMOTProjectReader
{
	/*--------------------------------------------------------------------------------*/
	/*   F i e l d s                                                                  */
	/*--------------------------------------------------------------------------------*/
	
	/** JBuilder project */
	protected JBProject m_project;
    /** Collected nodes */
	protected LinkedList m_listNodes;
	/** Temporary table */	
	private Hashtable m_hashNodesTemp;
    /** Path to project directory */
	protected File m_fileProjectRootDir;
    /** Backup path */
	protected Url m_urlBakPath;
    /** Out path */
	protected Url m_urlOutPath;
	
	/*--------------------------------------------------------------------------------*/
	/*   C o n s t r u c t o r                                                        */
	/*--------------------------------------------------------------------------------*/
	
	/**
	 * Constructor
	 *
	 * @param project a JBuilder project
	 */
	public SSCMOTProjectReader( JBProject project )
	{
		m_project = project;
		m_listNodes = null;
		m_hashNodesTemp = null;
		m_fileProjectRootDir = m_project.getProjectPath().getFileObject();
		m_urlBakPath = project.getPaths().getBakPath();
		m_urlOutPath = project.getPaths().getOutPath();
	}
	
	/*--------------------------------------------------------------------------------*/
	/*   P u b l i c    M e t h o d s                                                 */
	/*--------------------------------------------------------------------------------*/
	/**
	 * Returns access the selected nodes array
	 *
	 * @return array of selected nodes
	 */
	public Url[] getNodes()
	{
		if (m_listNodes == null)
			return new Url[ 0];
		Url[] aurls = new Url[ m_listNodes.size()];
		Iterator iterator = m_listNodes.iterator();
		int i = 0;
		while (iterator.hasNext())
		{
			aurls[ i] = (Url)iterator.next();
			i++;
		}
		return aurls;
	}

	/**
	 * fetches the nodes that the user has selected 
	 */
	public void fetchSelectedNodes ()
	{
		fetchSelectedNodes(true);
	}

	/**
	 * fetches the nodes that the user has selected 
	 */
	public void fetchSelectedNodes (boolean fRecurse)
	{
		m_hashNodesTemp = new Hashtable(25);
		
		// get the selected nodes
		Node[] aselectednodes = Browser.getActiveBrowser().getProjectView()
				.getSelectedNodes();
		
		// loop through the selected nodes
		int cNodes = aselectednodes.length;
		for ( int i = 0; i < cNodes; i++)
		{
			// only add projects or files to the output
			if ( ((aselectednodes[i] instanceof FileNode) || (fRecurse && (aselectednodes[i] instanceof Project)))
									&& !m_hashNodesTemp.containsKey(aselectednodes[i].getLongDisplayName()))
			{
				m_hashNodesTemp.put(aselectednodes[i].getLongDisplayName(), ((UrlNode)aselectednodes[i]).getUrl());
			}
		}
		
		// sort nodes
		TreeMap nodes = new TreeMap(m_hashNodesTemp);
		m_listNodes = new LinkedList(nodes.values());
		
	}

	public void fetchNodes()
	{
		fetchNodes(m_fileProjectRootDir);
	}
	/*--------------------------------------------------------------------------------*/
	/*   M e t h o d s   f o r   r e a d i n g   n o d e s                          */
	/*--------------------------------------------------------------------------------*/

	protected void fetchNodes( File fileRoot )
	{
		try
		{
		if ( m_listNodes == null )
		{
			m_listNodes = new LinkedList();
		}
		File[] afiles = fileRoot.listFiles();
		int cFiles = afiles.length;
		for ( int i = 0; i < cFiles; i++ )
		{
			if ( afiles[ i].isDirectory() )
			{
				fetchNodes( afiles[i]);
			}
			else if ( afiles[ i].getName().endsWith(".MySCMServerInfo") )
			{
			    continue;
			}
			else if ( afiles[ i].getName().endsWith( "~" ))
			{
			    continue;
			}
			else if ( afiles[ i].getName().endsWith( "jpx.local" ))
			{
			    continue;
			}
			else
			{
			    Url urlFile = new Url( afiles[i]);
			    // filter .bak & out directories
			    if ( m_urlBakPath.isChild( urlFile ) ||
					 m_urlOutPath.isChild( urlFile )	  )
			    {
					continue;
			    }
			    else
			    {
					m_listNodes.add( urlFile );
			    }
			}
		}
	}
	catch (Exception e)
	{
		e.printStackTrace(SSCMOTTracer.m_errorTracer);
	}
	}
	
	protected void fetchChildNodes( Node nodeParent, boolean fRecurse)
	{
		Node[] apnodeChildren = nodeParent.getDisplayChildren();
		int cNodes = apnodeChildren.length;

		for ( int i = 0; i < cNodes; i++)
		{
			if ( ( apnodeChildren[ i] instanceof FileNode ) || (apnodeChildren[i] instanceof Project) )
			{
				// insert child into nodes
				if (!m_hashNodesTemp.containsKey(apnodeChildren[i].getLongDisplayName()))
					m_hashNodesTemp.put(apnodeChildren[i].getLongDisplayName(), apnodeChildren[i]);
			}
			if (fRecurse)
			{
				// descend
				if (apnodeChildren[i].hasDisplayChildren())
					fetchChildNodes( apnodeChildren[i], fRecurse);
			}
		}
	}
}
