/*
 * Keeps the last known status for each tracked URL and refreshes it from SurroundSCMInterface in
 * batches. Each new status is pushed to the icon overlays, and then the pending-changes model is
 * refreshed. New or changed URLs are marked Unknown and picked up by a partial refresh three
 * seconds later, while start() adds a full refresh every ten minutes until stop(). Refreshes run
 * either on the single Timer thread or on the caller's thread, and both share one synchronized
 * map.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.ISSCMFileStatus;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*** 
 * A cache of URLs and current change status
 *
 */
public class SurroundSCMStatusCache  {

	/**
	 * Synchronized so that timer-thread refreshes and IDE-thread lookups can share it; loops work
	 * on copies of the key set taken as arrays.
	 */
	private Map<URL, SurroundSCMStatus> m_cache = Collections.synchronizedMap(new HashMap<URL, SurroundSCMStatus>());	
	private SurroundSCMInterface sscm = null;
	
	public SurroundSCMStatusCache(SurroundSCMInterface sscm) {
		m_cache.clear();
		this.sscm = sscm;
	}
	
	public void resetCache() {
		m_cache.clear();
	}
	
	/**
	 * An already-tracked URL is left alone, so repeated calls keep its cached status and schedule
	 * nothing.
	 */
	public void trackURL(URL url) {
		if( m_cache.containsKey(url) )
			return;
		SurroundSCMStatus status = new SurroundSCMStatus();
		status.setStatus(ISSCMFileStatus.SccStatus_Unknown);
		m_cache.put(url, status);
		scheduleDelayedRefresh();
	}
	
	/**
	 * Untracked URLs are ignored; a tracked one is reset to Unknown so the next partial refresh
	 * queries it again.
	 */
	public void urlChanged(URL url) {
		SurroundSCMStatus status = m_cache.get(url);
		if ( status == null )
			return;
		status.setStatus(ISSCMFileStatus.SccStatus_Unknown);
		scheduleDelayedRefresh();
		return;
	}
	
	/**
	 * Add an array of URLs to the status cache.
	 * 
	 * @param urls
	 */
	public void trackURLs(URL[] urls) {
		SurroundSCMStatus status = null;
		// Unlike trackURL, this replaces any existing entry and then refreshes synchronously on
		// the caller's thread.
		for (int i= 0; i< urls.length; i++) {
			status = new SurroundSCMStatus();
			status.setStatus(ISSCMFileStatus.SccStatus_Unknown);
			m_cache.put(urls[i], status);
		}
		refreshCache(false);
	}
	
	public void refreshCache(boolean full) {
		URL[] urls = null;
		ISSCMFileStatus[] statuses = null;
		SurroundSCMStatus status = null;
		
		urls = m_cache.keySet().toArray(new URL[0]);
		
		// A partial refresh sends only entries still equal to SccStatus_Unknown; for example, 40
		// tracked URLs with 3 reset by urlChanged produce a 3-URL request.
		if ( ! full ) {
			List<URL> listURLs = new ArrayList<URL>();
			for( int i=0; i<urls.length; i++ ) {
				status = m_cache.get(urls[i]);
				if ( status != null
					 && status.getStatus() == ISSCMFileStatus.SccStatus_Unknown ) {
					listURLs.add(urls[i]);
				}
			}
			urls = listURLs.toArray(new URL[0]);
		}
		
		// The reply is read index by index against urls, so it must match the request's order and
		// be at least as long; a null reply skips both the overlay and the pending-changes
		// updates.
		statuses = sscm.getSurroundSCMStatus(urls);
		if (statuses == null) return;
		
		for (int i=0; i<urls.length; i++) {
			status = m_cache.get(urls[i]);
			// The entry can come back null if resetCache cleared the map while the query ran.
			if ( status != null && statuses[i] != null ){
				status.setStatus(statuses[i].getStatus());
				SurroundSCMAddIn.updateIconOverlay(urls[i], status);
			}
		}
		
		// Need to refresh PendingChanges model here
		SurroundSCMAddIn.getPendingChangesModel().refresh();
	}
	
	/**
	 * Returns 0 for an untracked URL instead of SccStatus_Unknown.
	 */
	public int getStatus(URL url) {
		SurroundSCMStatus status = m_cache.get(url);
		if (status == null)
			return 0;
		
		return status.getStatus();
	}
	
