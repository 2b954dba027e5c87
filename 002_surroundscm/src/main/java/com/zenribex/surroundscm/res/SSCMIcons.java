/*
 * Loads the plug-in's icons once, when the class is initialised, as shared constants; each
 * constant passes a file name to buildIconPath, which resolves it under the res package on the
 * classpath.
 */
package com.zenribex.surroundscm.res;

import com.zenribex.surroundscm.SSCMTracer;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SSCMIcons
{
    public static final Icon VcsIcon_Zenribex = new ImageIcon(buildIconPath("main.png"));
    public static final Icon VcsIcon_Zenribex48 = new ImageIcon(buildIconPath("main_48x48.png"));
    public static final Icon VcsIcon_Action_None = new ImageIcon(buildIconPath("filenormal.png"));
    public static final Icon VcsIcon_Action_Add = new ImageIcon(buildIconPath("addfile.png"));
    /**
     * This and RemoveFromProject load the same image into separate ImageIcon objects; Checkin and
     * CheckinWithMerge do the same.
     */
    public static final Icon VcsIcon_Action_RemoveFromSCM = new ImageIcon(buildIconPath("removefiles.png"));
    public static final Icon VcsIcon_Action_RemoveFromProject = new ImageIcon(buildIconPath("removefiles.png"));
    public static final Icon VcsIcon_Action_Rename = new ImageIcon(buildIconPath("rename.png"));
    public static final Icon VcsIcon_Action_Get = new ImageIcon(buildIconPath("get.png"));
    public static final Icon VcsIcon_Action_Checkout = new ImageIcon(buildIconPath("checkout.png"));
    public static final Icon VcsIcon_Action_Checkin = new ImageIcon(buildIconPath("checkin.png"));
    public static final Icon VcsIcon_Action_CheckinWithMerge = new ImageIcon(buildIconPath("checkin.png"));
    public static final Icon VcsIcon_Action_UndoCheckout = new ImageIcon(buildIconPath("undocheckout.png"));

    public static URL buildIconPath(String iconName)
    {
        try
        {
            // A null name becomes the text "null" here, giving the path
            // "com/zenribex/surroundscm/res/null" rather than failing.
            String resPath = "com/zenribex/surroundscm/res/".concat(String.valueOf(String.valueOf(iconName)));
            // Returns null if the system class loader finds no resource at that path.
            return ClassLoader.getSystemResource(resPath);
        }
        catch(Exception e)
        {
            // Any exception is written to the error tracer, and the caller receives null instead
            // of a URL.
            e.printStackTrace(SSCMTracer.m_errorTracer);
            return null;
        }
    }
}
