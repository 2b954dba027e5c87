/*
 * Keeps SSCMNBFileStatus objects in the inherited m_hash, keyed by path with '/' separators, so
 * lookups match whichever separator the caller passes. An update replaces any earlier entry for
 * the same path.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.SSCMFileStatusCache;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

public class SSCMNBFileStatusCache extends SSCMFileStatusCache
{
	public static final Object EVENT_FILE_STATUS_CHANGED = new Object();
	
	private final ScmVersioningSystem scm;
	
	SSCMNBFileStatusCache(ScmVersioningSystem scmVersioningSystem) {
		this.scm = scmVersioningSystem;
	}
	
	/**
	 * No versioning system is attached through this constructor, so scm stays null.
	 */
	public SSCMNBFileStatusCache() {
		this.scm = null;
	}

	public void clear( String p_strPath )
	{
		super.clear( p_strPath.replace( File.separatorChar, '/' ) );
	}
	
	public void updateFileStatus( SSCMNBFileStatus p_status )
	{
		if( p_status == null )
		{
			return;
		}
		
		// Any earlier status for the same normalised path is dropped first, so at most one entry
		// per path is held.
		if( m_hash.containsKey( p_status.getFilename().replace( File.separatorChar, '/' ) ) )
		{
			m_hash.remove( p_status.getFilename().replace( File.separatorChar, '/' ) );
		}
		
		m_hash.put( p_status.getFilename().replace( File.separatorChar, '/' ), p_status );
	}
	
	public SSCMNBFileStatus getStatus(File file) 
	{
		// Utils.getPath supplies the key; the result is null when no status is cached for that
		// path.
		return getFileStatus(Utils.getPath(file));
	}
	
	public SSCMNBFileStatus getFileStatus( String p_strPath )
	{
		return ( SSCMNBFileStatus ) m_hash.get( p_strPath.replace( File.separatorChar, '/' ) );
	}
	
	/**
	 * The index follows the current order of the map's values, copied into a new array on each
	 * call; an index at or beyond the entry count gives null.
	 */
	public SSCMNBFileStatus getFileStatus( int p_iIndex )
	{
		Object[] obj = m_hash.values().toArray();
		
		if( ( obj != null ) && ( obj.length > p_iIndex ) )
		{
			return ( SSCMNBFileStatus ) obj[ p_iIndex ];
		}
		
		return null;
	}
}
