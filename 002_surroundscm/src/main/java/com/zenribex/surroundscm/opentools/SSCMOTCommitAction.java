package com.zenribex.surroundscm.opentools;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.CommitAction;
import com.borland.primetime.teamdev.vcs.VCSDeleteNotifier;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.runner.OutputRunnerListener;
import com.borland.primetime.vfs.Url;
import com.zenribex.surroundscm.SSCMFetchFileStatusResult;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;

import java.io.File;

/**
 *  Performs the requested Surround SCM actions on the committed files.
 */
public class SSCMOTCommitAction extends CommitAction
{
    ////////////////////////////////////////////////////
	// protected members
	protected String m_strErrorMessage;
	protected OutputRunnerListener m_listener;

    ////////////////////////////////////////////////////
	// construction
	public SSCMOTCommitAction()
	{
		m_strErrorMessage = "";
		m_listener = null;
	}
	
    ////////////////////////////////////////////////////
	// public methods
	/**
	 *  Gets the error message generated if the commit failed.
	 */ 
	public String getErrorMessage() 
	{
		return m_strErrorMessage;
	}
	
	/**
	 *  Performs the teamdev action currently selected for each file.
	*/
	public void performAction(VCSFileInfo[] afiles)
	{
		boolean fSuccess = true;
		String[] astrFiles = new String[1];

		// process the action on the files
		SSCMOTVCS vcs = (SSCMOTVCS)VCSFactory.getVCS("Surround SCM");
		try
		{
			// open the connection
	  		vcs.m_native.jniScciOpenConnection("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
			
			for (int i = 0; i < afiles.length; i++)
			{
				afiles[i].getUrl().getFile();
				SSCMOTFileStatus status = (SSCMOTFileStatus)afiles[i].getStatus();
				SSCMNativeInterfaceResult result;
				int action = status.getVCSFileActions().getCurrentActionID();
				switch(action)
				{
				case 1:	// ADD file
					{
						String strMsg = "Add file - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciAdd(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							null,
							astrFiles.length,
							astrFiles,
							afiles[i].getComment(),
							false,
							"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

						// handle any file status results
						if (result instanceof SSCMFetchFileStatusResult)
							SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	
						fSuccess = handleResult(result, action);
					}
					break;

				case 2:	// REMOVE SURROUND file
					{
						String strMsg = "Remove file from Surround - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciRemoveFiles(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							null,
							astrFiles.length,
							astrFiles,
							afiles[i].getComment(),
							false,
							"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

						// handle any file status results
						if (result instanceof SSCMFetchFileStatusResult)
							SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	
						fSuccess = handleResult(result, action);
						if (fSuccess)
							VCSDeleteNotifier.removeFromDeleteList(Browser.getActiveBrowser().getActiveProject(),
								new Url(new File(status.getFilename())));
					}
					break;

				case 3:	// REMOVE PROJECT file
					{
						String strMsg = "Remove file from JBuilder project - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						if (VCSUtils.removeFile(Browser.getActiveBrowser(), afiles[i].getUrl()))
						{
							// need to find the file node and remove from the project
							FileNode filenode = Browser.getActiveBrowser().getActiveProject().getNode(afiles[i].getUrl());
							if (filenode != null)
								filenode.setParent(null);
							fSuccess = true;
						}
						else
							fSuccess = false;
					}
					break;

				case 4:	// RENAME file
					{
						String strMsg = "Rename file - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciRename(
							"com/zenribex/surroundscm/SSCMRenameResult",
							null,
							afiles[i].getUrl().getFile());
							
						fSuccess = handleResult(result, action);
					}
					break;

				case 5:	// GET file
					{
						String strMsg = "Get file - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciGet(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",	// what is the desired results class
							null,
							astrFiles.length,							// the number of files to get
							astrFiles,									// the files to get
							false,
							"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

						// handle any file status results
						if (result instanceof SSCMFetchFileStatusResult)
							SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	
							
						fSuccess = handleResult(result, action);
					}
					break;

				case 6:	// CHECKOUT file
					{
						// make sure the local versions of the file are checked out 
						String strMsg = "Check Out file - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciCheckoutLocalVersion(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",	// what is the desired results class
							null,
							astrFiles.length,							// the number of files to checkout
							astrFiles,									// the files to checkout
							false,
							"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

						// handle any file status results
						if (result instanceof SSCMFetchFileStatusResult)
							SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	
						fSuccess = handleResult(result, action);
					}
					break;

				case 7:	// CHECKIN file
				case 8:	// CHECKIN file with merge
					{
						// make sure the local versions of the file are checked out before committing
						astrFiles[0] = afiles[i].getUrl().getFile();
						boolean fSearchOK = true;
						if (!status.getIsCheckedOutByUser())
						{
							// perform a checkout 
							String strMsg = "Check Out file - ";
							strMsg += astrFiles[0];
							m_listener.stdoutText(strMsg);
							result = vcs.m_native.jniScciCheckoutLocalVersion(
								"com/zenribex/surroundscm/SSCMNativeInterfaceResult",
								null,
								astrFiles.length,
								astrFiles,
								false,
								"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");
							fSuccess = handleResult(result, action);
							fSearchOK = fSuccess;
						}
						
						if (fSearchOK)
						{
							// perform a checkin
							String strMsg = "Check In file - ";
							strMsg += astrFiles[0];
							m_listener.stdoutText(strMsg);
							result = vcs.m_native.jniScciCheckin(
								"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
								null,
								astrFiles.length,
								astrFiles,
								afiles[i].getComment(),
								false,
								"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");						

							// handle any file status results
							if (result instanceof SSCMFetchFileStatusResult)
								SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	
	
							fSuccess = handleResult(result, action);
						}
					}
					break;

				case 9:	// UNDOCHECKOUT file
					{
						String strMsg = "UnCheckout file - ";
						astrFiles[0] = afiles[i].getUrl().getFile();
						strMsg += astrFiles[0];
						m_listener.stdoutText(strMsg);
						result = vcs.m_native.jniScciUncheckout(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							null,
							astrFiles.length,
							astrFiles,
							false,
							"com/zenribex/surroundscm/opentools/SSCMOTFileStatus");

						// handle any file status results
						if (result instanceof SSCMFetchFileStatusResult)
							SSCMOTMenuActions.HandleJNIFileStatusResults((SSCMFetchFileStatusResult)result, vcs);	

						fSuccess = handleResult(result, action);
					}
					break;

				default:
					{
						astrFiles[0] = afiles[i].getUrl().getFile();
						String strMsg = "Unknown action request for file - " + astrFiles[0];
						m_listener.stderrText(strMsg);
						fSuccess = false;
					}
					break;
				}

				if (!fSuccess)
					m_strErrorMessage = "errors were encountered";
			}
 
			// close the connection
	  		vcs.m_native.jniScciCloseConnection("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
			m_strErrorMessage = "errors were encountered";
      		vcs.m_native.jniScciCloseConnection("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
		}

		// notify the listener that the process has finished
		fSuccess = wasCommitSuccessfull();
		m_listener.processFinished(fSuccess, fSuccess ? "Completed!" : "Completed with errors!");
	}

	/**
	 *  Sets the listener that receives the commit output.
	 */
	public void setRunnerListener(OutputRunnerListener listener) 
	{
		m_listener = listener;
    }
	/** 
	  * @return true if the commit was a success, otherwise false 
	 */
   	public boolean wasCommitSuccessfull() 
	{
		return (getErrorMessage().length() == 0);
   	}

    ////////////////////////////////////////////////////
	// protected methods
	protected boolean handleResult(SSCMNativeInterfaceResult result, int action)
	{
		boolean fSuccess = false;
		if (result != null)
			if (m_listener != null)
			{
				try
				{
					// write the results to the listener
					boolean fErrorsWritten = false;
					if (result.getResults() != null)
						if (result.getResults().length > 0 && result.getResults()[0].length() > 0)
						{
							m_listener.stderrText(result.getResults()[0].replace('\n', ' '));
							fErrorsWritten = true;
						}
							
					if (!fErrorsWritten)
						if (result.getCmdStatus() != 0)
						{
							// output a message
							String strMsg = null;
							switch(action)
							{
							case 1:
								strMsg = "Add failed with result code - " + result.getCmdStatus();
								break; 
		
							case 2:	// remove file from Surround
								strMsg = "Remove failed with result code - " + result.getCmdStatus();
								break;
							
							case 3:	// Remove file from JBuilder project
								strMsg = "Remove failed with result code - " + result.getCmdStatus();
								break; 

							case 4:
								strMsg = "Rename failed with result code - " + result.getCmdStatus();
								break; 
		
							case 5:
								strMsg = "Get failed with result code - " + result.getCmdStatus();
								break; 

							case 6:
								strMsg = "Check Out failed with result code - " + result.getCmdStatus();
								break; 
		
							case 7:
							case 8:
								strMsg = "Check In failed with result code - " + result.getCmdStatus();
								break; 

							case 9:	// undo check out
								strMsg = "Undo Checkout failed with result code - " + result.getCmdStatus();
								break; 
							}
		
							if (strMsg != null)
								m_listener.stderrText(strMsg);
						}
				}
				catch (Exception e)
				{
					e.printStackTrace(SSCMOTTracer.m_errorTracer);
				}

				fSuccess = result.isSuccess();
			}

		return fSuccess;
	}
}
