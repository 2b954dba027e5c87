package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMAdd;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMCheckIn;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMCheckOut;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMConnect;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMDifferences;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMGet;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMHistory;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMLaunch;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMProperties;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRefresh;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRemove;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMRename;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMUndoCheckOut;
import com.zenribex.surroundscm.jdeveloper.actions.SurroundSCMViewChangelists;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.ide.config.Preferences;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPrintWriter;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.compare.CompareViewer;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

/**
 *
 * The main class of the add-in. Initialization is handled in initialize(). The add-in
 * is important, in that it provides a static way to acquire the SurroundSCM VCS
 * interface. It also manages the cache of the VCS statuses and provides access to
 * the cache for all the objects which may need it.
 *
 */
public final class SurroundSCMAddIn implements Addin, ShutdownHook {

    // private data

    //main class which interfaces to SurroundSCM VCS
    private SurroundSCMInterface sscm = null;

    //caches the VCS statuses of most items in the IDE
    private SurroundSCMStatusCache m_statuscache = null;

    //section of Versioning menu which should contain the SSCM menu option
    private static float VERSIONING_MENU_SECTION_ACTIONS = 2.0f;

    //the root of the SSCM menu
    private JMenu scmmenu = null;

    //connect menu item (which is replaced once connected)
    private JMenuItem scmconnect = null;

    //flag indicating if the menu for SurroundSCM has been created or not
    private boolean bMenuCreated = false;

    //provides controller created for actions to control enabling/disabling of actions
    private SurroundSCMActionController m_controller = null;

    //allows the add-in to control listening to file system changes
    private SurroundSCMFileSystemListener m_filesystemlistener = null;

    //allows the add-in to keep the VCS overlay icons updated
    private SurroundSCMOverlayController m_overlaycontroller = null;

    //Used to get the base url which should be listened to when the app is open
    private URL m_baseworkspaceurl = null;

    //stores the pending changes model object which can be populated with events and used by the PendingChanges window
    private SurroundSCMPendingChangesModel m_model = null;

    //stores the PrintWriter which will write strings to the log
    private PrintWriter m_logger = null;

    private SurroundSCMPreferences m_prefs = null;

    public void initialize()
    {
        sscm = new SurroundSCMInterface();
        sscm.init();

        m_statuscache = new SurroundSCMStatusCache(sscm);
        m_controller = new SurroundSCMActionController();
        m_filesystemlistener = new SurroundSCMFileSystemListener();
        m_overlaycontroller = new SurroundSCMOverlayController();
        m_model = new SurroundSCMPendingChangesModel();
        m_model.setStatusCache(m_statuscache);

        m_logger = new LogPrintWriter(LogManager.getLogManager().getMsgPage());
        m_prefs = new SurroundSCMPreferences();
        m_prefs.fromHashStructure(Preferences.getPreferences().getProperties().getHashStructure(SurroundSCMPreferences.STORAGE_KEY));
        
        //so SurroundSCMAddIn can also get notified of the shutdown
        ExitCommand.addShutdownHook(this);
    }

