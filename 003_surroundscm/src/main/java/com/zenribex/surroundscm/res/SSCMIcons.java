/*
 * Loads the plugin's icon images as shared static Icon constants, created once when the class
 * initializes. Each constant turns its file name into a URL through buildIconPath. That method
 * first asks the system class loader for the name under the package path, and otherwise resolves
 * the name relative to this class.
 */
package com.zenribex.surroundscm.res;

import com.zenribex.surroundscm.SSCMTracer;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SSCMIcons
{

	/**
	 * Returns the resource URL for a bare file name such as "main.png", or null when neither
	 * lookup finds it or a lookup throws; the exception is printed to the error tracer instead of
	 * being propagated.
	 */
	public static URL buildIconPath(String strIconName)
	{
		try
		{
			URL url = ClassLoader.getSystemResource(m_strPackage + strIconName);
			// fall back to a lookup relative to this class
			if(url == null)
				url = SSCMIcons.class.getResource(strIconName);
			return url;
		}
		catch(Exception e)
		{
			e.printStackTrace(SSCMTracer.m_errorTracer);
			return null;
		}
	}

	/**
	 * Icons are built in declaration order during class initialization. Some actions share a file
	 * (RemoveFromSCM and RemoveFromProject, Checkin and CheckinWithMerge), but each gets its own
	 * ImageIcon.
	 */
	public static final Icon VcsIcon_Zenribex = new ImageIcon(buildIconPath("main.png"));
	public static final Icon VcsIcon_Zenribex48 = new ImageIcon(buildIconPath("main_48x48.png"));
	public static final Icon VcsIcon_Changelists = new ImageIcon(buildIconPath("changelist.png"));
	public static final Icon VcsIcon_Action_None = new ImageIcon(buildIconPath("filenormal.png"));
	public static final Icon VcsIcon_Action_Add = new ImageIcon(buildIconPath("addfile.png"));
	public static final Icon VcsIcon_Action_RemoveFromSCM = new ImageIcon(buildIconPath("removefiles.png"));
	public static final Icon VcsIcon_Action_RemoveFromProject = new ImageIcon(buildIconPath("removefiles.png"));
	public static final Icon VcsIcon_Action_Rename = new ImageIcon(buildIconPath("rename.png"));
	public static final Icon VcsIcon_Action_Get = new ImageIcon(buildIconPath("get.png"));
	public static final Icon VcsIcon_Action_Checkout = new ImageIcon(buildIconPath("checkout.png"));
	public static final Icon VcsIcon_Action_Checkin = new ImageIcon(buildIconPath("checkin.png"));
	public static final Icon VcsIcon_Action_CheckinWithMerge = new ImageIcon(buildIconPath("checkin.png"));
	public static final Icon VcsIcon_Action_UndoCheckout = new ImageIcon(buildIconPath("undocheckout.png"));
	public static final Icon VcsIcon_Action_History = new ImageIcon(buildIconPath("history.png"));
	public static final Icon VcsIcon_Action_Properties = new ImageIcon(buildIconPath("properties.png"));
	public static final Icon VcsIcon_Action_Differences = new ImageIcon(buildIconPath("differences.png"));
	public static final Icon VcsIcon_Action_PostProject = new ImageIcon(buildIconPath("postproject.png"));
	public static final Icon VcsIcon_Action_PullProject = new ImageIcon(buildIconPath("pullproject.png"));
	public static final Icon VcsIcon_Action_Refresh = new ImageIcon(buildIconPath("refresh.png"));
	public static final Icon VcsIcon_Action_RefreshFile = new ImageIcon(buildIconPath("refreshfile.png"));
	public static final Icon VcsIcon_Action_WorkOnline = new ImageIcon(buildIconPath("configureintegration.png"));
	/**
	 * As a static final String with a literal value, this is a compile-time constant inlined into
	 * buildIconPath, so the icon fields above can use it even though it is declared after them; a
	 * non-constant initializer here would leave it null while they load.
	 */
	public static final String m_strPackage = "com/zenribex/surroundscm/res/";

}
