/*
 * Supplies the NetBeans versioning framework with Surround SCM name and icon annotations and with
 * the actions offered for a selection. For annotations, each method turns the context's root files
 * into FileObjects and passes them to the FileStatusProvider singleton, which produces the result.
 * getActions offers project actions when SSCMNBAnnotator recognizes the selection as projects,
 * otherwise a file or folder popup list, and a fixed list for the main menu. Once shutdown() has
 * been called, all three methods return null.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_AddFiles;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_AddFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Changelist;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckIn;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckInFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckOut;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckOutFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Differences;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Disable;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Enable;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Get;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_GetFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_History;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_HistoryView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_MessageView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Properties;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_PropertiesView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Refresh;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_RefreshFile;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_RefreshFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Remove;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Rename;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_StartSurround;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Synchronize;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_UndoCheckOut;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_UndoCheckOutFolders;

import java.awt.Image;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.modules.versioning.spi.VCSAnnotator;
import org.netbeans.modules.versioning.spi.VCSContext;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.actions.SystemAction;

public class SSCMVCSAnnotator extends VCSAnnotator 
{
  /**
   * Only shutdown() sets this flag and nothing here clears it, so the object stays switched off
   * afterwards.
   */
  private boolean shutdown;

  public String annotateName(String name, VCSContext context) 
   {
	if (shutdown) { return null; }

	Set<FileObject> files = new HashSet<FileObject>();
		
	// The raw Iterator and cast assume every root in the context is a java.io.File; roots that map
	// to the same FileObject collapse into one set entry.
	Iterator iter = (context.getRootFiles()).iterator();
	
	while(iter.hasNext())
	 {
	  File nextFile = (File)iter.next();
	  files.add(FileUtil.toFileObject(nextFile));
	 }
	
	// Angle brackets are escaped before the name reaches the provider so that they show literally
	// when the annotated name is rendered as HTML; for example, List<T> becomes List&lt;T&gt;.
	if (name.indexOf('<') != -1) { name = name.replaceAll("<", "&lt;"); }
	if (name.indexOf('>') != -1) { name = name.replaceAll(">", "&gt;"); }

	return FileStatusProvider.getInstance().annotateName(name, files);
   }


  public Image annotateIcon(Image icon, VCSContext context) 
   {
   if (shutdown) { return null; }
	
   Set<FileObject> files = new HashSet<FileObject>();
	
   Iterator iter = (context.getRootFiles()).iterator();
	
   while(iter.hasNext())
	{
	 File nextFile = (File)iter.next();
	 files.add(FileUtil.toFileObject(nextFile));

	}
	
   return FileStatusProvider.getInstance().annotateIcon(icon, 0, files);
   }


  /**
   * Returns null when shut down, an empty array for any destination other than PopupMenu and
   * MainMenu, and otherwise a new array of SystemAction singletons. A null entry in these arrays
   * marks a menu separator.
   */
  public Action[] getActions(VCSContext context, ActionDestination destination) 
   {
	if (shutdown) { return null; }
	
	// Get all the file objects related to right clicked netbeans nodes //
    Set aFiles =  context.getRootFiles();
    Set<FileObject> files = new HashSet<FileObject>();
    Iterator iter = aFiles.iterator();
    File nextFile;
    boolean bFolders = false;
    
    while(iter.hasNext())
     {
      nextFile = (File)iter.next();
      files.add(FileUtil.toFileObject(nextFile));
      
      // Once any root is a directory the flag stays true, so a mixed selection of files and one
      // folder gets the folder menu.
      if (!bFolders) { bFolders = nextFile.isDirectory(); }
     }
      
    // The same roots, as an array, go to SSCMNBAnnotator.areProjects; a non-null result takes
    // precedence over both the file and folder menus.
    File[] nbFiles = (File[])aFiles.toArray(new File[aFiles.size()]);
    Project[] projects = SSCMNBAnnotator.areProjects(nbFiles);
    
    if (destination == ActionDestination.PopupMenu) 
     {
	  if (null != projects)
	   { return SSCMNBAnnotator.getProjectActions(projects); }
	  else if (!bFolders)
	   {
	   // The file menu adds the History and Properties views, Differences, Rename and RefreshFile,
	   // none of which appear in the folder menu.
	   return new Action[]  
		{				
		 SystemAction.get(SSCMNBMenu_CheckOut.class), 
		 SystemAction.get(SSCMNBMenu_Get.class),
		 SystemAction.get(SSCMNBMenu_CheckIn.class),
		 SystemAction.get(SSCMNBMenu_UndoCheckOut.class),		 
		 null, 		
		 SystemAction.get(SSCMNBMenu_AddFiles.class),
		 SystemAction.get(SSCMNBMenu_History.class),
		 SystemAction.get(SSCMNBMenu_HistoryView.class),
		 SystemAction.get(SSCMNBMenu_Properties.class), 
		 SystemAction.get(SSCMNBMenu_PropertiesView.class), 
		 SystemAction.get(SSCMNBMenu_Differences.class),
		 SystemAction.get(SSCMNBMenu_Remove.class), 		 
		 SystemAction.get(SSCMNBMenu_Rename.class), 		 
		 SystemAction.get(SSCMNBMenu_RefreshFile.class)
		};
       }
	  else
	   {
	    // The folder menu uses the folder variants of get, check out, check in, undo and refresh,
	    // and has no view, difference or rename entries.
	    return new Action[]  
		{				
		 SystemAction.get(SSCMNBMenu_GetFolders.class), 
		 SystemAction.get(SSCMNBMenu_CheckOutFolders.class),  
		 SystemAction.get(SSCMNBMenu_CheckInFolders.class),
		 SystemAction.get(SSCMNBMenu_UndoCheckOutFolders.class),
		 null, 		
		 SystemAction.get(SSCMNBMenu_AddFolders.class),
		 SystemAction.get(SSCMNBMenu_History.class),
		 SystemAction.get(SSCMNBMenu_Properties.class),
		 SystemAction.get(SSCMNBMenu_Remove.class), 		 
		 SystemAction.get(SSCMNBMenu_RefreshFolders.class)
		};
	   }
	  
	
     }
    else if (destination == ActionDestination.MainMenu) 
     {
      // The main menu ignores the selection and always lists both file and folder operations, then
      // the project-wide commands and the Messages view.
      return new Action[]  
		{				
		 SystemAction.get(SSCMNBMenu_Get.class),
		 SystemAction.get(SSCMNBMenu_CheckIn.class),
		 SystemAction.get(SSCMNBMenu_CheckOut.class),
		 SystemAction.get(SSCMNBMenu_UndoCheckOut.class),
		 SystemAction.get(SSCMNBMenu_RefreshFile.class),
		 SystemAction.get(SSCMNBMenu_AddFiles.class),
		 SystemAction.get(SSCMNBMenu_Differences.class),
		 null,
		 SystemAction.get(SSCMNBMenu_History.class),
		 SystemAction.get(SSCMNBMenu_HistoryView.class),
		 SystemAction.get(SSCMNBMenu_Properties.class),
		 SystemAction.get(SSCMNBMenu_PropertiesView.class),
		 null,
		 SystemAction.get(SSCMNBMenu_GetFolders.class),
		 SystemAction.get(SSCMNBMenu_CheckInFolders.class),
		 SystemAction.get(SSCMNBMenu_CheckOutFolders.class),
		 SystemAction.get(SSCMNBMenu_UndoCheckOutFolders.class),
		 SystemAction.get(SSCMNBMenu_RefreshFolders.class),
		 SystemAction.get(SSCMNBMenu_AddFolders.class),
		 null,
		 SystemAction.get(SSCMNBMenu_Changelist.class),
		 SystemAction.get(SSCMNBMenu_Refresh.class),
		 SystemAction.get(SSCMNBMenu_Synchronize.class),
		 SystemAction.get(SSCMNBMenu_Enable.class),
		 SystemAction.get(SSCMNBMenu_Disable.class),
		 null,
		 SystemAction.get(SSCMNBMenu_MessageView.class),
		 SystemAction.get(SSCMNBMenu_StartSurround.class)
		};
     }
		
	// Other destinations get an empty array, unlike the null returned after shutdown.
	return new Action[0];
  }


  /**
   * Package-private switch that turns all three methods off for good; nothing in this class
   * switches them back on.
   */
  void shutdown() 
   { shutdown = true; }

}
