/*
 * Collects the image resources of the Surround SCM NetBeans module in one static holder:
 * class-path resource names for action icons, three ready Icon objects, and status and view
 * images. The images are loaded once while the class initializes and are handed out through
 * getters. Every member is static, so all callers share the same images and no instance is needed.
 * buildIconPath resolves a bare file name against the same resource folder and yields a URL, or
 * null when the resource is missing or the lookup throws.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.SSCMTracer;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.util.Utilities;

/**
 * There is no per-instance state; the images load during class initialization, which reading one
 * of the compile-time String constants alone does not trigger.
 */
public class SSCMNBIcons
{
 /**
  * Folder prefix that buildIconPath prepends. It has no leading slash because class-loader
  * resource names are written without one, and it ends in a slash so a bare name such as
  * checkin.png joins directly.
  */
 public static final String m_strPackage = "com/zenribex/surroundscm/res/";
 /**
  * The VcsIconPath constants are full resource names rather than bare file names, so they go
  * straight to a resource loader; passing one to buildIconPath would repeat the folder prefix.
  */
 public static final String VcsIconPath_Action_None = "com/zenribex/surroundscm/res/filenormal.png";

 /**
  * Several actions share one file: the RemoveFromSCM, RemoveFromProject and Remove paths all name
  * removefiles.png, and CheckinWithMerge names the same checkin.png as Checkin, so replacing one
  * of those files changes every action that uses it.
  */
 public static final String VcsIconPath_Action_RemoveFromSCM = "com/zenribex/surroundscm/res/removefiles.png";
 public static final String VcsIconPath_Action_RemoveFromProject = "com/zenribex/surroundscm/res/removefiles.png";
 public static final String VcsIconPath_Action_CheckinWithMerge = "com/zenribex/surroundscm/res/checkin.png";
 public static final String VcsIconPath_Action_PostProject = "com/zenribex/surroundscm/res/postproject.png";
 public static final String VcsIconPath_Action_PullProject = "com/zenribex/surroundscm/res/pullproject.png";
 public static final String VcsIconPath_Action_RefreshFile = "com/zenribex/surroundscm/res/refreshfile.png";
 public static final String VcsIconPath_Action_WorkOnline = "com/zenribex/surroundscm/res/configureintegration.png";

 /**
  * From here most paths come in pairs, a base file and a _24x24 file with the same stem; a new
  * action needs both entries if it is to have both variants.
  */
 public static final String VcsIconPath_Action_Main = "com/zenribex/surroundscm/res/main.png";
 public static final String VcsIconPath_Action_Main_24x24 = "com/zenribex/surroundscm/res/main_24x24.png";
 public static final String VcsIconPath_Action_Disable = "com/zenribex/surroundscm/res/disconnectproject.png";
 public static final String VcsIconPath_Action_Messages = "com/zenribex/surroundscm/res/listview.png";
 public static final String VcsIconPath_Action_Add = "com/zenribex/surroundscm/res/addfile.png";
 public static final String VcsIconPath_Action_Add_24x24 = "com/zenribex/surroundscm/res/addfile_24x24.png";
 public static final String VcsIconPath_Action_Remove = "com/zenribex/surroundscm/res/removefiles.png";
 public static final String VcsIconPath_Action_Remove_24x24 = "com/zenribex/surroundscm/res/removefiles_24x24.png";
 public static final String VcsIconPath_Action_Rename = "com/zenribex/surroundscm/res/rename.png";
 public static final String VcsIconPath_Action_Rename_24x24 = "com/zenribex/surroundscm/res/rename_24x24.png";
 public static final String VcsIconPath_Action_Get = "com/zenribex/surroundscm/res/get.png";
 public static final String VcsIconPath_Action_Get_24x24 = "com/zenribex/surroundscm/res/get_24x24.png";
 public static final String VcsIconPath_Action_Changelist = "com/zenribex/surroundscm/res/changelist.png";
 public static final String VcsIconPath_Action_Changelist_24x24 = "com/zenribex/surroundscm/res/changelist_24x24.png";
 public static final String VcsIconPath_Action_Checkout = "com/zenribex/surroundscm/res/checkout.png";
 public static final String VcsIconPath_Action_Checkout_24x24 = "com/zenribex/surroundscm/res/checkout_24x24.png";
 public static final String VcsIconPath_Action_Checkin = "com/zenribex/surroundscm/res/checkin.png";
 public static final String VcsIconPath_Action_Checkin_24x24 = "com/zenribex/surroundscm/res/checkin_24x24.png";
 public static final String VcsIconPath_Action_UndoCheckout = "com/zenribex/surroundscm/res/undocheckout.png";
 public static final String VcsIconPath_Action_UndoCheckout_24x24 = "com/zenribex/surroundscm/res/undocheckout_24x24.png";
 public static final String VcsIconPath_Action_History = "com/zenribex/surroundscm/res/history.png";
 public static final String VcsIconPath_Action_History_24x24 = "com/zenribex/surroundscm/res/history_24x24.png";
 public static final String VcsIconPath_Action_Properties = "com/zenribex/surroundscm/res/properties.png";
 public static final String VcsIconPath_Action_Properties_24x24 = "com/zenribex/surroundscm/res/properties_24x24.png";
 public static final String VcsIconPath_Action_Differences = "com/zenribex/surroundscm/res/differences.png";
 public static final String VcsIconPath_Action_Differences_24x24 = "com/zenribex/surroundscm/res/differences_24x24.png";
 public static final String VcsIconPath_Action_Refresh = "com/zenribex/surroundscm/res/refresh.png";
 public static final String VcsIconPath_Action_Refresh_24x24 = "com/zenribex/surroundscm/res/refresh_24x24.png";
 
