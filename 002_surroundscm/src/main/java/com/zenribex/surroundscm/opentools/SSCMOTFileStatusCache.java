package com.zenribex.surroundscm.opentools;

import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.vfs.Url;
import com.zenribex.surroundscm.SSCMFileStatusCache;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is a specilization of the SSCMFileStatusCache to suit the purposes
 * of JBuilder. This class maintains an internal hash of SSCMOTFileStatus objects.
 */
public class SSCMOTFileStatusCache extends SSCMFileStatusCache {
	/**
	 * Update the state of a single, given status. If there is no current status
	 * for the file, the state will be cached. Otherwise, the status will be
	 * updated. 
	 *
	 * @param fs File status object.
	 */
	public void updateFileStatus(SSCMOTFileStatus fs) {
		if ( fs == null ) {
			return;
		}

		/*
		 * Replace any existing entry for the file with the new status.
		 */
	    if ( m_hash.containsKey(fs.getFilename()) ) {
	        m_hash.remove(fs.getFilename());
	    }
		m_hash.put(fs.getFilename(), fs);
	}

	/**
	 * Retrieve the cached status for a given filename.
	 *
	 * @param szFileName Name of file to retrieve status on.
	 * @return SSCMOTFileStatus object or null.
	 */
	public SSCMOTFileStatus getFileStatus(String szFileName) {
	    return (SSCMOTFileStatus)m_hash.get(szFileName);
	}

 	/**
	 * Get a status object by index. If the index is out of range, a null
	 * object will be returned.
	 *
	 * @param nIndex Index of the object to fetch.
	 * @return status object or null.
	 */
	public SSCMOTFileStatus getFileStatus(int nIndex) {
	    Object[] oArray = m_hash.values().toArray();
	    if ( oArray.length > nIndex ) {
	        return (SSCMOTFileStatus)oArray[nIndex];
	    }

	    return ( null );
	}

	/**
	 * This method creates a new list of VCSFileInfo objects. It does so
	 * by taking the file status objects in the class hash and building a
	 * VCSFileInfo that represents the same file and status.
	 *
	 * @return List of VCSFileInfo objects.
	 */
	public LinkedList getAsFileInfoList() {
	    if ( size() == 0 ) {
	        return ( new LinkedList() );
	    }

	    LinkedList l = new LinkedList();
	    try {
	        Collection c = m_hash.values();
	        Iterator iter = c.iterator();
	        while ( iter.hasNext() ) {
	            SSCMOTFileStatus fObj = (SSCMOTFileStatus)iter.next();
	            l.add(new VCSFileInfo(new Url(new File(fObj.getFilename())), fObj));
	        }
	    } catch ( Exception e ) {
	        e.printStackTrace(SSCMOTTracer.m_errorTracer);
	    }

	    return ( l );
	}
}
