package com.zenribex.surroundscm.jdeveloper;

import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemEvent;
import oracle.ide.net.URLFileSystemListener;

/**
 * This class listens for additions or changes to the file system and then
 * notifies the SurroundSCMAddIn.
 *
 */
public class SurroundSCMFileSystemListener implements URLFileSystemListener {

    private boolean m_ignoring = false;

    /**
     * Start ignoring file system events.
     *
     */
    public void startIgnoring() {
        m_ignoring = true;
    }

    /**
     * Stop ignoring file system events.
     *
     */
    public void stopIgnoring() {
        m_ignoring = false;
    }

    /**
     * Register this listener for the specified URL.
     *
     * @param url the URL to listen to
     *
     */
    public void listenToURL(URL url) {
        URLFileSystem.addURLFileSystemListener(url, this);
    }

    /**
     * Is called when an event occurs.
     *
     * @param event the URLFileSystemEvent
     *
     */
    public void notifyEvent(URLFileSystemEvent event) {
        if (!m_ignoring && event != null) {
            if (event.getEventType() == URLFileSystemEvent.ADDED) {
                SurroundSCMAddIn.urlAdded(event.getURL());
            } else if (event.getEventType() == URLFileSystemEvent.CHANGED) {
                SurroundSCMAddIn.urlChanged(event.getURL());
            }
        }
    }
}
