/*
 * Bridges the IDE add-in to the native Surround SCM client library, which the static initializer
 * loads once per class load. Each public command follows the same path: it calls connect(), turns
 * the selected file URLs into local paths, runs one native call inside a SurroundSCMRunnable, and
 * reads back the typed result. Where a call returns file statuses, HandleFileStatusResultRefresh
 * pushes them into the add-in's status cache, and success or failure goes to the add-in log.
 * init() must run before any command, because connect() reports false until a connection object
 * exists.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.SSCMFetchFileStatusResult;
import com.zenribex.surroundscm.SSCMFetchWorkingDirectoryResult;
import com.zenribex.surroundscm.SSCMGetProjectWorkingDirResult;
import com.zenribex.surroundscm.SSCMNativeInterface;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.SSCMRenameResult;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRename;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one native interface object, one connection and one platform flag per instance; the native
 * library itself is shared by the whole class.
 */
public class SurroundSCMInterface
{
	/**
	 * Every native call on this object is made inside a SurroundSCMRunnable passed to
	 * dispatchAndWait, never directly on the calling thread.
	 */
	private SSCMNativeInterface sscm = new SSCMNativeInterface();
	/**
	 * Stays null until init() runs, so until then every command that calls connect() returns -1,
	 * false or null.
	 */
	private SurroundSCMConnection connection = null;
	/**
	 * Decides whether URL paths are rewritten to drive-letter, backslash form before they reach
	 * the native library.
	 */
	private boolean m_bIsWindows = false;

