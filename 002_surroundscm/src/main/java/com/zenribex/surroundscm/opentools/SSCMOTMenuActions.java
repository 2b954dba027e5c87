package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.vfs.Url;
import com.zenribex.surroundscm.SSCMConfigureProjectResult;
import com.zenribex.surroundscm.SSCMFetchFileSourceResult;
import com.zenribex.surroundscm.SSCMFetchFileStatusResult;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.SSCMRenameResult;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Invokes native methods to perform menu actions
 */
public class SSCMOTMenuActions
{
  /**
   * Open a project
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciOpenProject(JBProject project)
  {
    try
    {
      String strProjectPath;
      Url projectURL = project.getProjectPath();

      if (projectURL != null)
      {
        strProjectPath = projectURL.getFile();
      }
      else
      {
        strProjectPath = new String("");
      }

      // Determine if a project is already open...
      // If not, we'll continue and try to open a project
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        if (!vcs.m_fIsProjectOpen)
        {
          // clear the file status cache in case we're opening a different
          // project
          vcs.clearStatusCache();

          // Re-read context settings from jpx
          vcs.m_context.read(project);

          SSCMNativeInterfaceResult result =
            vcs.m_native.jniScciOpenProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult", "JBuilder",
                project.getDisplayName(), strProjectPath, vcs.m_context.getServerAddress(), vcs.m_context.getServerPort(), vcs.m_context
                    .getUsername(), vcs.m_context.getPassword(), vcs.m_context.getMainline(), vcs.m_context.getBranch(), vcs.m_context
                    .getRepository());

          vcs.m_fIsProjectOpen = result.isSuccess();

          if (result.isSuccess())
          {
            // Get the status of the files
            scciRefreshProjectStatus(project);
          }

          HandleJNIResults(result);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Close a project
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciCloseProject(JBProject project)
  {
    try
    {
      // If there is a project open, we will close the project
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        vcs.m_native.jniScciCloseProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult", project.getDisplayName());

        vcs.m_fIsProjectOpen = false;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Configure a project
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciConfigureProject(JBProject project)
  {
    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        // clear the file status cache in case we're opening a different
        // project
        vcs.clearStatusCache();

        // Re-read context settings from jpx
        vcs.m_context.read(project);

        SSCMConfigureProjectResult result = null;

        String strProjectPath;
        Url projectURL = project.getProjectPath();

        if (projectURL != null)
        {
          strProjectPath = projectURL.getFile();
        }
        else
        {
          strProjectPath = new String("");
        }

        result =
          vcs.m_native.jniScciConfigureProject("com/zenribex/surroundscm/SSCMConfigureProjectResult", project.getDisplayName(),
              strProjectPath, vcs.m_context.getServerAddress(), vcs.m_context.getServerPort(), vcs.m_context.getUsername(), vcs.m_context
                  .getPassword(), vcs.m_context.getMainline(), vcs.m_context.getBranch(), vcs.m_context.getRepository(), vcs.m_context
                  .getPromptForAutoSave());

        if (result.isSuccess())
        {
          // Update the context fields and write the properties
          vcs.m_context.setServerAddress(result.getServerAddress());
          vcs.m_context.setServerPort(result.getServerPort());
          vcs.m_context.setUsername(result.getUsername());
          vcs.m_context.setPassword(result.getPassword());
          vcs.m_context.setMainline(result.getMainline());
          vcs.m_context.setBranch(result.getBranch());
          vcs.m_context.setRepository(result.getRepository());
          vcs.m_context.setPromptForAutoSave(result.getPromptForAutoSave());
          vcs.m_context.write((JBProject) Browser.getActiveBrowser().getActiveProject());
          vcs.m_fIsProjectOpen = true;

          // Get the status of the files
          scciRefreshProjectStatus(project);
        }

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Commit a project
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciCommitBrowser(Project project)
  {
    SSCMOTProjectReader projectReader = new SSCMOTProjectReader((JBProject) project);
    projectReader.fetchNodes();

    // Save any modified nodes
    if (promptAndSaveModifiedNodes(projectReader.getNodes()) != JOptionPane.CANCEL_OPTION)
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        VCSUtils.showProjectStatus(Browser.getActiveBrowser(), new SSCMOTCommitAction());
      }
    }
  }

  /**
   * Display the status of a project
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciStatusBrowser(Project project)
  {
    SSCMOTProjectReader projectReader = new SSCMOTProjectReader((JBProject) project);
    projectReader.fetchNodes();

    // Save any modified nodes
    if (promptAndSaveModifiedNodes(projectReader.getNodes()) != JOptionPane.CANCEL_OPTION)
    {
      VCSUtils.showProjectStatus(Browser.getActiveBrowser(), null);
    }
  }

  /**
   * Post a list of files and/or a project path.
   * 
   * @param project
   *          The project currently opened.
   * @param localpaths
   *          The list of files to be posted.
   * @param fRecursive
   *          If <code> true </code> then post the specified path recursively.
   * @param fVerifyCrcs
   *          If <code> true </code> then verify the Crcs of the posted files.
   * @param fPostOnly
   *          Post only option.
   * @param fSetModTime
   *          Set modification time option.
   * @param fUnlockFile
   *          If <code> true </code> then the file will be unlocked after it has
   *          been posted.
   * @param strDescription
   *          The description to be associated with the post.
   * @param contextListener
   *          Retrieve context information from user.
   * @return
   *          <code>true</code> if the post was executed without error. <code>false</code> if an error occurred.
   */
  static public boolean scciPostProject(JBProject project, File[] localpaths, boolean fRecursive, boolean fVerifyCrcs,
      boolean fPostOnly, boolean fSetModTime, boolean fUnlockFile, String strDescription,
      SSCMOTPostProjectWizard contextListener)
  {
    boolean result = false;
    try
    {
      String[] astrPostedFiles = new String[localpaths.length+1];
      int i;
      int nFileIndex = 0;
      for (i = 0; i < localpaths.length; i++)
      {
        if ((localpaths[i].isFile()) && (!localpaths[i].getAbsolutePath().endsWith("MySCMServerInfo")))
        {
          astrPostedFiles[nFileIndex++] = localpaths[i].getAbsolutePath();
        }
      }
      //copy the project name into the cell after the last posted file
      astrPostedFiles[nFileIndex] = project.getLongDisplayName();

      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        SSCMNativeInterfaceResult nativeResult = vcs.m_native.jniScciPostProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult",
            astrPostedFiles.length, astrPostedFiles, fRecursive, fVerifyCrcs, fPostOnly, fSetModTime, fUnlockFile,
            strDescription, contextListener);
        result = ((nativeResult != null) && nativeResult.isSuccess()) ? true : false;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = false;
    }
    return result;
  }

  /**
   * Add one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciAdd(JBProject project, Url[] aurlNodes)
  {
    try
    {
      String[] astrFiles = new String[aurlNodes.length];
      
      //Save any modified nodes
      if(promptAndSaveModifiedNodes(aurlNodes) != JOptionPane.CANCEL_OPTION)
      {
        // build the array of files
        for (int i = 0; i < aurlNodes.length; i++)
          astrFiles[i] = aurlNodes[i].getFile();
  
        scciAdd(project, astrFiles);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Add one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of filenames
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciAdd(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciAdd("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles, "",
            true, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Remove one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciRemove(JBProject project, Url[] aurlNodes)
  {
    try
    {
      String[] astrFiles = new String[aurlNodes.length];
  
      // build the array of files
      for (int i = 0; i < aurlNodes.length; i++)
        astrFiles[i] = aurlNodes[i].getFile();
  
      scciRemove(project, astrFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Remove files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of filenames
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciRemove(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciRemoveFiles("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles, "",
            true, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Rename a file or directory Renames the specified file from the Surround SCM
   * repository and updates the same in the IDE
   * 
   * @param project
   *          the project
   * @param urlNode
   *          a single Url filename
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciRename(JBProject project, Url urlNode)
  {
    SSCMNativeInterfaceResult nativeResult = null;
    SSCMRenameResult renameResult = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      String[] names = new String[1];
      names[0] = urlNode.getFile();

      renameResult =
        vcs.m_native.jniScciRename("com/zenribex/surroundscm/SSCMRenameResult", null, urlNode.getFile());

      nativeResult = renameResult;

      if (renameResult.isSuccess() && (renameResult.getNewName().length() > 0))
      {
        // Launch a dialog to prompt the user to continue
        int nResponse;

        StringBuffer prompt = new StringBuffer();
        prompt.append("File ");
        prompt.append(urlNode.getFile());
        prompt.append(" was successfully renamed in Surround.");
        prompt.append("\n\n");
        prompt.append("Would you like to rename this file in your project?");

        nResponse = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), prompt.toString(), "Surround SCM",
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (nResponse == JOptionPane.YES_OPTION)
        {
          // First, set the file as writeable
          boolean fWritable = urlNode.getFileObject().canWrite();
          if (!fWritable)
            vcs.m_native.jniSetReadOnly(urlNode.getFile(), false);

          names[0] = renameResult.getNewName();

          // Use the IDE to rename the file for the project
          UrlNode projectNode = Browser.getActiveBrowser().getActiveProject().getNode(urlNode);
          try
          {
            projectNode.rename(new Url(new File(renameResult.getNewName()))); // rename the local
                                                                              // file
          }
          catch (Exception e1)
          {
            e1.printStackTrace(SSCMOTTracer.m_errorTracer);

            StringBuffer strError = new StringBuffer();
            strError.append("Rename of local file ");
            strError.append(urlNode.getFile());
            strError.append(" failed for the project. You will have to manually update your project.");

            vcs.writeMessageToOutput(strError.toString());
            names[0] = urlNode.getFile();
          }

          // Restore the read-only status
          if (!fWritable)
            vcs.m_native.jniSetReadOnly(names[0], !fWritable);
        }

        // Refresh the status of the renamed file
        scciRefreshFileStatus(project, names);
      }

      HandleJNIResults(nativeResult);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      nativeResult = null;
    }

    return nativeResult;
  }

  /**
   * Get one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciGet(JBProject project, Url[] aurlNodes)
  {
    try
    {
      //Save any modified nodes
      if(promptAndSaveModifiedNodes(aurlNodes) != JOptionPane.CANCEL_OPTION)
      {
        String[] astrFiles = new String[aurlNodes.length];
  
        // build the array of files
        for (int i = 0; i < aurlNodes.length; i++)
          astrFiles[i] = aurlNodes[i].getFile();
  
        scciGet(project, astrFiles);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Pull a project
   * 
   * @param project
   *          the project
   * @param fco
   *          <code>true</code> if files should be checked out
   * @param fRecursive
   *          <code>true</code> if subdirectories should be included
   * @param pullOption
   *          the VersionState option.
   * @param nRevisionNumber
   *          the version number
   * @param contextListener
   *          Retrieve context information from user.
   * @return
   *          <code>true</code> if action executed successfully, <code>false</code> otherwise.
   */
  static public boolean scciPullProject(JBProject project, boolean fco, boolean fRecursive, int pullOption, int nRevisionNumber,
      SSCMOTPullProjectWizard contextListener)
  {
    boolean result = false;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        SSCMNativeInterfaceResult nativeResult = vcs.m_native.jniScciPullProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult",
            fco, fRecursive, pullOption, nRevisionNumber, contextListener);
        result = ((nativeResult != null) && nativeResult.isSuccess()) ? true : false;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = false;
    }
    return result;
  }
  
  /**
   * Get project
   */
  static public void scciGetProject()
  {
    try
    {
      Project activeProject = Browser.getActiveBrowser().getActiveProject();
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        // Use the path of the active project
        String strProjectPath = activeProject.getUrl().getFile();
        SSCMNativeInterfaceResult result = vcs.m_native.jniScciGetProject("com/zenribex/surroundscm/SSCMNativeInterfaceResult",
            strProjectPath, "");

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Get one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of files
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciGet(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciGet("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles,
            true, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Check in one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciCheckin(JBProject project, Url[] aurlNodes)
  {
    try
    {
      String[] astrFiles = new String[aurlNodes.length];

      //Save any modified nodes
      if(promptAndSaveModifiedNodes(aurlNodes) != JOptionPane.CANCEL_OPTION)
      {
        // build the array of files
        for (int i = 0; i < aurlNodes.length; i++)
          astrFiles[i] = aurlNodes[i].getFile();
  
        scciCheckin(project, astrFiles);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Check in one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of files
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciCheckin(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciCheckin("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles, "",
            true, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Check in the active project
   */
  static public void scciCheckinProject()
  {
    try
    {
      Project activeProject = Browser.getActiveBrowser().getActiveProject();
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        // Use the path of the active project
        String strProjectPath = activeProject.getUrl().getFile();
        SSCMNativeInterfaceResult result =
          vcs.m_native.jniScciCheckinProject("com/zenribex/surroundscm/SSCMFetchFileStatusResult", strProjectPath,
              "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

        if (result instanceof SSCMFetchFileStatusResult)
          HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Check out one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciCheckout(JBProject project, Url[] aurlNodes)
  {
    try
    {
      //Save any modified nodes
      if(promptAndSaveModifiedNodes(aurlNodes) != JOptionPane.CANCEL_OPTION)
      {
        String[] astrFiles = new String[aurlNodes.length];
  
        // build the array of files
        for (int i = 0; i < aurlNodes.length; i++)
          astrFiles[i] = aurlNodes[i].getFile();
  
        scciCheckout(project, astrFiles);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Check out one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of files
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciCheckout(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciCheckout("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles,
            true, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Undo check out one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciUncheckout(JBProject project, Url[] aurlNodes)
  {
    try
    {
      //Save any modified nodes
      if(promptAndSaveModifiedNodes(aurlNodes) != JOptionPane.CANCEL_OPTION)
      {
        String[] astrFiles = new String[aurlNodes.length];
  
        // build the array of files
        for (int i = 0; i < aurlNodes.length; i++)
          astrFiles[i] = aurlNodes[i].getFile();
  
        scciUncheckout(project, astrFiles);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Undo check out one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of files
   * @return SSCMNativeInterfaceResult
   */
  static public SSCMNativeInterfaceResult scciUncheckout(JBProject project, String[] astrFiles)
  {
    SSCMNativeInterfaceResult result = null;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs == null)
        return null;

      result =
        vcs.m_native.jniScciUncheckout("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles, true,
            "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

      if (result instanceof SSCMFetchFileStatusResult)
        HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

      HandleJNIResults(result);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
      result = null;
    }

    return result;
  }

  /**
   * Display history for one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciHistory(JBProject project, Url[] aurlNodes)
  {
    try
    {
      SSCMOTVCS vcs;
      String[] astrFiles = new String[aurlNodes.length];

      // build the array of files
      for (int i = 0; i < aurlNodes.length; i++)
        astrFiles[i] = aurlNodes[i].getFile();

      vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        SSCMNativeInterfaceResult result =
          vcs.m_native.jniScciHistory("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length, astrFiles,
              "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

        if (result instanceof SSCMFetchFileStatusResult)
          HandleJNIFileStatusResults((SSCMFetchFileStatusResult) result, vcs);

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Display properties for one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciProperties(JBProject project, Url[] aurlNodes)
  {
    try
    {
      SSCMOTVCS vcs;
      String[] astrFiles = new String[aurlNodes.length];

      // build the array of files
      for (int i = 0; i < aurlNodes.length; i++)
        astrFiles[i] = aurlNodes[i].getFile();

      vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        SSCMNativeInterfaceResult result =
          vcs.m_native.jniScciProperties("com/zenribex/surroundscm/SSCMNativeInterfaceResult", null, astrFiles.length, astrFiles);

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Display differences for one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciDifferences(JBProject project, Url[] aurlNodes)
  {
    try
    {
      SSCMOTVCS vcs;
      String[] astrFiles = new String[aurlNodes.length];

      // build the array of files
      for (int i = 0; i < aurlNodes.length; i++)
        astrFiles[i] = aurlNodes[i].getFile();

      vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        SSCMNativeInterfaceResult result =
          vcs.m_native
              .jniScciDifferences("com/zenribex/surroundscm/SSCMNativeInterfaceResult", null, astrFiles.length, astrFiles);

        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Display the status for all files
   * 
   * @param project
   *          the project
   * @return void
   */
  static public void scciRefreshProjectStatus(JBProject project)
  {
    try
    {
      SSCMOTProjectReader projectReader = new SSCMOTProjectReader(project);
      projectReader.fetchNodes();

      scciRefreshFileStatus(project, projectReader.getNodes());
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Display the status for one or more files
   * 
   * @param project
   *          the project
   * @param aurlNodes
   *          array of Url filenames
   * @return void
   */
  static public void scciRefreshFileStatus(JBProject project, Url[] aurlNodes)
  {
    try
    {
      String[] astrFiles = new String[aurlNodes.length];

      for (int i = 0; i < aurlNodes.length; i++)
        astrFiles[i] = aurlNodes[i].getFile();

      scciRefreshFileStatus(project, astrFiles);
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Display the status for one or more files
   * 
   * @param project
   *          the project
   * @param astrFiles
   *          array of filenames
   * @return void
   */
  static public void scciRefreshFileStatus(JBProject project, String[] astrFiles)
  {
    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        SSCMFetchFileStatusResult result =
          vcs.m_native.jniScciFetchFileStatus("com/zenribex/surroundscm/SSCMFetchFileStatusResult", null, astrFiles.length,
              astrFiles, "com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

        HandleJNIFileStatusResults(result, vcs);
        HandleJNIResults(result);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Start Surround SCM
   */
  static public void scciStartSurroundSCM()
  {
    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        HandleJNIResults(vcs.m_native.jniScciStartSurroundSCM("com/zenribex/surroundscm/SSCMNativeInterfaceResult"));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
  }

  /**
   * Gets the specified file source from SCM.
   * 
   * @param filename The path of the SCM item to view.
   * @param ssiRevision The revision of the file to view.
   * @return A byte array containing the contents of the SCM item. <code>null</code>
   *         will be returned upon failure.
   */
  static public byte[] scciFetchFileSource(String filename, RevisionInfo ssiRevision)
  {
    byte source[] = null;
    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs != null)
      {
        SSCMFetchFileSourceResult result = vcs.m_native.jniScciFetchFileSource(
          "com/zenribex/surroundscm/SSCMFetchFileSourceResult", 
          null, filename, ssiRevision.getRevisionNumber().getRevisionString());
        
        if (result.isSuccess())
        {
          source = result.getSource();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }
    
    return source;
  }

  /** 
   * Unpack the results and write them to the output window 
   *
   * @param result
   */
  static public void HandleJNIResults(SSCMNativeInterfaceResult result)
  {
    if (result != null && result.m_astrResults != null)
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        for (int i = 0; i < result.m_astrResults.length; i++)
          vcs.writeMessageToOutput(result.m_astrResults[i].replace('\n', ' '));
      }
    }
  }

  /**
   * Unpack the file status results and update the file status cache.
   * 
   */
  static public void HandleJNIFileStatusResults(SSCMFetchFileStatusResult result, SSCMOTVCS vcs)
  {
    if (result != null && vcs != null && result.isSuccess() && result.getCount() > 0)
    {
      vcs.updateStatusCache(result.getStatusAll());
    }
  }

  /**
   * Get the count of selected files
   * 
   * @return Count of selected files
   */
  public static int getSelectedFileCount()
  {
    return getSelectedFileCount(true);
  }

  /**
   * Get the count of selected files
   * 
   * @return Count of selected files
   */
  public static int getSelectedFileCount(boolean fSelectedFilesOnly)
  {
    // Fetches the selected nodes...
    SSCMOTProjectReader projectReader = new SSCMOTProjectReader((JBProject) Browser.getActiveBrowser().getActiveProject());
    projectReader.fetchSelectedNodes(fSelectedFilesOnly);

    return projectReader.getNodes().length;
  }

  /**
   * Determine if all selected files are checked out in Surround SCM by the currently logged in
   * user
   * 
   * @return true if all files are checked out
   */
  public static boolean areSelectedFilesCheckedOutByUser()
  {
    return areSelectedFilesCheckedOutByUser(false);
  }

  /**
   * Determine if all selected files are checked out in Surround SCM by the currently logged in
   * user
   * 
   * @return true if all files are checked out
   */
  public static boolean areSelectedFilesCheckedOutByUser(boolean fSelectedFilesOnly)
  {
    boolean fResult = false;
    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        // Fetches the selected nodes...
        SSCMOTProjectReader projectReader =
          new SSCMOTProjectReader((JBProject) Browser.getActiveBrowser().getActiveProject());
        projectReader.fetchSelectedNodes(fSelectedFilesOnly);

        fResult = true;
        int i = 0;
        Url[] aurlNodes = projectReader.getNodes();

        for (i = 0; i < aurlNodes.length && fResult; i++)
        {
          fResult = vcs.isFileCheckedOutByMe(aurlNodes[i].getFile());
        }
      }
    }
    catch (Exception e)
    {
      fResult = false;
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }

    return fResult;
  }

  /**
   * Determine if all selected files are in Surround SCM
   * 
   * @return true if all files are in Surround SCM
   */
  public static boolean areSelectedFilesInSurround()
  {
    return areSelectedFilesInSurround(true);
  }

  /**
   * Determine if all selected files are in Surround SCM
   * 
   * @return true if all files are in Surround SCM
   */
  public static boolean areSelectedFilesInSurround(boolean fSelectedFilesOnly)
  {
    boolean fResult = false;
    int i = 0;

    try
    {
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");

      if (vcs != null)
      {
        // Fetches the selected nodes...
        SSCMOTProjectReader projectReader =
          new SSCMOTProjectReader((JBProject) Browser.getActiveBrowser().getActiveProject());
        projectReader.fetchSelectedNodes(fSelectedFilesOnly);
        Url aurlNodes[] = projectReader.getNodes();

        if (aurlNodes.length > 0)
        {
          fResult = true;

          for (i = 0; i < aurlNodes.length && fResult; i++)
          {
            fResult = vcs.isUnderVCS(aurlNodes[i]);
          }
        }
      }
    }
    catch (Exception e)
    {
      fResult = false;
      e.printStackTrace(SSCMOTTracer.m_errorTracer);
    }

    return fResult;
  }
  
  /**
   * Prompts the user to save modified files.
   * 
   */
  protected static int promptAndSaveModifiedNodes(Url[] urlNodes)
  {
    UrlNode projectNode;
    int nResponse = JOptionPane.OK_OPTION;
    LinkedList modifiedNodes = new LinkedList();
    String strPrompt = "The following files have been modified...";
    
    for(int i = 0; i < urlNodes.length; i++)
    {
      projectNode = Browser.getActiveBrowser().getActiveProject().getNode(urlNodes[i]);
      if(projectNode.isModified())
      {
        strPrompt = strPrompt + "\n" + urlNodes[i].getFile();
        modifiedNodes.add(projectNode);
      }
    }
    
    //If there are any modified files...
    if(modifiedNodes.size() > 0)
    {
      //If the user wants prompts, do it...
      SSCMOTVCS vcs = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
      if (vcs.m_context.getPromptForAutoSave())
      {
        strPrompt += "\n\nSave files before proceeding?";
        nResponse = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), strPrompt, "Surround SCM",
          JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      }     

      //Save the file or return
      if(nResponse == JOptionPane.OK_OPTION)
      {
        Iterator iDirtyNodes = modifiedNodes.iterator();
        while(iDirtyNodes.hasNext())
        {
          projectNode = (UrlNode) iDirtyNodes.next();
          try
          {
            projectNode.save();
          }
          catch (IOException e)
          {
            e.printStackTrace(SSCMOTTracer.m_errorTracer);
  
            if (vcs.m_context.getPromptForAutoSave())
            {
              nResponse = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), "Unable to save " + projectNode.getUrl().getFile() + ". "
                + "\n\nProceed anyway?", "Surround SCM", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              if(nResponse == JOptionPane.NO_OPTION)
              {
                return JOptionPane.CANCEL_OPTION;
              }
            }
          }
        }
      }
    }

    return nResponse;
  }
}
