/*
 * Builds a JBuilder RevisionInfo from one event of the fetched Surround SCM history, taking the
 * label, comments, user, timestamp and version from that event.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.zenribex.surroundscm.SSCMFetchFileRevisionHistoryResult;
import com.zenribex.surroundscm.SSCMFileHistoryEvent;

public class SSCMOTFetchFileRevisionHistoryResult extends SSCMFetchFileRevisionHistoryResult
{
    ////////////////////////////////////////////////////
	// construction
	public SSCMOTFetchFileRevisionHistoryResult()
	{
		super();
	}
	
    ////////////////////////////////////////////////////
	// public methods
	/**
	 *  This returns the revision information for the nth history event. 
	 */
	public RevisionInfo getRevisionInfo(int nIndex)
	{
		RevisionInfo revinfo = null;
		try
		{
			// Returns null when the index is not below the count, when the event is null, or when
			// any exception is thrown and traced.
			if (getCount() > nIndex)
			{
				SSCMFileHistoryEvent event = m_history.getEvent(nIndex);
				if (event != null)
				{
					// make up the RevisionInfo
					revinfo = new RevisionInfo();
					revinfo.setVCSFlag(true);
					// Marks the working revision: true only for the event whose version string
					// equals the history's local version.
					revinfo.setWorkingRevision(m_history.getLocalVersion().equals(event.getVersion()));
					revinfo.setLabel(event.getLabel());
					revinfo.setComment(event.getComments());
					revinfo.setAuthor(event.getUser());
					revinfo.setDate(event.getTimestamp());
					revinfo.setRevisionNumber(event.getVersion());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
			revinfo = null;
		}

		return revinfo;
	}
}
