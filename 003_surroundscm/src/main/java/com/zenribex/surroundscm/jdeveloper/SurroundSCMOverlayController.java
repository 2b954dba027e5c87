/*
 * Shows a file's Surround SCM status as an icon overlay on every IDE node cached for that file's
 * URL. setOverlay finds the nodes through URLMatchesFilter, replaces this controller's overlay on
 * each one, and then fires a single change notice.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.jdeveloper.res.SurroundSCMOverlays;

import java.net.URL;

import oracle.ide.explorer.IconOverlay;
import oracle.ide.explorer.IconOverlayCache;
import oracle.ide.model.Node;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

public class SurroundSCMOverlayController
{
	/**
	 * Key for the overlays this controller sets, so removeOverlay clears only those and leaves
	 * overlays stored under other keys.
	 */
	private final String SSCM_INFO_TYPE_ID = "zenribex.surroundscm.overlaycontroller";
	
	private IconOverlayCache overlaycache = IconOverlayCache.getInstance();
	private static final IconOverlay UNCONTROLLED_ICON_OVERLAY =  new IconOverlay(SurroundSCMOverlays.Overlay_Icon_Uncontrolled);
	private static final IconOverlay CURRENT_ICON_OVERLAY = new IconOverlay(SurroundSCMOverlays.Overlay_Icon_Current);
	private static final IconOverlay OLD_ICON_OVERLAY = new IconOverlay(SurroundSCMOverlays.Overlay_Icon_Old);
	private static final IconOverlay MODIFIED_ICON_OVERLAY = new IconOverlay(SurroundSCMOverlays.Overlay_Icon_Modified);
	private static final IconOverlay CONFLICT_ICON_OVERLAY = new IconOverlay(SurroundSCMOverlays.Overlay_Icon_OldModified);
	
	public void setOverlay(URL url, SurroundSCMStatus status)
	{
		if (overlaycache == null)
		{
			return;
		}
		
		if (url != null)
		{
			if (status != null)
			{
				// A status that needs resolving is skipped entirely, so the nodes keep their
				// current overlays and no change is fired.
				if (!status.needsResolved())
				{
					Node[] nodes = VCSModelUtils.findCachedNodes(new URLMatchesFilter(url));
					
					for (int i = 0; i < nodes.length; i++)
					{
						overlaycache.removeOverlay(SSCM_INFO_TYPE_ID, nodes[i]);
						// Precedence runs modified and old, then modified, old, new, controlled; a
						// status matching none of these ends with no overlay, since the old one
						// was just removed.
						if (status.getIsModified())
						{
							if (status.getIsOld())
							{
								overlaycache.putOverlay(SSCM_INFO_TYPE_ID, nodes[i], CONFLICT_ICON_OVERLAY);
							}
							else
							{
								overlaycache.putOverlay(SSCM_INFO_TYPE_ID, nodes[i], MODIFIED_ICON_OVERLAY);
							}
						}
						else if (status.getIsOld())
						{
							overlaycache.putOverlay(SSCM_INFO_TYPE_ID, nodes[i], OLD_ICON_OVERLAY);
						}
						else if (status.isNew())
						{
							overlaycache.putOverlay(SSCM_INFO_TYPE_ID, nodes[i], UNCONTROLLED_ICON_OVERLAY);
						}
						else if (status.getIsControlled())
						{
							overlaycache.putOverlay(SSCM_INFO_TYPE_ID, nodes[i], CURRENT_ICON_OVERLAY);
						}
					}
					
					// Fired once after all nodes are updated, even when no node matched the URL.
					overlaycache.fireOverlaysChanged();
				}
			}
		}
	}
	
    /**
     * Accepts only a URL equal to the one it was given, so only nodes for that exact file are
     * picked.
     */
    private class URLMatchesFilter implements URLFilter
    {
        private URL m_urltomatch = null;

        public URLMatchesFilter(URL url)
        {
        	m_urltomatch = url;
        }

        public boolean accept(URL url)
        {
            if (url.equals(m_urltomatch))
               return true;
            return false;
        }
     }
}
