/*
 * Loads the status overlay icons once, when the class is initialized, resolving each image name as
 * a resource relative to this class's package.
 */
package com.zenribex.surroundscm.jdeveloper.res;

import com.zenribex.surroundscm.SSCMTracer;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Contains Image icon references
 *
 */
public class SurroundSCMOverlays
{
    /**
     * Returns the resource URL. A thrown exception is printed to the error tracer, and null is
     * returned instead.
     */
    public static URL buildIconPath(String p_str)
    {
        try
        {
            return SurroundSCMOverlays.class.getResource(p_str);
        }
        catch (Exception p_exception)
        {
        	p_exception.printStackTrace(SSCMTracer.m_errorTracer);
            return null;
        }
    }

    public static final Icon Overlay_Icon_Current = new ImageIcon(buildIconPath("current.png"));
    public static final Icon Overlay_Icon_Modified = new ImageIcon(buildIconPath("modified.png"));
    public static final Icon Overlay_Icon_Old = new ImageIcon(buildIconPath("old.png"));
    public static final Icon Overlay_Icon_OldModified = new ImageIcon(buildIconPath("old_modified.png"));
    public static final Icon Overlay_Icon_Uncontrolled = new ImageIcon(buildIconPath("uncontrolled.png"));
}
