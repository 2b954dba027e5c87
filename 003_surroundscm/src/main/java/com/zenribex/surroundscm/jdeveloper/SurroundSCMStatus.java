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

	private int sscmstatus = 0;
	
	private String filename = null;
	
	private final String hif = ".MySCMServerInfo";
	private boolean ishif = false;
	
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
		if ( (status & 0x4000) == 0x4000 )
			sscmstatus = 0;
		else
			sscmstatus = status;
		if ( ishif )
			sscmstatus = 0;
	}

	@Override
	public boolean isModifiedInVCS() {
		return ((sscmstatus & 0x8) == 0x8);
	}

	@Override
	public boolean isModifiedLocally() {
		return ((sscmstatus & 0x4) == 0x4);
	}

	@Override
	public boolean isNew() {
		return ((sscmstatus & 0x1) == 0x1);
	}

	@Override
	public void setFilename(String fileName) {
		filename = fileName;
		if ( filename != null ) 
			ishif = filename.endsWith( hif );
		if( ishif )
			sscmstatus = 0;
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public boolean getIsControlled() {
			return ( (sscmstatus & 0x2) == 0x2 );
	}

	@Override
	public boolean getIsModified() {
		return isModifiedLocally();
	}

	@Override
	public boolean getIsOld() {
		return ( (sscmstatus & 0x8) == 0x8 );
	}

	@Override
	public boolean getIsShared() {
		return ( (sscmstatus & 0x100) == 0x100 );
	}

	@Override
	public boolean getIsCheckedOut() {
		return ( (sscmstatus & 0x10) == 0x10 );
	}

	@Override
	public boolean getIsMissing() {
		return ( (sscmstatus & 0x800) == 0x800 );
	}

	@Override
	public boolean getIsCheckedOutMultiple() {
		return ( (sscmstatus & 0x20) == 0x20 );
	}

	@Override
	public boolean getIsCheckedOutExclusive() {
		return ( (sscmstatus & 0x80) == 0x80 );
	}

	@Override
	public boolean getIsCheckedOutByUser() {
		return ( (sscmstatus & 0x40) == 0x40 );
	}

	@Override
	public boolean getIsRemovedFromSCM() {
		return ( (sscmstatus & 0x200) == 0x200 );
	}

	@Override
	public boolean getIsRemovedFromProject() {
		return ( (sscmstatus & 0x400) == 0x400 );
	}

	@Override
	public boolean getIsRenamedInSCM() {
		return ( (sscmstatus & 0x1000) == 0x1000 );
	}

	@Override
	public boolean getIsRenamedInProject() {
		return ( (sscmstatus & 0x2000) == 0x2000 );
	}
	
	@Override
	public boolean needsResolved() {
		return ( sscmstatus == 0);
	}
}
