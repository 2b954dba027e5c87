package com.zenribex.surroundscm.opentools;

import com.borland.primetime.teamdev.vcs.VCSFileActions;
import com.borland.primetime.teamdev.vcs.VCSFileStatus;
import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.res.SSCMIcons;

import javax.swing.Icon;

/**
 * Class encapsulating a file status in the Surround SCM VCS.
 */
public class SSCMOTFileStatus extends VCSFileStatus implements ISSCMFileStatus
{
	////////////////////////////////////////////////////
	// protected members
	protected String m_strFilename;
	protected VCSFileActions m_actions;
	protected Icon m_iconAction;

	////////////////////////////////////////////////////
	// construction
	/**
	* Creates an instance of the class.
	*/
	public SSCMOTFileStatus()
	{
		m_strFilename = "";
		m_actions = null;
		m_iconAction = null;
		setStatus(SccStatus_Unknown);
	}

	/**
	* Creates an instance of the class with an filename and file status.
	*/
	public SSCMOTFileStatus(String strFilename, int nStatus)
	{
		m_strFilename = strFilename;
		m_actions	= null;
		m_iconAction = null;
		setStatus(nStatus);
	}

	////////////////////////////////////////////////////
	// public methods
	/**
	* Sets the filename property.
	*/
	public void setFilename(String strFilename)
	{
		m_strFilename = strFilename;
	}
	/**
	* Gets the filename property.
	*/
	public String getFilename()
	{
		return m_strFilename;
	}

	/**
	 * @returns true if file has been renamed in source control
	 */
	public boolean getIsRenamedInSCM()
	{
		return (getStatus() & SccStatus_RenamedInSCM) == SccStatus_RenamedInSCM;
	}

	/**
	 * @returns true if file has been renamed in the project
	 */
	public boolean getIsRenamedInProject()
	{
		return (getStatus() & SccStatus_RenamedInProject) == SccStatus_RenamedInProject;
	}

	/**
	* Gets the status.
	*/
	public boolean getIsControlled()
	{
		return (getStatus() & SccStatus_Controlled) == SccStatus_Controlled;
	}
	public boolean getIsModified()
	{
		return (getStatus() & SccStatus_Modified) == SccStatus_Modified;
	}
	public boolean getIsOld()
	{
		return (getStatus() & SccStatus_Old) == SccStatus_Old;	
	}
	public boolean getIsShared()
	{
		return (getStatus() & SccStatus_Shared) == SccStatus_Shared;
	}
	public boolean getIsCheckedOut()
	{
		return (getStatus() & SccStatus_CheckedOut) == SccStatus_CheckedOut;
	}
	public boolean getIsMissing()
	{
		return (getStatus() & SccStatus_Missing) == SccStatus_Missing;
	}
	public boolean getIsCheckedOutMultiple()
	{
		return (getStatus() & SccStatus_CheckedOutMulti) == SccStatus_CheckedOutMulti;
	}
	public boolean getIsCheckedOutExclusive()
	{
		return (getStatus() & SccStatus_CheckedOutExclusive) == SccStatus_CheckedOutExclusive;
	}
	public boolean getIsCheckedOutByUser()
	{
		return (getStatus() & SccStatus_CheckedOutByUser) == SccStatus_CheckedOutByUser;
	}
	public boolean getIsRemovedFromSCM()
	{
		return (getStatus() & SccStatus_DeletedFromSCM) == SccStatus_DeletedFromSCM;
	}
	public boolean getIsRemovedFromProject()
	{
		return (getStatus() & SccStatus_DeletedFromProject) == SccStatus_DeletedFromProject;
	}
	public boolean needsResolved()
	{
		return (!getIsControlled() || getIsModified() || getIsOld() || getIsMissing() || getIsRemovedFromSCM() || getIsRemovedFromProject());
	}
	/**
	* Checks for equality.
	*/
	public boolean equals(Object oRight)
	{
	 	SSCMOTFileStatus status = oRight instanceof SSCMOTFileStatus ? (SSCMOTFileStatus)oRight : null;
		boolean fEquals = false;
		if (status != null)
			if (m_strFilename.equals(status.getFilename()))
				fEquals = super.equals(oRight);

		// return the equality flag
		return fEquals;
	}
	/**
	* Get the file status description.
	*/
	public String getDescription()
	{
		String strTemp = "";
		if (getStatus() == SccStatus_Unknown)
			strTemp = "unknown";
		else if (getIsRemovedFromSCM())
			strTemp = "File removed from Surround SCM";
		else if (!getIsControlled())
			strTemp = "Not under source control";
		else if (getIsRemovedFromProject())
			strTemp = "File removed from JBuilder project";
		else if (getIsModified() && getIsOld())
			strTemp = "Local copy is old and has been modified";
		else if (getIsModified())
			strTemp = "Local copy has been modified";
		else if (getIsOld())
			strTemp = "Local copy is old";
		else if (getIsMissing())
			strTemp = "Local file is missing";
		else
			strTemp = "Local copy is up-to-date";

		return strTemp;
	}
	/**
	* Returns an icon to display on the teamdev/vcs tree when this status applies to a file.
	*/
	public Icon getStatusIcon()
	{
		return m_iconAction;
	}