	public void updateStatus(URL url, SurroundSCMStatus status) {
		SurroundSCMStatus cached = m_cache.get(url);
		if( cached != null && status != null ) {
			cached.setStatus(status.getStatus());
			// The overlay receives the passed-in object, not the cached one; the pending-changes
			// refresh runs even when nothing was updated.
			SurroundSCMAddIn.updateIconOverlay(url, status);
		}
		
		// Need to refresh PendingChanges model here
		SurroundSCMAddIn.getPendingChangesModel().refresh();
	}
	
	public void updateStatuses(URL[] urls, ISSCMFileStatus[] statuses) {
		if (urls == null || statuses == null)
			return;
		
		SurroundSCMStatus status = null;
		
		for (int i=0; i<urls.length; i++) {
			status = m_cache.get(urls[i]);
			if ( status != null && statuses[i] != null ){
				status.setStatus(statuses[i].getStatus());
				SurroundSCMAddIn.updateIconOverlay(urls[i], status);
			}
		}
		
		// Need to refresh PendingChanges model here
		SurroundSCMAddIn.getPendingChangesModel().refresh();
	}
	
	/**
	 * Get the current file change status of an URL.
	 * 
	 * @param url the URL being request
	 * @return the change type
	 */
	public SurroundSCMStatus.ChangeType getChangeType(URL url) {
		SurroundSCMStatus status = m_cache.get(url);	
		if (status != null) {
			// Not-controlled takes precedence over locally modified when both flags are set.
			if (status.isNew())
				return SurroundSCMStatus.ChangeType.FILE_ADDED;
			
			if (status.isModifiedLocally())
				return SurroundSCMStatus.ChangeType.FILE_MODIFIED;
		}
		return SurroundSCMStatus.ChangeType.NO_CHANGE;
	}
	
	/**
	 * Get the current file check out status of an URL.
	 * 
	 * @param url the URL being request
	 * @return true if the URL is checked out to the current user
	 */
	public boolean isCheckedOut(URL url) {
		SurroundSCMStatus status = m_cache.get(url);
		if (status != null && status.getIsCheckedOutByUser())
			return true;
		
		return false;
	}
	
	/**
	 * Get a list of URLs that are either changed or checked out
	 */
	public List<URL> getChangedURLs() {
		List<URL> changedURLs = new ArrayList<URL>();
		URL[] urls;
		
		urls = m_cache.keySet().toArray(new URL[0]);
		// A URL is listed when it is new, modified locally, or checked out by the current user.
		for (int i=0; i<urls.length; i++) {
			if( getChangeType(urls[i]) != SurroundSCMStatus.ChangeType.NO_CHANGE )
				changedURLs.add(urls[i]);
			else if( isCheckedOut(urls[i]) )
				changedURLs.add(urls[i]);
		}
		return changedURLs;
	}

	/***
	 * A timer to implement periodic background cache refresh 
	 * 
	 */
	private final Timer timer = new Timer();
	/**
	 * 600000 ms is the gap between full refreshes.
	 */
	private final int refreshinterval = 600000;		// 10 min
	private boolean started = false;
	
	private final int delaylength = 3000;	// 3 seconds
	/**
	 * Volatile, and set before scheduling, so calls within the 3 s window coalesce into one
	 * refresh; delayedRefresh clears it before querying, so changes arriving during a query
	 * schedule another refresh.
	 */
	private volatile boolean delayedrefreshinprog = false;
	
	/**
	 * The first full refresh comes one interval after start; scheduledRefresh then re-arms itself
	 * each time while started stays true.
	 */
	public void start() {
		if( ! started ) {
			started = true;
			timer.schedule( 
					new  TimerTask() {
					   @Override
					   public void run() {
						   scheduledRefresh();
					   }
				}, refreshinterval );
		}
	}
	
	public void stop() {
		started = false;
		// Cancelling discards every pending task on the timer, including a queued delayed refresh.
		timer.cancel();
	}
	
	private void scheduledRefresh() {
		if( started ) {
			refreshCache(true);
			timer.schedule(
					new  TimerTask() {
					   @Override
					   public void run() {
						   scheduledRefresh();
					   }
				}, refreshinterval );
		}
	}
	
	private void scheduleDelayedRefresh() {
		if( ! delayedrefreshinprog ) {
			delayedrefreshinprog = true;
			timer.schedule( 
					new  TimerTask() {
					   @Override
					   public void run() {
						   delayedRefresh();
					   }
				}, delaylength );
		}
	}
	
	private void delayedRefresh() {
		delayedrefreshinprog = false;
		refreshCache(false);
	}
	
	@Override
	protected void finalize() {
		// Stops the timer when the cache is garbage-collected.
		stop();
	}
}
