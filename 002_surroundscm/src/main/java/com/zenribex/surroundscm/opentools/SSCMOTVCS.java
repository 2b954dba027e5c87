/*
 * Registers a version-control integration with the IDE and answers the IDE's file status and menu
 * queries. initOpenTool accepts only IDE major version 4 and a passing native version check. It
 * then builds one instance, initializes the native interface, adds the instance to VCSFactory and
 * attaches its browser listener. The checked-out and under-VCS queries read a file status cache
 * that updateStatusCache fills and clearStatusCache empties. getProjectStatus clears that cache,
 * asks for a project refresh, then groups entries needing resolution by parent directory. The menu
 * methods build action groups from static command objects, so every group shares the same action
 * instances.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSDeleteNotifier;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.vfs.Url;
import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.SSCMProgressDlg;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class SSCMOTVCS extends VCS
{

	static {
		// Runs once at class load, before any instance exists; if the library cannot be found,
		// loading this class fails.
		System.loadLibrary("Surround SCM SCCI");
	}
 
    //--------------------------------------------------------------------------------

	static byte m_byteJBMajorVer;

	public SSCMOTNativeInterface m_native;
    public boolean          m_fIsProjectOpen = false;

	public SSCMOTConnectionContext m_context;
    
    public SSCMOTActiveListeners m_listeners; // stores all of the listeners

    /**
     * Static and shared by every instance; each constructor call resets it to null.
     */
    protected static SSCMOTMessageViewHandler m_messagehandler = null;

	protected SSCMOTFileStatusCache m_statuscache;
	
	public static String m_strSurroundHome;
    
    //----------------------------------
    // METHODS
    //----------------------------------

	public SSCMOTVCS()
	{
		m_context = new SSCMOTConnectionContext();
		m_listeners = new SSCMOTActiveListeners();
		m_native = new SSCMOTNativeInterface();
		m_statuscache = new SSCMOTFileStatusCache();
	    m_messagehandler = null;
	}

	/**
	 * The native uninitialize runs only when the garbage collector finalizes this object, so it
	 * has no fixed point in time.
	 */
	public void finalize() {
		if (m_native != null) {
			m_native.jniScciUninitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
		}
	}

    public static void initOpenTool(byte byteJBMajorVer, byte byteInterfaceMode) throws Exception
	{
		m_byteJBMajorVer = byteJBMajorVer;
		// Any major version other than 4 prints a message and returns without registering
		// anything.
		if (byteJBMajorVer != 4)
		{
			System.out.println("Incompatible PrimeTime version!");
			return;
		}
		if (byteJBMajorVer < 4)
		{
			return;
		}
 
        try 
        {
			SSCMOTVersionSyncValidator valNatives = new SSCMOTVersionSyncValidator();
			// When the check returns false, nothing is initialized or registered.
			if (valNatives.check() == false) return;

			SSCMOTTracer.initTracers();
	        
	        SSCMOTVCS vcsSurround = new SSCMOTVCS();
            // Steps run in order: native initialize, factory registration, browser listener. An
            // exception at any step is traced and skips the steps after it.
            vcsSurround.m_native.jniScciInitialize("com/zenribex/surroundscm/SSCMNativeInterfaceResult","JBuilder",byteJBMajorVer, byteInterfaceMode);
	        VCSFactory.addVCS(vcsSurround);
            Browser.addStaticBrowserListener(vcsSurround.m_listeners.m_browserlistener);
        }
        catch (Exception e)
        {
            e.printStackTrace(SSCMOTTracer.m_errorTracer);
        }
	}

    /** determines if active VCS **/
    public boolean isActiveVCS(Project p)
    {
		boolean fRetval = false;
		if (p != null) {
			// Reads the team/ActiveVCS project property; a missing or empty value gives false,
			// otherwise it must equal getName exactly.
			String strVCSName = p.getAutoProperty("team","ActiveVCS");
			if (strVCSName!=null && strVCSName.length() > 0) fRetval = strVCSName.equals(getName());
		}

		return fRetval;
	}
    
    public boolean isConfigureVCSMenuEnabled() { return false;};

    
    /** returns name of VCS **/
    public String getName() { return "Surround SCM";};
    
    /** returns description of VCS **/
    public String getDescription() { return "Surround SCM integration into JBuilder";};
    
    /** returns icon used for menus **/
    public javax.swing.Icon getVCSIcon() { 
		return SSCMIcons.VcsIcon_Zenribex;
	}

	public void clearStatusCache() {
		if (m_statuscache != null) {
			m_statuscache.clear();
		}
	}

    /** inits the message view handler **/
    public void createMessageViewHandler(Browser browAssociated)
    {
		// Only the first call binds the handler to the given browser; later calls keep that
		// handler, clear its messages and ignore the argument.
		if (m_messagehandler == null) {
			m_messagehandler = new SSCMOTMessageViewHandler(browAssociated);
		}
		else m_messagehandler.clearMessages();
    }

    /** destroys the messageviewhandler **/
    public void destroyMessageViewHandler()
    {
        m_messagehandler.removeFromView();
    }

    /** writes message to message view **/
    public void writeMessageToOutput(java.lang.String p0)
    {
		// Created lazily on the active browser when no handler exists yet.
		if (m_messagehandler == null)
			m_messagehandler = new SSCMOTMessageViewHandler(Browser.getActiveBrowser());

        m_messagehandler.writeMessageToOutput(p0);
    }

	/**
	 * Returns null rather than an empty Vector when the fetch fails or reports zero revisions, so
	 * callers must check for null.
	 */
	public Vector getRevisions(Url p_url) {
		Vector vecRevisions = null;

		SSCMOTFetchFileRevisionHistoryResult opr_historyresult = (SSCMOTFetchFileRevisionHistoryResult)m_native.jniScciFetchFileRevisionHistory("com/zenribex/surroundscm/opentools/SSCMOTFetchFileRevisionHistoryResult", null, p_url.getFile());

		if (opr_historyresult.isSuccess() && opr_historyresult.getCount() > 0) {
			vecRevisions = new Vector();
			for (int i=0;i<opr_historyresult.getCount();i++) {
				vecRevisions.add(i, opr_historyresult.getRevisionInfo(i));
			}
		}
		return vecRevisions;
	}

	public byte[] getSource(Url p_url, RevisionInfo revisioninfo_) {
		return SSCMOTMenuActions.scciFetchFileSource(p_url.getFile(),revisioninfo_);
	}

	/** returns property page for project **/
    public PropertyPage getProjectConfigPage(JBProject p0)
    {
        return null;
    }

	/** returns property page for project **/
    public PropertyPage getProjectConfigPageNew(Project p0)
    {
        return null;
    }

	/** Returns whether vcs implementation expects binary or text data (bytes vs readers) **/
	public boolean isBinary(Url p_file)
	{
		// False makes the IDE exchange text rather than bytes with this VCS.
		return false;
	}

	/**
	 *  Refreshes the status cache and returns, per directory, the files
	 *  that need to be resolved (JBuilder project files excluded).
	 */
	public Map getProjectStatus(Project project) {

		// Stays null when the user cancels at either checkpoint, so the caller gets null rather
		// than an empty map.
		HashMap hashmapResult = null;

		try {
			SSCMProgressDlg dlg = new SSCMProgressDlg(Browser.getActiveBrowser(),"");
			dlg.setVisible(true);
			dlg.setText("refreshing status data...");
			clearStatusCache();

			SSCMOTMenuActions.scciRefreshProjectStatus((JBProject)project);
			if (dlg.hasBeenCancelled()) return hashmapResult;

			dlg.setText("parsing status data...");
			dlg.resetProgress();

			VCSFileInfo fileinfoLocal = null;
			
			boolean fLoop = false;

			java.util.LinkedList pVerGfis = m_statuscache.getAsFileInfoList();
			
			Iterator i = null;
		
			//
			// hold on to the files that are on-disk that reference files that could
			// possibly be deleted
			//
			Url[] pDeleteItems = VCSDeleteNotifier.getDeleteList(project);		

			// Progress advances by 50 on every 50th item starting at index 0; for 120 deleted
			// items it is bumped at 0, 50 and 100.
			dlg.changeProgressMaximum(pDeleteItems.length);

			for (int iIndex=0;iIndex < pDeleteItems.length; iIndex++) {

				if (iIndex%50==0) dlg.updateProgress(50);

				fLoop = false;

				i = pVerGfis.iterator();

				// Linear scan by absolute path that stops at the first cached entry matching the
				// deleted file.
				while (i.hasNext() && !fLoop) {
					fileinfoLocal = (VCSFileInfo)i.next();
					fLoop = pDeleteItems[iIndex].getFileObject().getAbsolutePath()
						.equals(fileinfoLocal.getFile().getAbsolutePath());
				}
				// A synthetic entry with status code 1026 is added only for files on the delete
				// list that have no cached entry.
				if (!fLoop) {
					// pre-flag the file as deleted...
					SSCMOTFileStatus surstat = new SSCMOTFileStatus(pDeleteItems[iIndex].getFile(),1026);
					pVerGfis.add(new VCSFileInfo(pDeleteItems[iIndex],surstat));
				}
			}

			if (dlg.hasBeenCancelled()) return hashmapResult;

			dlg.setText("building list...");
			dlg.resetProgress();
			dlg.changeProgressMaximum(pVerGfis.size());

			hashmapResult = new HashMap();

			String strDirName;

			VCSFileInfo fileinfoDir;
			ArrayList arraylistFiles;

			// The outer loop runs once per entry, not once per directory. A folder holding three
			// files is rebuilt and rescanned three times, and whether those puts collapse into one
			// key depends on how VCSFileInfo defines equality.
			i = pVerGfis.iterator();

			File fileLocal;

			Iterator iFiles;
			VCSFileInfo fileinfoFile;

			int iCount = 0;
			while (i.hasNext()) {

				if (iCount%50==0) dlg.updateProgress(50);

				strDirName = 
					((VCSFileInfo)i.next()).getFile().getParentFile().getAbsolutePath();

				fileLocal = new File(strDirName);

				fileinfoDir = new VCSFileInfo(new Url(fileLocal),new SSCMOTFileStatus(strDirName,ISSCMFileStatus.SccStatus_Controlled));

				iFiles = pVerGfis.iterator();
				arraylistFiles = new ArrayList();

				while (iFiles.hasNext()) {
					fileinfoFile = (VCSFileInfo)iFiles.next();
					// Files are grouped by exact string equality of their parents' absolute paths.
					if (fileLocal.getAbsolutePath().equals(fileinfoFile.getFile().getParentFile().getAbsolutePath())) {
						Url url = fileinfoFile.getUrl();

						// remove Jbuilder user files from files to add or to commit.
						if (url.getName().endsWith(".jpx")) continue;
						if (url.getName().endsWith(".jpr")) continue;
						if (url.getName().endsWith(".jpx.local")) continue;
						if (url.getName().endsWith(".jpr.local")) continue;
						if (url.getName().endsWith(".MySCMServerInfo")) continue;

						// ORs the deleted-from-project flag into the existing status, changing the
						// entry object itself rather than a copy made here.
						if (VCSDeleteNotifier.isInDeleteList(project, url)) {
							fileinfoFile.getStatus().setStatus(fileinfoFile.getStatus().getStatus() | ISSCMFileStatus.SccStatus_DeletedFromProject);
						}
						// Only entries that need resolution are listed; a directory with none
						// still maps to an empty list.
						if (((SSCMOTFileStatus)fileinfoFile.getStatus()).needsResolved()) {
							arraylistFiles.add(fileinfoFile);
						}
					}
				} // end while files

				hashmapResult.put(fileinfoDir,arraylistFiles);

				iCount++;
			} // end while directories

			// The dialog is hidden and disposed only when the method runs through to this point.
			dlg.setVisible(false);
			dlg.dispose();

		} // end try
		catch (Exception e) {
			// After an exception the result is null, or the map as filled so far.
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
		}
		return hashmapResult;
	}

	/** Action to take when VCS is notified its the active VCS for a project 
	 *	Open the specified project
	 */
    public void notifyVCSSelected(Project projCurrent)
	{
		// The project must be a JBProject, or the cast throws ClassCastException.
		SSCMOTMenuActions.scciOpenProject((JBProject)projCurrent);
    }

	/** check if the passed file is checked out by the current user **/
    public boolean isFileCheckedOutByMe(java.lang.String p_fileToCheck){
		boolean fCheckedOut = false;
		// Looks up the path string in the cache; a file with no cached entry counts as not checked
		// out.
		SSCMOTFileStatus stat = m_statuscache.getFileStatus(p_fileToCheck);
		if (stat != null) {
			fCheckedOut = stat.getIsCheckedOutByUser();
		}
		return fCheckedOut;
	} 

    /** 
	 *	check if the passed file is checked out exclusive by another user
	 */
    public boolean isFileCheckedOutByOtherExclusive(java.lang.String p_fileToCheck)
    {
		boolean fCheckedOut = false;
		SSCMOTFileStatus stat = m_statuscache.getFileStatus(p_fileToCheck);
		if (stat != null) {
			// True only for an exclusive checkout that is not held by the current user.
			fCheckedOut = stat.getIsCheckedOutExclusive() && !stat.getIsCheckedOutByUser();
		}
		return fCheckedOut;
	}

    /** check if the passed is controlled by this VCS **/
    public boolean isUnderVCS(com.borland.primetime.vfs.Url p_url)
    {
		boolean fIncluded = false;
		// The cache is keyed by the URL's file path; a file with no entry counts as not under
		// version control.
		SSCMOTFileStatus stat = m_statuscache.getFileStatus(p_url.getFile());
		if (stat != null) {
			fIncluded = stat.getIsControlled();
		}
		return fIncluded;
    }

    /*
	 *	returns group used for file menu
	 */
    public ActionGroup getVCSFileMenuGroup() {

		ActionGroup main = new ActionGroup();
		
		main.add(SSCMOTMenuCommands.m_ScciGet); 
		main.add(SSCMOTMenuCommands.m_ScciCheckout); 
		main.add(SSCMOTMenuCommands.m_ScciCheckin); 
		main.add(SSCMOTMenuCommands.m_ScciUndoCheckout); 

		ActionGroup detached = new ActionGroup();
		detached.add(SSCMOTMenuCommands.m_ScciAdd); 
		detached.add(SSCMOTMenuCommands.m_ScciHistory); 
        detached.add(SSCMOTMenuCommands.m_ScciProperties);
		detached.add(SSCMOTMenuCommands.m_ScciDifferences); 
		detached.add(SSCMOTMenuCommands.m_ScciRename); 
		detached.add(SSCMOTMenuCommands.m_ScciRemove); 
		
		// Order in the menu: the start command, then the main commands, then the detached
		// commands.
		ActionGroup ai = new ActionGroup();
        ai.add(SSCMOTMenuCommands.m_ScciStartSurroundSCM);
		ai.add(main);
		ai.add(detached);

	    return ai;
    }

    /*
	 *	returns group used for project menu
	 */
    public ActionGroup getVCSProjectMenuGroup() {

		ActionGroup main = new ActionGroup();
        // Relabels the shared static actions with the active project's file name on every call, so
        // it needs an active browser with an open project.
        SSCMOTMenuCommands.m_ScciGetProjectFile.setShortText("Get Latest " + Browser.getActiveBrowser().getActiveProject().getUrl().getName());
        SSCMOTMenuCommands.m_ScciCheckinProjectFile.setShortText("Check In " + Browser.getActiveBrowser().getActiveProject().getUrl().getName());
        
		main.add(SSCMOTMenuCommands.m_ScciGetProjectFile); 
		main.add(SSCMOTMenuCommands.m_ScciCheckinProjectFile); 

        ActionGroup display = new ActionGroup();
        display.add(SSCMOTMenuCommands.m_ScciCommitBrowser);
		display.add(SSCMOTMenuCommands.m_ScciStatusBrowser);
		
		ActionGroup localcmds = new ActionGroup();
		localcmds.add(SSCMOTMenuCommands.m_ScciConfigureProject); 
		localcmds.add(SSCMOTMenuCommands.m_ScciPostProject); 
		localcmds.add(SSCMOTMenuCommands.m_ScciPullProject); 
		localcmds.add(SSCMOTMenuCommands.m_ScciRefreshProjectStatus); 

		ActionGroup ai = new ActionGroup();
		ai.add(main);
        ai.add(display);
		ai.add(localcmds);

	    return ai;
    }

    /*
	 *	returns group used for context menu
	 */
	public ActionGroup getVCSContextMenuGroup() {
		
		ActionGroup main = new ActionGroup();
		
		main.add(SSCMOTMenuCommands.m_ScciGet); 
		main.add(SSCMOTMenuCommands.m_ScciCheckout); 
		main.add(SSCMOTMenuCommands.m_ScciCheckin); 
		main.add(SSCMOTMenuCommands.m_ScciUndoCheckout); 

		ActionGroup detached = new ActionGroup();
		detached.add(SSCMOTMenuCommands.m_ScciAdd); 
        detached.add(SSCMOTMenuCommands.m_ScciHistory);
        detached.add(SSCMOTMenuCommands.m_ScciProperties);
		detached.add(SSCMOTMenuCommands.m_ScciDifferences); 
		detached.add(SSCMOTMenuCommands.m_ScciRename); 
		detached.add(SSCMOTMenuCommands.m_ScciRemove); 
		detached.add(SSCMOTMenuCommands.m_ScciRefreshFileStatus); 
		
		// Unlike the file and project menus, the context menu is a named submenu with mnemonic S
		// and the VCS icon.
		ActionGroup ai = new ActionGroup("Surround SCM",'S',"",getVCSIcon(),true);
		ai.add(main);
		ai.add(detached);

	    return ai;
		
	}

	/**
	 * Each element must be an SSCMOTFileStatus, or the cast throws ClassCastException; later
	 * entries update the cache after earlier ones.
	 */
	public void updateStatusCache(ISSCMFileStatus[] arrayStatus) {
		for (int i=0;i<arrayStatus.length;i++) {
			m_statuscache.updateFileStatus((SSCMOTFileStatus)arrayStatus[i]);
		}
	}
}
