package com.zenribex.surroundscm.jdeveloper;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;

/**
 * Class to create a SurroundSCMPendingChangesWindow.
 *
 */
public class SurroundSCMDockableFactory implements DockableFactory {

    public static final String FAMILY = "SurroundSCMPendingChanges";

    private SurroundSCMPendingChangesWindow m_pendingchangeswindow = null;

    /**
     * Default constructor.
     *
     */
    public SurroundSCMDockableFactory() {
        super();
    }

    /**
     * Gets a Dockable based on the ViewId requested.
     *
     * @param viewId the ViewId of the requested Dockable
     * @return the Dockable
     */
    public Dockable getDockable(ViewId viewId) {
        if (SurroundSCMPendingChangesWindow.VIEW_ID.equals(viewId)) {
            return getPendingChangesWindow();
        } else {
            return null;
        }
    }

    /**
     * Get the SurroundSCMPendingChangesWindow.
     *
     * @return the SurroundSCMPendingChangesWindow
     */
    public SurroundSCMPendingChangesWindow getPendingChangesWindow() {
        if (m_pendingchangeswindow == null) {
            m_pendingchangeswindow = new SurroundSCMPendingChangesWindow();
        }
        return m_pendingchangeswindow;
    }

    /**
     * Install the SurroundSCMPendingChangesWindow.
     *
     */
    public void install() {
        DockStation dockStation = DockStation.getDockStation();
        DockingParam dp = new DockingParam();
        dp.setPosition(3);
        dockStation.dock(getPendingChangesWindow(), dp);
    }

    /**
     * Is the SurroundSCMPendingChangesWindow visible?
     *
     * @return true if the SurroundSCMPendingChangesWindow is visible
     */
    public static boolean isSurroundSCMPendingChangesVisible() {
        DockStation dockStation = DockStation.getDockStation();
        return dockStation.isDockableVisible(
            SurroundSCMPendingChangesWindow.VIEW_ID.getId());
    }
}