	/**
	 * Return the VCSFileActions representing the actions defined for this object.  
	 */
	public VCSFileActions getVCSFileActions()
	{
		// have we been here before?  
		if (m_actions != null)
			return m_actions;
			
		int[] anIds = null;
		String[] astrNames = null;
		String[] astrDescriptions = null;
		if (getIsControlled())
		{
			if (getIsRemovedFromProject())
			{
				anIds = new int[1];
				astrNames = new String[1];
				astrDescriptions = new String[1];
				anIds[0] = 2;
				astrNames[0] = "Remove from Surround";
				astrDescriptions[0] = "Remove from Surround SCM";
				m_iconAction = SSCMIcons.VcsIcon_Action_RemoveFromSCM;
			}
			else if (getIsModified())
			{
				anIds = new int[2];
				astrNames = new String[2];
				astrDescriptions = new String[2];
				if (getIsOld())
				{
					anIds[0] = 8;
					astrNames[0] = "Check In with merge";
					astrDescriptions[0] = "Check In to Surrond SCM";
				}
				else
				{
					anIds[0] = 7;
					astrNames[0] = "Check In";
					astrDescriptions[0] = "Check In to Surrond SCM";
				}
				
				if (getIsCheckedOutByUser())
				{
					// give an undo check out option
					anIds[1] = 9;
					astrNames[1] = "Undo Check Out";
					astrDescriptions[1] = "Undo Check Out in Surrond SCM";
				}
				else
				{
					// give a get version
					anIds[1] = 5;
					astrNames[1] = "Get";
					astrDescriptions[1] = "Get lastest from Surround SCM";
				}
				m_iconAction = SSCMIcons.VcsIcon_Action_Checkin;
			}
			else if (getIsCheckedOutByUser())
			{
				anIds = new int[2];
				astrNames = new String[2];
				astrDescriptions = new String[2];
				anIds[0] = 9;
				astrNames[0] = "Undo Check Out";
				astrDescriptions[0] = "Undo Check Out in Surrond SCM";
				
				if (getIsMissing())
				{
					anIds[1] = 5;
					astrNames[1] = "Get";
					astrDescriptions[1] = "Get lastest from Surround SCM";
				}
				else
				{
					anIds[1] = 7;
					astrNames[1] = "Check In";
					astrDescriptions[1] = "Check In to Surrond SCM";
				}
				m_iconAction = SSCMIcons.VcsIcon_Action_UndoCheckout;
			}
			else if (getIsOld() || getIsMissing())
			{
				anIds = new int[1];
				astrNames = new String[1];
				astrDescriptions = new String[1];
				anIds[0] = 5;
				astrNames[0] = "Get";
				astrDescriptions[0] = "Get lastest from Surround SCM";
				m_iconAction = SSCMIcons.VcsIcon_Action_Get;
			}		
		}
		else if (getIsRemovedFromSCM())
		{
			anIds = new int[2];
			astrNames = new String[2];
			astrDescriptions = new String[2];
			anIds[0] = 1;
			astrNames[0] = "Add";
			astrDescriptions[0] = "Add to Surround SCM";
			anIds[1] = 3;
			astrNames[1] = "Remove from project";
			astrDescriptions[1] = "Remove from JBuilder project";
			m_iconAction = SSCMIcons.VcsIcon_Action_Add;
		}
		else if (!getIsRemovedFromProject())
		{
			anIds = new int[1];
			astrNames = new String[1];
			astrDescriptions = new String[1];
			anIds[0] = 1;
			astrNames[0] = "Add";
			astrDescriptions[0] = "Add to Surround SCM";
			m_iconAction = SSCMIcons.VcsIcon_Action_Add;
		}		
		
		if (anIds == null)
		{	
			anIds = new int[0];
			astrNames = new String[0];
			astrDescriptions = new String[0];
			m_iconAction = SSCMIcons.VcsIcon_Action_None;
		}
		
		m_actions = new VCSFileActions(astrNames, anIds, astrDescriptions);
		return m_actions;
	}

	/**
	 * Returns true if the repository has a newer version of the file  
	*/
	public boolean isModifiedInVCS()
	{
		return getIsOld();
	}

	/**
	 * Returns true if the local copy has been modified  
	*/
	public boolean isModifiedLocally()
	{
		return getIsModified();
	}

	/**
	 * Returns true if the file is new, and hasn't been added to source control yet.  
	*/
	public boolean isNew()
	{
		return !getIsControlled();
	}
}
