/*
 * Adds the fixed English text of the NetBeans integration to the strings inherited from
 * SSCMStringTable. Each member is a public static final String, so the compiler copies the value
 * into every class that reads it, and those classes need recompiling after a change here.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.SSCMStringTable;

public class SSCMNBStringTable extends SSCMStringTable
{  
 public static final String m_strStartSurround = "Start Surround SCM";
 public static final String m_strEnable = "Enable Surround SCM";
 public static final String m_strDisable = "Disable Surround SCM";
 /**
  * Most operations come as a Files and Folders pair, mirroring the separate file and folder
  * actions.
  */
 public static final String m_strCheckOutFiles = "Check Out Files";
 public static final String m_strCheckOutFolders = "Check Out Folders";
 public static final String m_strCheckinFiles = "Check In Files";
 public static final String m_strCheckinFolders = "Check In Folders";
 public static final String m_strAddFiles = "Add Files";
 public static final String m_strAddFolders = "Add Folders";
 public static final String m_strGetFiles = "Get Files";
 public static final String m_strGetFolders = "Get Folders";
 public static final String m_strHistory = "History";
 public static final String m_strProperties = "Properties";
 public static final String m_strRemoveFiles = "Remove Files";
 public static final String m_strRemoveFolders = "Remove Folders";
 public static final String m_strRenameFile = "Rename File";
 public static final String m_strRenameFolder = "Rename Folders";
 public static final String m_strDifferences = "Differences";
 public static final String m_strRefreshFiles = "Refresh Files";
 public static final String m_strRefreshFolders = "Refresh Folders";
 public static final String m_strUndoCheckoutFiles = "Undo Check Out Files";
 public static final String m_strUndoCheckoutFolders = "Undo Check Out Folders";
 public static final String m_strSaveDialog_Title = "Save Resources...";
 public static final String m_strSaveDialog_ListName = "List of modified resources";
 public static final String m_strSaveDialog_Save = "Save";
 public static final String m_strSaveDialog_SaveAll = "Save All";
 public static final String m_strHistoryViewDispName = "Surround SCM History";
 public static final String m_strHistoryViewHint = "Open the Surround SCM History window";
 public static final String m_strHistoryView = "History in Netbeans";
 public static final String m_strPropertiesViewDispName = "Surround SCM Properties";
 public static final String m_strPropertiesViewHint = "Open the Surround SCM Properties window.";
 public static final String m_strPropertiesView = "Properties in Netbeans";
 public static final String m_strMessageViewHint = "Open the Surround SCM Messages window";
 public static final String m_strMessageView = "Surround SCM Messages";
 /**
  * These pieces carry their own spaces so they can be joined around an operation name:
  * m_strStartAction_A + "Get Files" + m_strStartAction_B gives "Starting Get Files operation".
  */
 public static final String m_strStartAction_A = "Starting ";
 public static final String m_strStartAction_B = " operation";
 /**
  * The success and failure words are padded on both sides, so "Check In Files" + m_strFailure
  * yields "Check In Files failed " with a trailing space.
  */
 public static final String m_strSuccess = " successful ";
 public static final String m_strFailure = " failed ";
 public static final String m_strChangelist = "Changelists";
 public static final String m_strRefreshProject = "Refresh Project";
 public static final String m_strRefreshAll = "Refresh All";
 public static final String m_strSynchronize = "Sychronize Project";
 /**
  * Starts with a space so it can be appended directly as a suffix, e.g. "History" + m_strLocal
  * gives "History (Local)".
  */
 public static final String m_strLocal = " (Local)";

}
