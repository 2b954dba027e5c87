/*
 * Before a package is renamed, deletes every file named .MySCMServerInfo under the package folder,
 * then hands the rename itself to another PackageRenameHandler found in the default lookup.
 */
package com.zenribex.surroundscm.netbeans;

import java.util.Enumeration;
import java.util.List;

import org.netbeans.spi.java.project.support.ui.PackageRenameHandler;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class SSCMNBPackageRenameHandler implements PackageRenameHandler
{

 public void handleRename(Node pkg, String name) throws IllegalArgumentException
  {
   DataObject dataObject = pkg.getCookie(org.openide.loaders.DataObject.class);
   // getData(true) walks the folder recursively, so copies in nested subfolders are removed too; a
   // failed delete is printed and the loop goes on.
   Enumeration<? extends FileObject> files = dataObject.getPrimaryFile().getData(true);
   
   while (files.hasMoreElements())
	{
	 FileObject curObj = files.nextElement();
	 if (curObj.getNameExt().equals(".MySCMServerInfo"))
	  {
	   try  {  curObj.delete(); }
	   catch(Exception ex)  { ex.printStackTrace();  }
	  }
	}
   
   // Let another handler handle the actual rename //
   Lookup.Result<PackageRenameHandler> res = Lookup.getDefault().lookup(new Lookup.Template<PackageRenameHandler>(PackageRenameHandler.class));
   List<? extends PackageRenameHandler> handlers = (List<? extends PackageRenameHandler>) (res.allInstances());
   // Picks the second registered handler by position, so the result depends on lookup order; with
   // fewer than two instances get(1) throws IndexOutOfBoundsException.
   PackageRenameHandler handler = (PackageRenameHandler)handlers.get(1);
   handler.handleRename(pkg, name);
  }

}
