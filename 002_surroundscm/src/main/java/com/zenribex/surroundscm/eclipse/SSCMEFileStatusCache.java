/*
 * Keeps file statuses in the inherited m_hash, keyed by OS path string. IPath lookups from Eclipse
 * and the filenames stored by SSCMEFileStatus therefore meet on the same key form.
 */
package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMFileStatusCache;

import org.eclipse.core.runtime.IPath;

/**
 * stores a list of file states in memory
 */
public class SSCMEFileStatusCache extends SSCMFileStatusCache {
    public SSCMEFileStatusCache() {
    }
    
    public void clear(IPath ipath){
        super.clear( ipath.toOSString() );
    }
    
    public void updateFileStatus( SSCMEFileStatus ofs ) {
        if( ofs == null )
            return;
        // An existing entry for the same filename is dropped before the new status is stored, so
        // each filename keeps one entry; null is ignored.
        if( m_hash.containsKey( ofs.getFilename() ) ) {
            m_hash.remove( ofs.getFilename() );
        }
        m_hash.put( ofs.getFilename(), ofs );
    }
    
    public SSCMEFileStatus getFileStatus( IPath ipath ) {
        return (SSCMEFileStatus)m_hash.get( ipath.toOSString() );
    }
    
    public SSCMEFileStatus getFileStatus( int iIndex ) {
        // The index counts through a snapshot of the values in the map's iteration order; an index
        // at or beyond the count returns null.
        Object aoObjects[] = m_hash.values().toArray();
        if( aoObjects.length > iIndex ) {
            return (SSCMEFileStatus)aoObjects[iIndex];
        }
        return null;
    }
}
