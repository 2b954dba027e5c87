/*
 * Pairs a file name with an integer of status bit flags from ISSCMFileStatus and answers questions
 * about them. Each getIs method tests one flag by masking, so several can be true at once. isNew,
 * needsResolved and the two modified methods are built from those tests. The name is converted to
 * OS path form on every set, and equality compares names only.
 */
package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.ISSCMFileStatus;

import org.eclipse.core.runtime.Path;

/**
 * Represents the SCM status of a file
 */
public class SSCMEFileStatus implements ISSCMFileStatus{
    protected String m_strFilename;
    /**
     * Bit set of SccStatus flags; a fresh no-argument instance holds SccStatus_Unknown.
     */
    protected int    m_iStatus;
    
    /**
     * Starts with an empty name and unknown status until the setters are called.
     */
    public SSCMEFileStatus(){
        setFilename( "" );
        setStatus( SccStatus_Unknown );
    }
    
    public SSCMEFileStatus( String strFilename, int iStatus ) {
        setFilename( strFilename );
        setStatus( iStatus );
    }
    
    public void setFilename( String strFilename ){
        // Passing the name through Path gives platform separators; the cache keys on this same
        // form.
        Path oPath = new Path( strFilename );
        m_strFilename = oPath.toOSString();
    }
    
    public int getStatus() {
        return m_iStatus;
    }
    
    public void setStatus( int iStatus ){
        m_iStatus = iStatus;
    }
    
    /**
     * Maps the old flag onto the changed-in-repository question.
     */
    public boolean isModifiedInVCS() {
        return getIsOld();
    }
    
    public boolean isModifiedLocally() {
        return getIsModified();
    }
    
    public boolean isNew() {
        // A file counts as new exactly when the controlled flag is clear.
        return getIsControlled() ? false : true;
    }
    
    public String getFilename() {
        return m_strFilename;
    }
    
    public boolean getIsControlled() {
        // The masked value must equal the whole constant, so a flag made of several bits reads
        // true only when all of its bits are set; every getIs method below tests this way.
        return ( getStatus() & SccStatus_Controlled ) == SccStatus_Controlled;
    }
    
    public boolean getIsModified() {
        return ( getStatus() & SccStatus_Modified ) == SccStatus_Modified;
    }
    
    public boolean getIsOld() {
        return ( getStatus() & SccStatus_Old ) == SccStatus_Old;
    }
    
    public boolean getIsShared() {
        return ( getStatus() & SccStatus_Shared ) == SccStatus_Shared;
    }
    
    public boolean getIsCheckedOut() {
        return ( getStatus() & SccStatus_CheckedOut ) == SccStatus_CheckedOut;
    }
    
    public boolean getIsMissing() {
        return ( getStatus() & SccStatus_Missing ) == SccStatus_Missing;
    }
    
    public boolean getIsCheckedOutMultiple() {
        return ( getStatus() & SccStatus_CheckedOutMulti ) == SccStatus_CheckedOutMulti;
    }
    public boolean getIsCheckedOutExclusive() {
        return ( getStatus() & SccStatus_CheckedOutExclusive ) == SccStatus_CheckedOutExclusive;
    }
    
    public boolean getIsCheckedOutByUser() {
        return ( getStatus() & SccStatus_CheckedOutByUser ) == SccStatus_CheckedOutByUser;
    }
    
    public boolean getIsRemovedFromSCM(){
        return (getStatus() & SccStatus_DeletedFromSCM) == SccStatus_DeletedFromSCM;
    }
    
    public boolean getIsRemovedFromProject(){
      return (getStatus() & SccStatus_DeletedFromProject) == SccStatus_DeletedFromProject;
    }
    
    public boolean getIsRenamedInSCM(){
      return (getStatus() & SccStatus_RenamedInSCM) == SccStatus_RenamedInSCM;
    }

    public boolean getIsRenamedInProject(){
      return (getStatus() & SccStatus_RenamedInProject) == SccStatus_RenamedInProject;
    }

    public boolean needsResolved(){
      // True when the file is uncontrolled, modified, old, missing, or deleted from either the SCM
      // or the project; rename flags alone do not make it true.
      return !getIsControlled() || getIsModified() || getIsOld() || getIsMissing() || getIsRemovedFromSCM() || getIsRemovedFromProject();
    }
    					    
    /**
     * Two statuses for the same file name are equal whatever their flags; a null argument gives
     * false.
     */
    public boolean equals(SSCMEFileStatus ofs ) {
        boolean bEqual = false;
        if( ofs == null )
            return false;
        if( m_strFilename.equals( ofs.getFilename() ) ) {
            bEqual = true;
        }
        return bEqual;
    }
}
