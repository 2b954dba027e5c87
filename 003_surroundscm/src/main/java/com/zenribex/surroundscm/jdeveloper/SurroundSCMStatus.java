/*
 * Holds one file's source-control status as an integer of bit flags plus its file name, and
 * answers each query by masking that integer against one flag constant from ISSCMFileStatus. The
 * status is set through setStatus and setFilename, in either order. When the name ends with the
 * hidden server-info suffix, both setters pin the status to SccStatus_Unknown.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.ISSCMFileStatus;

//
//  class SurroundSCMStatus
//
public class SurroundSCMStatus implements ISSCMFileStatus {
	
	//
	// Internal enum for change type
	//
	public enum ChangeType
	{
		NO_CHANGE,
		FILE_ADDED,
		FILE_MODIFIED
	}

	/**
	 * Starts as SccStatus_Unknown, so a fresh instance reports needsResolved() true until a real
	 * status is set.
	 */
	private int sscmstatus = SccStatus_Unknown;
	
	private String filename = null;
	
	/**
	 * Suffix compared against the file name; ishif records whether the latest non-null name ended
	 * with it.
	 */
	private final String hif = ".MySCMServerInfo";
	private boolean ishif = false;
	
	/**
	 * The fully qualified class name with dots turned into slashes, computed once when the class
	 * loads.
	 */
	public static final String PACKAGE_STRING = getPackageString().replace('.', '/');
	
	public static String getPackageString() {
		String retVal = SurroundSCMStatus.class.getName();
		retVal = retVal.replace('.', '/');
		return retVal;
	}
	
	@Override
	public int getStatus() {
		return sscmstatus;
	}

	@Override
	public void setStatus(int status) {
		// A value carrying all the SccStatus_EclipseUnknown bits is folded to SccStatus_Unknown
		// rather than stored; any other value is kept bit for bit.
		if ( (status & SccStatus_EclipseUnknown) == SccStatus_EclipseUnknown )
			sscmstatus = SccStatus_Unknown;
		else
			sscmstatus = status;
		// Checked after the assignment, so the hidden-info file stays Unknown whatever status
		// arrives.
		if ( ishif )
			sscmstatus = SccStatus_Unknown;
	}

	@Override
	public boolean isModifiedInVCS() {
		return ((sscmstatus & SccStatus_Old) == SccStatus_Old);
	}

	@Override
	public boolean isModifiedLocally() {
		return ((sscmstatus & SccStatus_Modified) == SccStatus_Modified);
	}

	@Override
	public boolean isNew() {
		return ((sscmstatus & SccStatus_NotControlled) == SccStatus_NotControlled);
	}

	@Override
	public void setFilename(String fileName) {
		filename = fileName;
		// A null name leaves the earlier ishif value in place.
		if ( filename != null ) 
			ishif = filename.endsWith( hif );
		if( ishif )
			sscmstatus = SccStatus_Unknown;
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public boolean getIsControlled() {
			return ( (sscmstatus & SccStatus_Controlled) == SccStatus_Controlled );
	}

	@Override
	public boolean getIsModified() {
		// Same test as isModifiedLocally; getIsOld likewise repeats the isModifiedInVCS mask.
		return isModifiedLocally();
	}

	@Override
	public boolean getIsOld() {
		return ( (sscmstatus & SccStatus_Old) == SccStatus_Old );
	}

	@Override
	public boolean getIsShared() {
		return ( (sscmstatus & SccStatus_Shared) == SccStatus_Shared );
	}

	@Override
	public boolean getIsCheckedOut() {
		return ( (sscmstatus & SccStatus_CheckedOut) == SccStatus_CheckedOut );
	}

	@Override
	public boolean getIsMissing() {
		return ( (sscmstatus & SccStatus_Missing) == SccStatus_Missing );
	}

	@Override
	public boolean getIsCheckedOutMultiple() {
		return ( (sscmstatus & SccStatus_CheckedOutMulti) == SccStatus_CheckedOutMulti );
	}

	@Override
	public boolean getIsCheckedOutExclusive() {
		return ( (sscmstatus & SccStatus_CheckedOutExclusive) == SccStatus_CheckedOutExclusive );
	}

	@Override
	public boolean getIsCheckedOutByUser() {
		return ( (sscmstatus & SccStatus_CheckedOutByUser) == SccStatus_CheckedOutByUser );
	}

	@Override
	public boolean getIsRemovedFromSCM() {
		return ( (sscmstatus & SccStatus_DeletedFromSCM) == SccStatus_DeletedFromSCM );
	}

	@Override
	public boolean getIsRemovedFromProject() {
		return ( (sscmstatus & SccStatus_DeletedFromProject) == SccStatus_DeletedFromProject );
	}

	@Override
	public boolean getIsRenamedInSCM() {
		return ( (sscmstatus & SccStatus_RenamedInSCM) == SccStatus_RenamedInSCM );
	}

	@Override
	public boolean getIsRenamedInProject() {
		return ( (sscmstatus & SccStatus_RenamedInProject) == SccStatus_RenamedInProject );
	}
	
	@Override
	public boolean needsResolved() {
		// Exact equality rather than a mask, so only a status exactly equal to SccStatus_Unknown
		// counts as unresolved; refreshCache(false) in the cache selects entries by the same
		// comparison.
		return ( sscmstatus == SccStatus_Unknown);
	}
}
