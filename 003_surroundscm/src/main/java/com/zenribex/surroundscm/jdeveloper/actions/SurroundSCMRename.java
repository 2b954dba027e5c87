/*
 * Renames a single version-controlled item through Surround SCM. isAvailable allows it only when
 * exactly one item is selected and its cached status shows it controlled and not checked out.
 * doitImpl passes the filtered URLs and this command to the interface's rename call. filesRenamed
 * announces new URLs to the IDE as created files.
 */
package com.zenribex.surroundscm.jdeveloper.actions;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMAddIn;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMInterface;
import com.zenribex.surroundscm.jdeveloper.SurroundSCMUtils;
import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;

public class SurroundSCMRename extends VCSCommand
{
	public static final String SSCM_CMD_RENAME_TEXT = "Rename";
	public static final String SSCM_CMD_RENAME_NAME = "zenribex.surroundscm.rename";

	public static final int SSCM_CMD_RENAME_TYPE = 2;
	public static final int SSCM_CMD_RENAME_ID =                
		Ide.findOrCreateCmdID(SSCM_CMD_RENAME_NAME);
		
	public SurroundSCMRename()
	{
		super(SSCM_CMD_RENAME_ID, SSCM_CMD_RENAME_TYPE, SSCM_CMD_RENAME_NAME);
	}

	public static IdeAction getIdeAction()
	{
		return IdeAction.findOrCreate(SSCM_CMD_RENAME_ID,
			MetaClass.newMetaClass(SurroundSCMRename.class), SSCM_CMD_RENAME_TEXT,
			VCSMenuConstants.ACTION_CATEGORY_VERSIONING, KeyEvent.VK_N,
			SSCMIcons.VcsIcon_Action_Rename, null, false);
	}

	/**
	 * Although isAvailable limits the selection to one item, this still gathers every context URL.
	 */
	protected int doitImpl() throws Exception
	{
		final Locatable[] l = getContextLocatables();

		List<URL> urls = new ArrayList<URL>();
		
		for (int i = 0; i < l.length; i++)
			urls.add(l[i].getURL());
		
		SurroundSCMInterface sscm = SurroundSCMAddIn.getSSCM();
		
		// The command itself is passed along, giving the rename a route to filesRenamed; without
		// an interface nothing happens and 0 is returned.
		if ( sscm != null)
			return sscm.rename(SurroundSCMUtils.GetFilteredURLArray(urls), this);

		return 0;
	}

	public boolean isAvailable() 
	{
		final Locatable[] l = getContextLocatables();

		// Zero or several selected items disable the command, even if each would qualify on its
		// own.
		if ( l.length == 1 )
		{
			int status = SurroundSCMAddIn.getCachedStatus(l[0].getURL());
			
			if ( ( ( (status & ISSCMFileStatus.SccStatus_Controlled) != 0 ) &&
				( (status & ISSCMFileStatus.SccStatus_CheckedOut) == 0 ) ) )
				return true;
		}
		
		return false;
	}
	
	/**
	 * The renamed files are reported through fireSomeFilesCreated, so the IDE learns of them as
	 * newly created files.
	 */
	public void filesRenamed(URL[] newURLs)
	{
		fireSomeFilesCreated(newURLs);
	}

}