	/**
	 * Runs once, when the class is initialized, so the library is loaded before any instance can
	 * call into sscm; the load goes through the same dispatch as every native call.
	 */
	static
	{
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				String os = System.getProperty("os.name");
				String arch = System.getProperty("sun.arch.data.model");
				if (os.equals("Mac OS X"))
				{
					System.load("/Library/Application Support/Zenribex/SurroundSCMSCCI.framework/libSurround SCM SCCI.jnilib");
				}
				else if (os.equals("Linux"))
				{
					// The || chain stops at the first path that loads, so the listed locations are
					// tried in this order and later ones are skipped once one succeeds.
					boolean success = 	loadNativeLibrary_Generic("/usr/lib/zenribex/scm/libSurround SCM SCCI.so") ||
							loadNativeLibrary_Generic("/usr/lib/zenribex/scm64/libSurround SCM SCCI.so")     ||
										loadNativeLibrary_Generic("/usr/lib/libSurround SCM SCCI.so")           ||
										loadNativeLibrary_Generic("/usr/lib32/libSurround SCM SCCI.so")         ||
										loadNativeLibrary_Generic("/usr/lib64/libSurround SCM SCCI.so");

					// When no fixed path loads, this searches java.library.path by name and throws
					// UnsatisfiedLinkError if the library is not there either.
					if(!success)
						System.loadLibrary("Surround SCM SCCI");
				}
				else
				{
					// Any other OS picks the "64" library name only when the JVM reports a 64-bit
					// data model.
					if(arch.equals("64"))
						System.loadLibrary("Surround SCM SCCI 64");
					else
						System.loadLibrary("Surround SCM SCCI");
				}
			}

		};
		runnable.dispatchAndWait();
	}

	public SurroundSCMInterface()
	{
		String os = System.getProperty("os.name").toLowerCase();

		// Matches without regard to case, so a name such as "Windows 10" becomes "windows 10" and
		// sets the flag.
		if (os.indexOf("win") >= 0)
			m_bIsWindows = true;
	}
	
	public void init()
	{
		connection = new SurroundSCMConnection(sscm);
	}
	
	/**
	 * Connects on demand and then asks the connection again, so the return value is the real state
	 * after the attempt and not just whether connect() was called.
	 */
	public boolean connect()
	{
		boolean retVal = true;
		if (connection == null)
			retVal = false;
		
		// The retVal check short-circuits first, so isConnected() is never called on a null
		// connection.
		if (retVal && !connection.isConnected())
			connection.connect();
		
		if (connection != null)
			retVal = connection.isConnected();
		
		return retVal;
	}
	
	public void disconnect()
	{
		if (connection != null)
			connection.disconnect();
	}


	/**
	 * Turns a failed load into false so callers can try paths in sequence; only
	 * UnsatisfiedLinkError is caught, so any other error still propagates.
	 */
	public static boolean loadNativeLibrary_Generic(String fullLibraryPath){
		boolean loadSuccess = false;
		try {
			System.load(fullLibraryPath);
			loadSuccess = true;
		} catch (UnsatisfiedLinkError ule) {
			loadSuccess = false;
		}

		return loadSuccess;
	}

	/**
	 * Returns -1 only when no connection can be made, and 0 otherwise; whether the add worked is
	 * written to the log, not returned.
	 */
	public int add(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		final String[] paths = getLocalPaths(selection);
		
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciAdd(getResultType(SSCMFetchFileStatusResult.class),
											paths.length, paths, "", SurroundSCMPreferences.ShowAdd(), 
											SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();

		// The result is null when the native call produced none, and then the cache refresh is
		// skipped and the command is logged as failed.
		result = (SSCMFetchFileStatusResult)(runnable.getResult());
		
		if (result != null)
		{
			// The cache is refreshed before logging, so the icons already show the new state when
			// the log entry appears.
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Add", success);
		
		return retVal;
	}

	/**
	 * A null projectPath skips the native call but still returns 0 after connecting.
	 */
	public int changelists(URL projectPath)
	{
		if (!connect())
			return -1;
		
		if (projectPath != null)
		{
			String pathbuilder = projectPath.getPath(); 
	
			if (m_bIsWindows)
			{
				// For example, a URL path "/C:/work/app" becomes "C:/work/app" and then
				// "C:\work\app".
				pathbuilder = pathbuilder.substring(1);
				pathbuilder = pathbuilder.replace('/', '\\');
			}
			final String path = pathbuilder;
			
			SurroundSCMRunnable runnable = new SurroundSCMRunnable()
			{
				public void runImpl()
				{
					try
					{
						setResult(sscm.jniScciChangelistsV2(getResultType(SSCMFetchFileStatusResult.class), 
												path, SurroundSCMStatus.PACKAGE_STRING));
					}
					catch(UnsatisfiedLinkError p_exception)
					{
						// Older native library without the V2 call: fall back, no status result
						setResult(null);
						logResults(sscm.jniScciChangelists(getResultType(SSCMNativeInterfaceResult.class), path));
					}
				}
			};
			runnable.dispatchAndWait();
			
			// After the fallback the stored result is null, so logResults does nothing here and
			// the refresh is skipped; the fallback's own lines were already logged inside the
			// runnable.
			SSCMFetchFileStatusResult result = (SSCMFetchFileStatusResult) runnable.getResult();
			logResults(result);
			if (result != null)
				HandleFileStatusResultRefresh(result);
		}

		return 0;
	}

	/**
	 * Follows the same connect, convert, call, refresh and log sequence as add, with the check-in
	 * dialog flag read from preferences.
	 */
	public int checkIn(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciCheckin(getResultType(SSCMFetchFileStatusResult.class),
						 paths.length, paths, "", SurroundSCMPreferences.ShowCheckIn(), SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();
		
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
		{
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Check In", success);
	
		return retVal;
	}

	/**
	 * Same flow as add, with the check-out dialog flag read from preferences.
	 */
	public int checkOut(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciCheckout(getResultType(SSCMFetchFileStatusResult.class), paths.length, 
						paths, SurroundSCMPreferences.ShowCheckOut(), SurroundSCMStatus.PACKAGE_STRING));}
		};
		
		runnable.dispatchAndWait();
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
		{
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Check Out", success);
		
		return retVal;
	}

	/**
	 * Only the lines the client returns are logged; no file status comes back, so the cache is not
	 * refreshed.
	 */
	public int differences(URL[] selection)
	{
		if (!connect())
			return -1;
		
		final String[] paths = getLocalPaths(selection);
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				logResults(sscm.jniScciDifferences(getResultType(SSCMNativeInterfaceResult.class), paths.length, paths, false));
			}
		};
		runnable.dispatchAndWait();

		return 0;
	}
	
	public int get(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciGet(getResultType(SSCMFetchFileStatusResult.class), paths.length, paths, 
						SurroundSCMPreferences.ShowGet(), SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		
		runnable.dispatchAndWait();
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
		{
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Get", success);
		
		return retVal;
	}

	/**
	 * Logs the client's output lines and refreshes the cache, but writes no success or failure
	 * entry through logCommandResult.
	 */
	public int history(URL[] selection)
	{
		int retVal = 0;
		
		if (!connect())
			return -1;
		
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciHistory(getResultType(SSCMFetchFileStatusResult.class), 
							paths.length, paths, SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();

		result = (SSCMFetchFileStatusResult)(runnable.getResult());
		logResults(result);

		if (result != null)
			HandleFileStatusResultRefresh(result);
		
		return retVal;
	}

	/**
	 * Skips connect(), so it can start the client even when there is no connection.
	 */
	public int launch()
	{
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				logResults(sscm.jniScciStartSurroundSCM(getResultType(SSCMNativeInterfaceResult.class)));
			}
		};
		runnable.dispatchAndWait();
		return 0;
	}

	/**
	 * Logs the client's output only and leaves the status cache untouched.
	 */
	public int properties(URL[] selection)
	{
		
		if (!connect())
			return -1;
		final String[] paths = getLocalPaths(selection);

		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				logResults(sscm.jniScciProperties(getResultType(SSCMNativeInterfaceResult.class), paths.length, paths));
			}
		};
		runnable.dispatchAndWait();
		
		return 0;
	}

	/**
	 * Unlike the other file commands, the dialog flag here is fixed to true instead of coming from
	 * preferences.
	 */
	public int remove(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciRemoveFiles(getResultType(SSCMFetchFileStatusResult.class), 
						paths.length, paths, "", true, SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
		{
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Remove", success);
		
		return retVal;
	}

	/**
	 * Renames through the client, then gets the renamed file and tells the command and the add-in
	 * about the new URL.
	 */
	public int rename(URL[] selection, final SurroundSCMRename command)
	{
		int retval = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		final String[] paths = getLocalPaths(selection);
		// Only the first path is renamed, so selection must hold at least one non-null URL; extra
		// entries still appear in the log entry.
		final String path = paths[0];
		SSCMRenameResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciRename(getResultType(SSCMRenameResult.class), path, "", "", false));
			}
		};
		
		runnable.dispatchAndWait();
		result = (SSCMRenameResult)runnable.getResult();
		if (result != null)
		{
			success = result.isSuccess();
		}
		// success can only be true when result is non-null, so reading getNewName here cannot hit
		// a null result.
		if (success)
		{
			String newpath = result.getNewName();
			final String[] newpaths = {newpath};
			// Fetches the file under its new name with the dialog flag off; the status this call
			// returns is not read afterward.
			SurroundSCMRunnable getrunnable = new SurroundSCMRunnable()
			{
				public void runImpl()
				{
					setResult(sscm.jniScciGet(getResultType(SSCMFetchFileStatusResult.class), newpaths.length,
									newpaths, false, SurroundSCMStatus.PACKAGE_STRING));
				}
			};
			getrunnable.dispatchAndWait();
			
			if (result != null)
			{
				URL newurl = null;
				try
				{
					File newfile = new File(newpath);
					URI temp = newfile.toURI();
					newurl = temp.toURL();
					URL newurls[] = {newurl};
					// If building the URL throws, a message is logged and newurl may still be null
					// when it is passed to urlAdded below.
					command.filesRenamed(newurls);
				}
				catch (Exception e)
				{
					SurroundSCMAddIn.logMessage("Exception caught renaming file\n");
				}
				
				SurroundSCMAddIn.urlAdded(newurl);
				SurroundSCMAddIn.forceCacheRefresh();
				success = result.isSuccess();
			}
		}
		SurroundSCMAddIn.logCommandResult(paths, "Rename", success);
		return retval;
	}

	public int undoCheckOut(URL[] selection)
	{
		int retVal = 0;
		boolean success = false;
		
		if (!connect())
			return -1;
		
		final String[] paths = getLocalPaths(selection);
		SSCMFetchFileStatusResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciUncheckout(getResultType(SSCMFetchFileStatusResult.class), 
						paths.length, paths, SurroundSCMPreferences.ShowUndoCheckOut(), SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
		{
			HandleFileStatusResultRefresh(result);
			success = result.isSuccess();
		}
		
		SurroundSCMAddIn.logCommandResult(paths, "Undo Check Out", success);
		
		return retVal;
	}
	
	/**
	 * Does not call connect(); a null url sends an empty path, and the method returns "" both when
	 * there is no result and when the client does not know the directory.
	 */
	public String getWorkDir(URL url)
	{
		String pathbuilder = "";
		if (url != null)
		{
			pathbuilder = url.getPath();
			if (m_bIsWindows)
			{
				pathbuilder = pathbuilder.substring(1);
				pathbuilder = pathbuilder.replace('/', '\\');
			}
		}
		
		final String path = pathbuilder;
		
		SSCMFetchWorkingDirectoryResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciFetchWorkingDirectory(getResultType(SSCMFetchWorkingDirectoryResult.class), path));
			}
		};
		
		runnable.dispatchAndWait();
		result = (SSCMFetchWorkingDirectoryResult)(runnable.getResult());
		
		if ((result != null) && result.isKnown())
		{
			return(result.getWorkingDirectory());
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Binds the folder that contains the workspace file, for example "/C:/ws/app.jws" becomes
	 * "/C:/ws" and then "C:\ws"; workspace must be non-null and its path must contain a slash.
	 */
	public boolean bindWorkspace(URL workspace, String name, String frame)
	{
		boolean succeeded = false;
		String pathbuilder = workspace.getPath();
		pathbuilder = pathbuilder.substring(0, pathbuilder.lastIndexOf("/"));

		if (m_bIsWindows)
		{
			pathbuilder = pathbuilder.substring(1);
			pathbuilder = pathbuilder.replace('/', '\\');
		}
		
		final String path = pathbuilder;
		
		SSCMNativeInterfaceResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciOpenProject(getResultType(SSCMNativeInterfaceResult.class), frame, name, path));
			}
		};
		
		runnable.dispatchAndWait();
		result = runnable.getResult();
		if (result != null)
		{
			succeeded = result.isSuccess();
		}
		
		return succeeded;
	}
	
	/**
	 * Returns false without a native call when no connection can be made; otherwise it returns the
	 * client's success flag.
	 */
	public boolean postWorkspace(URL[] files)
	{
		boolean postsuccessful = false;
		if (!connect())
			return postsuccessful;
		final String[] paths = getLocalPaths(files);
		
		SSCMNativeInterfaceResult result = null;
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl() 
			{
				setResult(sscm.jniScciPostProject(getResultType(SSCMNativeInterfaceResult.class), 
						paths.length, paths, true, false, false, false, true, "", null));
			}
		};
		
		runnable.dispatchAndWait();
		result = runnable.getResult();		
		if (result != null)
		{
			postsuccessful = result.isSuccess();
		}
		return postsuccessful;
	}
	
	/**
	 * Makes two native calls in order: it looks up the working directory for the frame, then pulls
	 * into that directory, and the pull runs only when the lookup succeeded.
	 */
	public boolean pullRepository(String frame)
	{
		boolean pullsuccessful = false;
		if (!connect())
			return pullsuccessful;
		
		final String frameName = frame;

		SSCMGetProjectWorkingDirResult wdresult = null;
		SurroundSCMRunnable getprojrunnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciGetProjectWorkingDirectory(getResultType(SSCMGetProjectWorkingDirResult.class), frameName));
			}
		};
		
		getprojrunnable.dispatchAndWait();
		wdresult = (SSCMGetProjectWorkingDirResult)(getprojrunnable.getResult());
		
		if ((wdresult != null) && wdresult.isSuccess())
		{
			SSCMNativeInterfaceResult result = null;
			final String wd = wdresult.getWorkingDirectory();
			
			SurroundSCMRunnable pullrunnable = new SurroundSCMRunnable()
			{
				public void runImpl()
				{
					setResult(sscm.jniScciPullProject(getResultType(SSCMNativeInterfaceResult.class), wd, null));
				}
			};
	
			pullrunnable.dispatchAndWait();
			result = pullrunnable.getResult();
			if (result != null)
			{
				pullsuccessful = result.isSuccess();
			}
		}

		return pullsuccessful;
	}
	
	/**
	 * Does nothing unless the result succeeded and holds at least one status; the URL array is
	 * built to the same length, so aurl[i] matches afileStatus[i].
	 */
	public void HandleFileStatusResultRefresh(SSCMFetchFileStatusResult p_result)
	{
		if ((p_result != null) && p_result.isSuccess() && (p_result.getCount() > 0))
		{
			ISSCMFileStatus[] afileStatus = p_result.getStatusAll();
			URL[] aurl = new URL[afileStatus.length];
			for(int i = 0; i < afileStatus.length; i++)
			{
				try
				{
					// If the filename cannot be turned into a URL, that slot stays null and the
					// other entries keep their positions.
					aurl[i] = new File(afileStatus[i].getFilename()).toURI().toURL();
				}
				catch(Exception e)
				{
					SurroundSCMAddIn.logMessage("Exception caught refreshing file\n");
				}
			}
			
			SurroundSCMAddIn.updateCachedStatuses(aurl, afileStatus);
		}
	}
	
	/**
	 * Returns null when no connection can be made or the native call gives no result; nothing is
	 * written to the cache.
	 */
	public ISSCMFileStatus[] getSurroundSCMStatus(URL[] urls)
	{
		ISSCMFileStatus[] retVal = null;
		if (!connect())
			return retVal;
		
		final String[] paths = getLocalPaths(urls);
		SSCMFetchFileStatusResult result = null;
		
		SurroundSCMRunnable runnable = new SurroundSCMRunnable()
		{
			public void runImpl()
			{
				setResult(sscm.jniScciFetchFileStatus(getResultType(SSCMFetchFileStatusResult.class),
						paths.length, paths, SurroundSCMStatus.PACKAGE_STRING));
			}
		};
		runnable.dispatchAndWait();
		result = (SSCMFetchFileStatusResult)(runnable.getResult());

		if (result != null)
			retVal = result.getStatusAll();
		
		return retVal;
	}
	
	/**
	 * Null entries are skipped and order is kept, so the result can be shorter than the input, and
	 * an empty input gives an empty array.
	 */
	String[] getLocalPaths(URL[] url)
	{
		List<String> pathlist = new ArrayList<String>();
		
		for (int i = 0; i < url.length; i++)
		{
			if(url[i] != null)
			{
				String nextpath = url[i].getPath();
				if (m_bIsWindows)
				{
					nextpath = nextpath.substring(1);
					nextpath = nextpath.replace('/', '\\');
				}
				pathlist.add(nextpath);
			}
		}
		
		return pathlist.toArray(new String[0]);
	}
	
	// Writes the lines the client returned (what its own window shows) to the log
	static void logResults(SSCMNativeInterfaceResult result)
	{
		if (result != null && result.isResults())
			for (String line : result.getResults())
				SurroundSCMAddIn.logMessage(line + "\n");
	}

	// Class name in slash-separated form for the native side
	String getResultType(Class objclass)
	{			
		// For example, "com.zenribex.surroundscm.SSCMRenameResult" becomes
		// "com/zenribex/surroundscm/SSCMRenameResult"; a null class gives null.
		String retVal = null;
		if (objclass != null)
		{
			retVal = objclass.getName();
			retVal = retVal.replace('.', '/');
		}
		return retVal;
	}
}