    /*****************************************************************************
     * This function is used to get a SurroundSCMInterface object reference.
     * It is a convenience function allowing any part of the plugin to get access to
     * SSCM calls without having to manage the object itself.
     * @return a reference to the SSCM VCS interface object created at startup
     * @see getSSCMNonStatic()
     *****************************************************************************/
    public static SurroundSCMInterface getSSCM()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        return (thispart != null) ? thispart.getSSCMNonStatic() : null;
    }

    /*****************************************************************************
     * Helper method to allow access to the class through a non-static way.
     * @return a reference to the SSCM VCS interface object created at startup
     * @see getSSCM()
     *****************************************************************************/
    public SurroundSCMInterface getSSCMNonStatic()
    {
        return sscm;
    }

    /*****************************************************************************
     * Helper method to allow access to the add-in's reference.
     * @return a reference to the add-in, or null if there is no add-in manager
     * @see getSSCM()
     *****************************************************************************/
    public static SurroundSCMAddIn getSSCMAddIn()
    {
        AddinManager thismgr = AddinManager.getAddinManager();
        return (thismgr != null) ? (SurroundSCMAddIn)thismgr.getAddin(SurroundSCMAddIn.class) : null;
    }

    /*****************************************************************************
     * This function allows access to the status of the URL based on a cached value.
     * These are usually significantly faster then using a request status call but
     * can be out-of-date compared to the status on the server.
     * @param url the URL of the file to acquire the status of
     * @return the vc status code of status 0 for error
     *****************************************************************************/
    public static int getCachedStatus(URL url)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        return (thispart != null) ? thispart.getCachedStatusNonStatic(url) : 0;
    }

    /*****************************************************************************
     * Helper method to protect internal cache object while access is returned.
     * @return the vc status code of status 0 for error
     * @see getCachedStatus()
     *****************************************************************************/
    public int getCachedStatusNonStatic(URL url)
    {
        return (m_statuscache != null) ? m_statuscache.getStatus(url) : 0;
    }

    /*****************************************************************************
     * This function updates the status cache for the URLs given.
     * Note: can overwrite other cached values.
     * @param urls the URL of the files to update the statuses of
     * @param stats the array of statuses for the url input array
     *****************************************************************************/
    public static void updateCachedStatuses(URL[] urls, ISSCMFileStatus[] stats)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.updateCachedStatusesNonStatic(urls, stats);
    }

    /*****************************************************************************
     * This function force a cache refresh
     *****************************************************************************/
    public static void forceCacheRefresh()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.forceCacheRefreshNonStatic();
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     *****************************************************************************/
    public void forceCacheRefreshNonStatic()
    {
        if(m_statuscache != null)
            m_statuscache.refreshCache(true);
    }

    /*****************************************************************************
     * This function refreshes all the cached urls in the model, connecting first
     * if the menu has not been created yet
     *****************************************************************************/
    public static void refreshStatuses()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null) {
            thispart.refreshStatusesNonStatic();
        }
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     *****************************************************************************/
    public void refreshStatusesNonStatic() {

        if(!bMenuCreated && !connect())
            return;

        if(m_statuscache != null)
            m_statuscache.refreshCache(true);
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     *****************************************************************************/
    public void updateCachedStatusesNonStatic(URL[] urls, ISSCMFileStatus[] stats)
    {
        if(m_statuscache != null)
            m_statuscache.updateStatuses(urls, stats);
    }

    /*****************************************************************************
     * This function informs the cache system that a new file has been created with
     * the input url. It tracks the status if a cached node matches the url.
     * @param url the URL identifying the item to cache the status of
     *****************************************************************************/
    public static void urlAdded(URL url)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.urlAddedNonStatic(url);
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see urlAdded
     *****************************************************************************/
    public void urlAddedNonStatic(URL url)
    {
        if(m_statuscache != null)
        {
            Node nodes[] = VCSModelUtils.findCachedNodes(new URLMatchesFilter(url));
            if(nodes != null && nodes.length >= 1)
                m_statuscache.trackURL(url);
        }
    }

    /*****************************************************************************
     * Informs the status cache that the item with the given URL has changed, if a
     * cached node matches the url.
     *****************************************************************************/
    public static void urlChanged(URL url)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.urlChangedNonStatic(url);
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see urlChanged
     *****************************************************************************/
    public void urlChangedNonStatic(URL url)
    {
        if(m_statuscache != null)
        {
            Node nodes[] = VCSModelUtils.findCachedNodes(new URLMatchesFilter(url));
            if(nodes != null && nodes.length >= 1)
                m_statuscache.urlChanged(url);
        }
    }

    /*****************************************************************************
     * Tells the system to ignore file system changes. This is useful during actions
     * which change files and could cause competing internal events to fire.
     * @see stopIgnoringEvents
     *****************************************************************************/
    public static void startIgnoringEvents()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.startIgnoringEventsNonStatic();
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see startIgnoringEvents
     *****************************************************************************/
    public void startIgnoringEventsNonStatic()
    {
        if(m_filesystemlistener != null)
            m_filesystemlistener.startIgnoring();
    }

    /*****************************************************************************
     * Tells the system to stop ignoring file system changes. This is useful during
     * actions which change files and could cause competing internal events to fire.
     * @see startIgnoringEvents
     *****************************************************************************/
    public static void stopIgnoringEvents()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.stopIgnoringEventsNonStatic();
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see stopIgnoringEvents
     *****************************************************************************/
    public void stopIgnoringEventsNonStatic()
    {
        if(m_filesystemlistener != null)
            m_filesystemlistener.stopIgnoring();
    }

    /*****************************************************************************
     * Keeping the icon overlays on files and directories updated is important to
     * show users the statuses of the IDE objects. This function allows other classes
     * to request an update for a file given its new status.
     * @see updateIconOverlayNonStatic
     *****************************************************************************/
    public static void updateIconOverlay(URL url, SurroundSCMStatus newstat)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.updateIconOverlayNonStatic(url, newstat);
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see updateIconOverlay
     *****************************************************************************/
    public void updateIconOverlayNonStatic(URL url, SurroundSCMStatus newstat)
    {
        if(m_overlaycontroller != null)
            m_overlaycontroller.setOverlay(url, newstat);
    }

    /*****************************************************************************
     * Used by any class which wants to use the pending changes model
     * @see getPendingChangesModelNonStatic
     *****************************************************************************/
    public static SurroundSCMPendingChangesModel getPendingChangesModel()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            return thispart.getPendingChangesModelNonStatic();
        return null;
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see getPendingChangesModel
     *****************************************************************************/
    public SurroundSCMPendingChangesModel getPendingChangesModelNonStatic()
    {
        return m_model;
    }

    /*****************************************************************************
     * Writes the given message to the app log
     *****************************************************************************/
    public static void logMessage(String message)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.logMessageNonStatic(message);
    }

    /*****************************************************************************
     * Helper method to allow this method to be non-static
     * @see logMessage
     *****************************************************************************/
    public void logMessageNonStatic(String message)
    {
        if(m_logger != null)
            m_logger.write(message);
    }

    /*****************************************************************************
     * Writes the given messages (prefixed with SSCM command information) to the app log
     * @see logMessage
     *****************************************************************************/
    public static void logCommandResult(String[] items, String command, boolean bSuccessful)
    {
        String end = "\n";
        String message = command;
        if(bSuccessful)
            message += " Successful: ";
        else
            message += " Failed: ";

        for(int i = 0; i < items.length; i++)
            logMessage(message + items[i] + end);
    }

    public static SurroundSCMPreferences getPreferences()
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            return thispart.getPreferencesNonStatic();
        return null;
    }

    public SurroundSCMPreferences getPreferencesNonStatic()
    {
        return m_prefs;
    }
    
    public static void setPreferences(SurroundSCMPreferences newprefs)
    {
        SurroundSCMAddIn thispart = getSSCMAddIn();
        if(thispart != null)
            thispart.setPreferencesNonStatic(newprefs);
    }
    
    public void setPreferencesNonStatic(SurroundSCMPreferences newprefs)
    {
        if(newprefs != null)
        {
            m_prefs = newprefs;
            Preferences prefs = Preferences.getPreferences();
            prefs.getProperties().putHashStructure(SurroundSCMPreferences.STORAGE_KEY, m_prefs.toHashStructure());
        }
    }

    public boolean connect()
    {
        if(sscm != null && sscm.connect())
        {
            showMenu();

            Workspace ws = Ide.getActiveWorkspace();
            if(ws != null)
            {
                String wsname = ws.getShortLabel();
                if(wsname.endsWith(".jws"))
                    wsname = wsname.substring(0, wsname.length() - 4);

                //bind the workspace if it has no working directory yet
                String workdir = sscm.getWorkDir(ws.getURL());
                if(workdir.isEmpty())
                    sscm.bindWorkspace(ws.getURL(), wsname, Ide.getMainWindow().getMainTitle());
            }

            // track the workspace and project URLs
            if(m_statuscache != null)
            {
                m_statuscache.trackURLs(getURLsToTrack());
                m_statuscache.start();
                if(m_filesystemlistener != null && m_baseworkspaceurl != null)
                    m_filesystemlistener.listenToURL(m_baseworkspaceurl);
            }
        }

        if(m_prefs != null)
        {
            if(m_prefs.isShowingPendingChanges())
            {
                DockStation dock = DockStation.getDockStation();
                dock.setDockableVisible(SurroundSCMPendingChangesWindow.VIEW_ID.getId(), true);
            }
        }

        return bMenuCreated;
    }

    private void buildMenu() {
        //Build and Add the SurroundSCM menu option
        Menubar mb = Ide.getMenubar();
        JMenu vcsmenu = Menubar.getJMenu("VERSIONING_MENU");
        if(mb != null && vcsmenu != null)
        {
            scmmenu = mb.createSubMenu("Surround SCM", 85 );

            addSCMMenuItem(scmmenu, SurroundSCMGet.getIdeAction(),1);
            addSCMMenuItem(scmmenu, SurroundSCMCheckIn.getIdeAction(),1);
            addSCMMenuItem(scmmenu, SurroundSCMCheckOut.getIdeAction(),1);
            addSCMMenuItem(scmmenu, SurroundSCMUndoCheckOut.getIdeAction(),1);
            addSCMMenuItem(scmmenu, SurroundSCMAdd.getIdeAction(),2);
            addSCMMenuItem(scmmenu, SurroundSCMRename.getIdeAction(),2);
            addSCMMenuItem(scmmenu, SurroundSCMRemove.getIdeAction(),2);
            addSCMMenuItem(scmmenu, SurroundSCMHistory.getIdeAction(),3);
            addSCMMenuItem(scmmenu, SurroundSCMProperties.getIdeAction(),3);
            addSCMMenuItem(scmmenu, SurroundSCMDifferences.getIdeAction(),3);
            addSCMMenuItem(scmmenu, SurroundSCMViewChangelists.getIdeAction(),3);
            addSCMMenuItem(scmmenu, SurroundSCMRefresh.getIdeAction(),3);
            addSCMMenuItem(scmmenu, SurroundSCMLaunch.getIdeAction(),4);

            mb.add(scmmenu, Menubar.getJMenu("VERSIONING_MENU"), VERSIONING_MENU_SECTION_ACTIONS);

            scmmenu.setVisible(true);
            scmmenu.setEnabled(true);

            //add compare menu items to the compare menu
            JMenu comparemenu = CompareViewer.get().getContextCompareMenu();
            addSCMMenuItem(comparemenu, SurroundSCMDifferences.getCompareWithIdeAction(),1);

            //disable and make invisible the connect menu
            scmconnect = (JMenuItem)mb.getChildById(vcsmenu, SurroundSCMConnect.SSCM_CMD_CONNECT_ID);
            if(scmconnect == null) {
                //find the menu option we just installed
                JMenuItem tempItem = null;
                for(int idx = 0; scmconnect == null && idx < vcsmenu.getMenuComponentCount(); idx++) {
                    tempItem = vcsmenu.getMenuComponent(idx) instanceof JMenuItem ? (JMenuItem)vcsmenu.getMenuComponent(idx) : null;
                    if( tempItem != null &&
                        tempItem.getText().compareTo("Connect to Surround SCM") == 0) {
                        scmconnect = tempItem;
                    }
                }
            }
            if(scmconnect != null) {
                scmconnect.setVisible(false);
                scmconnect.setEnabled(false);
            }

            bMenuCreated = true;
        }
    }

    private void addSCMMenuItem(JMenu jmenu, IdeAction action, float flSection) {
        if(jmenu == null || action == null)
            return;

        //adding the controller is important, as it allows it to update the enabled status
        action.addController(m_controller);
        VCSMenuUtils.addMenuItem(jmenu, action, flSection);
    }

    private void showMenu() {
        if(bMenuCreated)
        {
            if(scmmenu != null)
            {
                scmmenu.setEnabled(true);
                scmmenu.setVisible(true);
            }
            if(scmconnect != null)
            {
                scmconnect.setEnabled(false);
                scmconnect.setVisible(false);
            }
        } else {
            buildMenu();
        }
    }
    
    /*****************************************************************************
     * Collects the workspace URL and the URLs of all cached projects, and records
     * the base URL shared by the project URLs.
     *****************************************************************************/
    private URL[] getURLsToTrack()
    {
        List<URL> urls = new ArrayList<URL>();
        URL[] projurls = null;
        Project[] projects = VCSModelUtils.findCachedProjects();
        Project nextproj = null;
        URL nexturl = null;

        //get workspace URL
        Workspace ws = Ide.getActiveWorkspace();
        if(ws != null)
        {
            nexturl = ws.getURL();
            if(nexturl != null)
                urls.add(nexturl);
        }

        for(int i = 0; i < projects.length; i++)
        {
            nextproj = projects[i];
            try
            {
                projurls = VCSModelUtils.listProjectURLs(nextproj, null);
            }
            catch(Exception e) { continue; }

            for(int j = 0; j < projurls.length; j++)
            {
                nexturl = projurls[j];
                if(nexturl != null)
                {
                    urls.add(projurls[j]);
                    if(m_baseworkspaceurl != null)
                        m_baseworkspaceurl = getSharedBaseURL(m_baseworkspaceurl, nexturl);
                    else
                        m_baseworkspaceurl = nexturl;
                }
            }
        }

        return SurroundSCMUtils.GetFilteredURLArray(urls);
    }

    private URL getSharedBaseURL(URL first, URL second)
    {
        String sfirst = first.toString();
        String ssecond = second.toString();

        int i = 0;
        for (i = 0; i < sfirst.length() && i < ssecond.length(); i++){
            if(sfirst.charAt(i) != ssecond.charAt(i)) break;
        }

        try
        {
            return new URL(sfirst.substring(0, i));
        }
        catch(Exception e) {
        }
        return null;
    }

    private class URLMatchesFilter implements URLFilter
    {
        private URL m_urltomatch = null;
        public URLMatchesFilter(URL url)
        {
            super();
            m_urltomatch = url;
        }

        public boolean accept(URL url) {
            if(url.equals(m_urltomatch))
                return true;
            else
                return false;
        }
    }

    public boolean canShutdown() {
        return true;
    }

    public void shutdown() {

        SurroundSCMPreferences prefs = getPreferencesNonStatic();
        if(prefs != null)
        {
            //save whether the pending changes window is visible
            prefs.setShowingPendingChanges(SurroundSCMDockableFactory.isSurroundSCMPendingChangesVisible());
            setPreferencesNonStatic(prefs);
        }
    }
}
