package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.ISSCMFileStatus;

import org.eclipse.core.runtime.Path;

/**
 * Represents the SCM status of a file
 */
public class SSCMEFileStatus implements ISSCMFileStatus{
    protected String m_strFilename;
    protected int    m_iStatus;
    
    public SSCMEFileStatus(){
        setFilename( "" );
        setStatus( 0 );
    }
    
    public SSCMEFileStatus( String strFilename, int iStatus ) {
        setFilename( strFilename );
        setStatus( iStatus );
    }
    
    public void setFilename( String strFilename ){
        Path oPath = new Path( strFilename );
        m_strFilename = oPath.toOSString();
    }
    
    public int getStatus() {
        return m_iStatus;
    }
    
    public void setStatus( int iStatus ){
        m_iStatus = iStatus;
    }
    
    public boolean isModifiedInVCS() {
        return getIsOld();
    }
    
    public boolean isModifiedLocally() {
        return getIsModified();
    }
    
    public boolean isNew() {
        return getIsControlled() ? false : true;
    }
    
    public String getFilename() {
        return m_strFilename;
    }
    
    public boolean getIsControlled() {
        return ( getStatus() & 0x2 ) == 0x2;
    }
    
    public boolean getIsModified() {
        return ( getStatus() & 0x4 ) == 0x4;
    }
    
    public boolean getIsOld() {
        return ( getStatus() & 0x8 ) == 0x8;
    }
    
    public boolean getIsShared() {
        return ( getStatus() & 0x100 ) == 0x100;
    }
    
    public boolean getIsCheckedOut() {
        return ( getStatus() & 0x10 ) == 0x10;
    }
    
    public boolean getIsMissing() {
        return ( getStatus() & 0x800 ) == 0x800;
    }
    
    public boolean getIsCheckedOutMultiple() {
        return ( getStatus() & 0x20 ) == 0x20;
    }
    public boolean getIsCheckedOutExclusive() {
        return ( getStatus() & 0x80 ) == 0x80;
    }
    
    public boolean getIsCheckedOutByUser() {
        return ( getStatus() & 0x40 ) == 0x40;
    }
    
    public boolean getIsRemovedFromSCM(){
        return (getStatus() & 0x200) == 0x200;
    }
    
    public boolean getIsRemovedFromProject(){
      return (getStatus() & 0x400) == 0x400;
    }
    
    public boolean getIsRenamedInSCM(){
      return (getStatus() & 0x1000) == 0x1000;
    }

    public boolean getIsRenamedInProject(){
      return (getStatus() & 0x2000) == 0x2000;
    }

    public boolean needsResolved(){
      return !getIsControlled() || getIsModified() || getIsOld() || getIsMissing() || getIsRemovedFromSCM() || getIsRemovedFromProject();
    }
    					    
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
