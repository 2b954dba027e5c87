/*
 * Shows the project's directory tree in a check-box file chooser, leaving out backup, local and
 * server-info files, and reports which files the user ticked. The constructor sets the check-mark
 * behaviour, buildFileTree fills the tree from a project, and getUserCheckedFiles reads the
 * result.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.ui.MultiFileChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * 
 * File chooser pane
 */
public class SSCMOTMultiFileChooser extends MultiFileChooser
{
	/**
	 * Constructor
	 */
	SSCMOTMultiFileChooser ()
	{
		super();

		// Directories can be ticked, and with affect-children enabled, ticking a directory also
		// applies to everything inside it.
		this.setDirectoriesCheckable(true);
		this.setCheckMarkInverted(true);
		this.setAffectChildrenEnabled(true);

	}

	public void buildFileTree (Project project) 
	{
		File file_projectRootDir; 
		
		// The tree is rooted at the folder that holds the project file, not at the project file
		// itself.
		file_projectRootDir = project.getUrl().getFileObject().getParentFile();

		File[] files_projectFile = { project.getUrl().getFileObject() };
		Vector vec_filesToSkip = new Vector();
		
		File[] files = file_projectRootDir.listFiles();

		for (int i = 0; i < files.length; i++)
		{
			// Skips names ending in "~", "local" or "MySCMServerInfo"; for example "App.jpx~" and
			// "App.jpx.local" match, while "App.java" does not.
			if (files[i].getName().endsWith("~") || files[i].getName().endsWith("local") ||  files[i].getName().endsWith("MySCMServerInfo"))
			{
				vec_filesToSkip.addElement(files[i]);
			}
		}

		File[] files_bakFilesToSkip = new File[vec_filesToSkip.size()];
		
		for (int i = 0; i < vec_filesToSkip.size(); i++) 
		{
			files_bakFilesToSkip[i] = (File) vec_filesToSkip.elementAt(i);
		}		
		
		ArrayList list = new ArrayList();
		list.addAll(Arrays.asList(new File[]{}));
		File[] files_toFilter = (File[]) list.toArray(new File[list.size()]);		

		this.buildFileTree(file_projectRootDir, files_bakFilesToSkip, files_projectFile, files_bakFilesToSkip);
	}
	
	public File[] getUserCheckedFiles()
	{
		// Turns off the inverted check-mark mode set by the constructor before the base class
		// collects the checked files.
		this.setCheckMarkInverted(false);
		return super.getUserCheckedFiles();
	}
}