 /**
  * Unlike the path constants, these three fields hold ready Icon objects built during class
  * initialization. The Messages icon reads listview.gif, a different resource from the
  * listview.png named by VcsIconPath_Action_Messages.
  */
 public static final Icon VcsIcon_Action_Messages = 
  new ImageIcon(Utilities.loadImage("com/zenribex/surroundscm/res/listview.gif"));
 public static final Icon VcsIcon_Action_History = 
  new ImageIcon(Utilities.loadImage("com/zenribex/surroundscm/res/history.png"));
 public static final Icon VcsIcon_Action_Properties = 
  new ImageIcon(Utilities.loadImage("com/zenribex/surroundscm/res/properties.png"));
  
 // Add more file/folder status icons here //
 private static final Image VcsImage_Status_Controlled  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/controlled.gif", true);
 /**
  * The status images are loaded with the localized flag set, which lets the NetBeans loader pick a
  * locale-specific variant of a resource when one exists. They are private and reached only
  * through the getters below.
  */
 private static final Image VcsImage_Status_NotControlled  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/notcontrolled.gif", true);
 private static final Image VcsImage_Status_CheckedOutExclusive  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/filecheckedoutx.gif", true);
 private static final Image VcsImage_Status_CheckedOutMulti  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/filecheckedoutmulti.gif", true);
 private static final Image VcsImage_Status_CheckedOut  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/checkedout.gif", true);
 private static final Image VcsImage_Status_Modified  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/modified.gif", true);
 private static final Image VcsImage_Status_Old  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/old.gif", true);
 private static final Image VcsImage_Status_Unknown  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/unknown.gif", true);
 private static final Image VcsImage_Status_Shared  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/share.gif", true);
 private static final Image VcsImage_Status_Blank  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/clear_small.png", true);
 /**
  * The Main, History, Messages and Properties images read the same png files as the matching path
  * constants, giving callers an Image instead of a name or an Icon.
  */
 private static final Image VcsImage_Main  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/main.png", true);
 private static final Image VcsImage_History  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/history.png", true);
 private static final Image VcsImage_Messages  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/listview.png", true);
 private static final Image VcsImage_Properties  = 
  Utilities.loadImage("com/zenribex/surroundscm/res/properties.png", true);
 
 /**
  * Each getter returns the field itself, so every call yields the same Image loaded at class
  * initialization; nothing is reloaded or copied.
  */
 public static Image getImage_Status_Controlled() { return VcsImage_Status_Controlled; }
 public static Image getImage_Status_NotControlled() { return VcsImage_Status_NotControlled; }
 public static Image getImage_Status_CheckedOutExclusive() { return VcsImage_Status_CheckedOutExclusive; }
 public static Image getImage_Status_CheckedOutMulti() { return VcsImage_Status_CheckedOutMulti; }
 public static Image getImage_Status_CheckedOut() { return VcsImage_Status_CheckedOut; }
 public static Image getImage_Status_Modified() { return VcsImage_Status_Modified; }
 public static Image getImage_Status_Old() { return VcsImage_Status_Old; }
 public static Image getImage_Status_Unknown() { return VcsImage_Status_Unknown; }
 public static Image getImage_Status_Shared() { return VcsImage_Status_Shared; }
 public static Image getImage_Status_Blank() { return VcsImage_Status_Blank; }
 public static Image getImage_Main() { return VcsImage_Main; }
 public static Image getImage_History() { return VcsImage_History; }
 public static Image getImage_Properties() { return VcsImage_Properties; }
 public static Image getImage_Messages() { return VcsImage_Messages; }
  
 
 /**
  * Turns a bare file name into a URL by prefixing m_strPackage, so "history.png" becomes
  * com/zenribex/surroundscm/res/history.png, and then asks the system class loader for it. Callers
  * must check for null, which comes back both when no such resource exists and when the lookup
  * throws.
  */
 public static URL buildIconPath(String strIconName)
  {
   // The system class loader is used rather than this class's own loader, so the lookup succeeds
   // only if the resource is visible on the system class path.
   try
    { return ClassLoader.getSystemResource(m_strPackage + strIconName); }
   catch(Exception exception)
    { exception.printStackTrace(SSCMTracer.m_errorTracer);  }
   
   // Reached only after an exception, whose stack trace has already gone to
   // SSCMTracer.m_errorTracer.
   return null;
  }

}
