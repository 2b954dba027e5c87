/*
 * Converts between NetBeans FileObjects, java.io.File objects, nodes and projects for the
 * versioning module, and supplies small helpers for paths, a parent window and stack traces. Node
 * selections become FileObjects through each node's DataObject, and those FileObjects then become
 * Files. Folder arrays are expanded into the files they contain, skipping resources that
 * ScmVersioningSystem reports as ignored. The File and FileObject overloads convert their input
 * and delegate to each other, so each pair shares one implementation. No state is kept, and every
 * public method is static.
 */
package com.zenribex.surroundscm.netbeans.util;

import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;

/**
 * Various utils
 *
 */
public class Utils 
{
    private static Collection<File> toFileCollection(Collection<FileObject> fileObjects) 
    {
        // The set is sized at size*4/3+1 so it can hold every element under the default 0.75 load
        // factor without rehashing; for example, 30 objects give a capacity of 41. The set also
        // drops duplicate Files.
        Set<File> files = new HashSet<File>(fileObjects.size() * 4 / 3 + 1);
        for(Iterator i = fileObjects.iterator(); i.hasNext();) {
            files.add(FileUtil.toFile((FileObject)i.next()));
        }
        // FileUtil.toFile returns null for FileObjects that are not backed by a disk file. All of
        // them collapse into a single null entry in the set, so one remove leaves only real files.
        files.remove(null);
        return files;
    }
    
    public static String getPath(FileObject p_fo)
    {
        // Backslashes become forward slashes. On Unix a leading slash is added when it is missing,
        // so "home/u/a.txt" becomes "/home/u/a.txt".
        String strResult = p_fo.getPath().replace("\\","/");
        if (Utilities.isUnix() && !strResult.startsWith("/"))
        {
            strResult = "/" + strResult;
        }
        return strResult;
    }

    public static String getPath(File p_file)
    {
        String strResult = p_file.getPath().replace("\\","/");
        return strResult;
    }

    /**
     * Same conversion as toFileCollection but returns an array. The order follows HashSet
     * iteration rather than the input order, and duplicates and FileObjects not backed by a disk
     * file are dropped.
     */
    public static File[] toFileArray(Collection fileObjects) {
        Set<File> files = new HashSet<File>(fileObjects.size() * 4 / 3 + 1);
        for(Iterator i = fileObjects.iterator(); i.hasNext();) {
            files.add(FileUtil.toFile((FileObject)i.next()));
        }
        files.remove(null);
        return files.toArray(new File[files.size()]);
    }


    public static Window getCurrentWindow() {
        Window wnd = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // A null active window fails both instanceof tests, as does any window that is neither a
        // dialog nor a frame. In both cases the IDE main window is returned instead, so callers
        // always get a parent.
        if (!(wnd instanceof Dialog) && !(wnd instanceof Frame)) {
            wnd = WindowManager.getDefault().getMainWindow();
        }
        return wnd;
    }

    /**
     * Get stack trace as string
     */
    public static String getStackTrace() {
        // The trace starts at this method, because the exception is created here. The returned
        // text is exactly what printStackTrace writes.
        Exception e = new Exception();
        e.fillInStackTrace();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }


    /**
     * return Project - the owner of given file
     * @param file - file to check
     */
    public static Project getProject(FileObject file) {
         return getProject(FileUtil.toFile(file));
    }
    

    /**
     * return Project - the owner of given file
     * @param file - file to check
     */
    public static Project getProject(File file) {
        // Walks up the parent chain: when a File has no FileObject, its nearest ancestor that has
        // one decides the owner. Running out of parents yields null.
        if(file == null) return null;
        FileObject fo = FileUtil.toFileObject(file);
        if(fo == null) return getProject(file.getParentFile());
         return FileOwnerQuery.getOwner(fo);
    }

