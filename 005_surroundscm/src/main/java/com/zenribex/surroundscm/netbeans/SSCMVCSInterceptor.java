/*
 * Intercepts file deletion for the NetBeans versioning framework. Because beforeDelete returns
 * true, the framework leaves the delete to doDelete, which first lets the Surround SCM file system
 * handler see the file when the versioning system instance is available and then removes the file.
 */
package com.zenribex.surroundscm.netbeans;

import java.io.File;

import org.netbeans.modules.versioning.spi.VCSInterceptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class SSCMVCSInterceptor extends VCSInterceptor
{
 public SSCMVCSInterceptor()
  {  }
  
 public boolean beforeDelete(File file) 
  { return true; }
  
 public void doDelete(File file) 
  { 
   // The FileObject is taken before the delete, while the file still exists for FileUtil to
   // resolve.
   FileObject fo = FileUtil.toFileObject(file);
   
   if (ScmVersioningSystem.isInstanceSafe())
    { ScmVersioningSystem.getInstance().getFileSystemHandler().beforeDelete(fo); }
   file.delete();
  }
  
 public void afterDelete(File file) 
  { file.delete(); }


}
