/*
 * Holds one file's path and an int of status bit flags, with one getter per flag. Paths are stored
 * with the platform separator replaced by '/', matching the keys used by SSCMNBFileStatusCache.
 * needsResolved combines several flags, and the ISSCMFileStatus methods map onto the same getters.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.ISSCMFileStatus;

import java.io.File;

public class SSCMNBFileStatus implements ISSCMFileStatus
{
	private static final char separatorChar = File.separatorChar;
	
	protected String m_strFilename;
	protected int m_iStatus;
	
	/**
	 * -1 has every bit set, so a status of SccStatus_All makes every flag getter return true.
	 */
	public static final int SccStatus_All = -1;
	public static final int SccStatus_Managed = -2;
	
	
	/**
	 * An empty path and status 0, so every flag getter, including getIsControlled, returns false.
	 */
	public SSCMNBFileStatus()
	{
		setFilename( "" );
		setStatus( SccStatus_Unknown );
	}

	public SSCMNBFileStatus( String p_strFilename, int p_iStatus )
	{
		// p_strFilename must not be null; setFilename repeats the same replace, which gives the
		// same result when applied twice.
		setFilename( p_strFilename.replace( separatorChar, '/' ) );
		setStatus( p_iStatus );
	}
	
	public void setFilename( String p_str )
	{
		m_strFilename = p_str.replace( separatorChar, '/' );
	}
	
	public int getStatus()
	{
		return m_iStatus;
	}
	
	public void setStatus( int p_i )
	{
		m_iStatus = p_i;
	}
	
	public boolean isModifiedInVCS() {
		return getIsOld();
	}

	public boolean isModifiedLocally() {
		return getIsModified();
	}

	public boolean isNew() {
		return !getIsControlled();
	}
	public String getFilename()
	{
		return m_strFilename.replace( separatorChar, '/' );
	}
	
	/**
	 * Each getter masks a single bit; for example status 0x16 has 0x2, 0x4 and 0x10 set, so it
	 * reads as controlled, modified and checked out but not old.
	 */
	public boolean getIsControlled()
	{
		return ( getStatus() & SccStatus_Controlled ) == SccStatus_Controlled;
	}
	
	/**
	 * Is local file different from scm version
	 * @return <code>true</code> if local file is different from scm version.
	 */
	public boolean getIsModified()
	{
		return ( getStatus() & SccStatus_Modified ) == SccStatus_Modified;
	}
	
	/**
	 * Is the local version current?
	 * @return <code>true</code> if the scm is newer than local file.
	 */
	public boolean getIsOld()
	{		
		return ( getStatus() & SccStatus_Old ) == SccStatus_Old;
	}
	
	public boolean getIsShared()
	{
		return ( getStatus() & SccStatus_Shared ) == SccStatus_Shared;
	}
	
	public boolean getIsCheckedOut()
	{
		return ( getStatus() & SccStatus_CheckedOut ) == SccStatus_CheckedOut;
	}
	
	public boolean getIsMissing()
	{
		return ( getStatus() & SccStatus_Missing ) == SccStatus_Missing;
	}
	
	public boolean getIsCheckedOutMultiple()
	{
		return ( getStatus() & SccStatus_CheckedOutMulti ) == SccStatus_CheckedOutMulti;
	}
	
	public boolean getIsCheckedOutExclusive()
	{
		return ( getStatus() & SccStatus_CheckedOutExclusive ) == SccStatus_CheckedOutExclusive;
	}
	
	public boolean getIsCheckedOutByUser()
	{
		return ( getStatus() & SccStatus_CheckedOutByUser ) == SccStatus_CheckedOutByUser;
	}
	
	public boolean getIsRemovedFromSCM()
	{
		return ( getStatus() & SccStatus_DeletedFromSCM ) == SccStatus_DeletedFromSCM;
	}
	
	public boolean getIsRemovedFromProject()
	{
		return ( getStatus() & SccStatus_DeletedFromProject ) == SccStatus_DeletedFromProject;
	}
	
	public boolean getIsRenamedInSCM()
	{
		return ( getStatus() & SccStatus_RenamedInSCM ) == SccStatus_RenamedInSCM;
	}
	
	public boolean getIsRenamedInProject()
	{
		return ( getStatus() & SccStatus_RenamedInProject ) == SccStatus_RenamedInProject;
	}
	
	public boolean getIsEclipseUnknown()
	{
		return ( getStatus() & SccStatus_EclipseUnknown ) == SccStatus_EclipseUnknown;
	}
	
	/**
	 * Does the local version of the file need to be resolved with the scm version?
	 * 
	 * @return <code>true</code> if the local file does not match the scm version.
	 */
	public boolean needsResolved()
	{
		// True for an uncontrolled file or any local-change, SCM-change, missing, removal or
		// rename flag; checkout and shared flags alone never make it true.
		return !getIsControlled() || getIsModified() || getIsOld() || getIsMissing() || 
			getIsRemovedFromSCM() || getIsRemovedFromProject() || getIsRenamedInSCM() || getIsRenamedInProject();
	}

	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) and hash-based collections
	 * keep identity comparison; this version compares only paths and ignores status.
	 */
	public boolean equals( SSCMNBFileStatus p_status )
	{
		return (p_status != null) && m_strFilename.equals( p_status.getFilename() );
	}
}