    /**
     * if the Files[] contains a folder this method adds all
     * of the files in that folder(and its subfolders) to the Files[]
     * return a modified Files[]
     */
    public static File[] getAllFilesInDir(File[] files) {
        new ArrayList();
        // Entries without a FileObject become null here. The FileObject overload skips nulls, so
        // those entries do not appear in the result.
        FileObject[] filesFO = new FileObject[files.length];
        for(int i = 0; i < files.length; i++)
            filesFO[i] = FileUtil.toFileObject(files[i]);

        filesFO = getAllFilesInDir(filesFO);
        files = new File[filesFO.length];
        // Each result is converted back to a File, so the returned array can be longer or shorter
        // than the input.
        for(int i = 0; i < filesFO.length; i++)
            files[i] = FileUtil.toFile(filesFO[i]);

        return files;
    }
    
    /**
     * if the Files[] contains a folder this method adds all
     * of the files in that folder(and its subfolders) to the Files[]
     * return a modified Files[]
     */
    public static FileObject[] getAllFilesInDir(FileObject[] files) {
        ArrayList<FileObject> allFiles = new ArrayList<FileObject>();
        for(int i = 0; i < files.length; i++) {
            // getData(true) enumerates the folder's data files recursively; the folder itself is
            // not added. The ignored check is applied to the folder only, not to each child.
            if(files[i] != null && files[i].isFolder() && !ScmVersioningSystem.getInstance().isResourceIgnored(files[i])) {
                allFiles.addAll(Collections.list(files[i].getData(true)));
            }  else if(files[i] != null && !ScmVersioningSystem.getInstance().isResourceIgnored(files[i])) {
                allFiles.add(files[i]);
            }
        }
        FileObject[] arr = allFiles.toArray(new FileObject[0]);
        return arr;
    }

   /**
    * wrapper for getAllFilesInDir(File[] files)
    */
    public static File[] getAllFilesInDir(File file) {
        File[] temp = new File[1];
        temp[0] = file;
        return getAllFilesInDir(temp);
    }

    /**
    * wrapper for getAllFilesInDir(FileObject[] files)
    */
    public static FileObject[] getAllFilesInDir(FileObject file) {
        FileObject[] temp = new FileObject[1];
        temp[0] = file;
        return getAllFilesInDir(temp);
    }

    /**
     * Checks if the parameter file is in the parameter project dir/subdir
     * 
     * @return boolean if file is in the project dir/subdir 
     * @param p_Project is the project to check
     * @param p_File is the file to check
     */
    public static boolean isInProject(Project p_Project, FileObject p_File) {
        // Get the project directory
        FileObject projDir = p_Project.getProjectDirectory();

        // Check if the p_File is in this and any subdirs of this project directory
        String projPath = projDir.getPath();        
        return projDir.equals(p_File) || FileUtil.isParentOf(projDir, p_File);
    }    

    /**
     * Get all files of the data object of each member of Node[] and returns them as a FileObject[]
     * @param NodeArr The array of Nodes to convert to file objects
     */
    public static FileObject[] getFileObjsFromNode(Node[] NodeArr) {
        ArrayList<FileObject> FObjs = new ArrayList<FileObject>();
        for(int i = 0; i < NodeArr.length; i++) {

            // A node without a DataObject in its lookup contributes nothing. A DataObject can
            // contribute several files, since files() returns all of them.
            DataObject c = NodeArr[i].getLookup().lookup(DataObject.class);
            if (c != null) FObjs.addAll(c.files());         
        }

        return FObjs.toArray(new FileObject[0]);
    }

    public static File[] getFilesFromNodes(Node[] NodeArr) {
        FileObject[] FObjs = getFileObjsFromNode(NodeArr);
        File[] files = new File[FObjs.length];
        // Elements not backed by a disk file come back as null. Unlike toFileArray, nulls,
        // duplicates and order are kept, so the result lines up index for index with
        // getFileObjsFromNode.
        for(int i = 0; i < FObjs.length; i++)
            files[i] = FileUtil.toFile(FObjs[i]);
        return files;
    }

    /**
     * Gets an array of Project Nodes and return an array of Projects
     */
    public static Project[] getProjectsFromNodes(Node[] NodeArr) {
        ArrayList<Project> Projs = new ArrayList<Project>();
        for(int i = 0; i < NodeArr.length; i++) {
            // Only nodes whose lookup holds a Project are kept, so the result can be shorter than
            // the input.
            Project c = NodeArr[i].getLookup().lookup(Project.class);
            if (c != null) Projs.add(c);
        }
    return Projs.toArray(new Project[0]);
    }

}
