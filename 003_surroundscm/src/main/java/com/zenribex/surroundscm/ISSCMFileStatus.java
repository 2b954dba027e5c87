package com.zenribex.surroundscm;

/**
 * Interface for obtaining status of a particular file that may be under
 * source code control in a repository.  This interface will indicate what 
 * operations and services are availble for a particular file.  This file 
 * status object will reflect the file status at time of creation.  If the 
 * file status changes in the repository, the current instance of the objects 
 * of methods may be invalid and should instead have its value reset to what
 * is known about the object's state at a give time.
 *
 */
public interface ISSCMFileStatus
{
    public static final int SccStatus_Unknown = 0x0000;
    public static final int SccStatus_NotControlled = 0x0001;
    public static final int SccStatus_Controlled = 0x0002;
    public static final int SccStatus_Modified = 0x0004;
    public static final int SccStatus_Old = 0x0008;  
    public static final int SccStatus_CheckedOut = 0x0010;
    public static final int SccStatus_CheckedOutMulti = 0x0020;
    public static final int SccStatus_CheckedOutByUser = 0x0040;
    public static final int SccStatus_CheckedOutExclusive = 0x0080;  
    public static final int SccStatus_Shared = 0x0100;
    public static final int SccStatus_DeletedFromSCM = 0x0200;
    public static final int SccStatus_DeletedFromProject = 0x0400;
    public static final int SccStatus_Missing = 0x0800;
    public static final int SccStatus_RenamedInSCM = 0x1000;
    public static final int SccStatus_RenamedInProject = 0x2000;    
    public static final int SccStatus_EclipseUnknown = 0x4000;

//Action values
    public static final int SccAction_Add = 1;
    public static final int SccAction_RemoveFromSCM = 2;
    public static final int SccAction_RemoveFromProject = 3;
    public static final int SccAction_RenameInSCM = 4;
    public static final int SccAction_Get = 5;
    public static final int SccAction_Checkout = 6;
    public static final int SccAction_Checkin = 7;
    public static final int SccAction_CheckinWithMerge = 8;
    public static final int SccAction_UndoCheckout = 9;
    public static final int SccAction_RenameInProject = 10;  
       
//Action Descriptions 
    public static final String SccAction_Desc_Add
       = "Add";
    public static final String SccAction_Desc_RemoveFromSCM
        = "Remove from Surround";
    public static final String SccAction_Desc_RemoveFromProject
        = "Remove from project";
    public static final String SccAction_Desc_RenameInSCM
        = "Rename in Surround";
    public static final String SccAction_Desc_Get
        = "Get";
    public static final String SccAction_Desc_Checkout
        = "Check Out";
    public static final String SccAction_Desc_Checkin
        = "Check In";
    public static final String SccAction_Desc_CheckinWithMerge
        = "Check In with merge";
    public static final String SccAction_Desc_UndoCheckout
        = "Undo Check Out";
    public static final String SccAction_Desc_RenameInProject
        = "Rename in project";
        
    //Action Description Tool Tips
    public static final String SccAction_ToolTip_Add
       = "Add to Surround SCM";
    public static final String SccAction_ToolTip_RemoveFromSCM
        = "Remove from Surround SCM";
    public static final String SccAction_ToolTip_RemoveFromProject
        = "Remove from JBuilder project";
    public static final String SccAction_ToolTip_RenameInSCM
        = "Rename in Surround SCM";
    public static final String SccAction_ToolTip_Get
        = "Get lastest from Surround SCM";
    public static final String SccAction_ToolTip_Checkout
        = "Check Out from Surrond SCM";
    public static final String SccAction_ToolTip_Checkin
        = "Check In to Surrond SCM";
    public static final String SccAction_ToolTip_CheckinWithMerge
        = "Check In to Surrond SCM";
    public static final String SccAction_ToolTip_UndoCheckout
        = "Undo Check Out in Surrond SCM";
    public static final String SccAction_ToolTip_RenameInProject
        = "Rename in JBuilder project"; 
        
    /**
     * Get the status
     */
    public int getStatus();
    
    /**
     * Set the status
     */
    public void setStatus(int p_iStatus);
    
    /**
     * @returns true if file is modified in source control
     */
    public boolean isModifiedInVCS();
    
    /**
     * @returns true if file is modified locally
     */
    public boolean isModifiedLocally();
    
    /**
     * @returns true if file is new to source control
     */
    public boolean isNew();
    
    /**
     * Set the filename
     */
    public void setFilename(String p_str);
    
    /**
     * Get the filename
     */
    public String getFilename();
 
    /**
     * @returns true if file is controled
     */
    public boolean getIsControlled();
 
    /**
     * @returns true if the file is not checked in
     */
    public boolean getIsModified();
 
    /**
     * @returns true if file is old
     */
    public boolean getIsOld();
 
    /**
     * @returns true if file is shared
     */
    public boolean getIsShared();
 
    /**
     * @returns true if file is checked out
     */
    public boolean getIsCheckedOut();
 
    /**
     * @returns true if file is missing
     */
    public boolean getIsMissing();
 
    /**
     * @returns true if file is checked out multiple times
     */
    public boolean getIsCheckedOutMultiple();
 
    /**
     * @returns true if the file is checked out exclusively and
     * the user can't check it out
     */
    public boolean getIsCheckedOutExclusive();

    /**
     * @returns true if the file is checked out by the user
     */
    public boolean getIsCheckedOutByUser();

    /**
     * @returns true if file has been removed from source control
     */
    public boolean getIsRemovedFromSCM();

    /**
     * @returns true if file has been removed from project
     */
    public boolean getIsRemovedFromProject();

    /**
     * @returns true if file has been renamed in source control
     */
    public boolean getIsRenamedInSCM();

    /**
     * @returns true if file has been renamed
     */
    public boolean getIsRenamedInProject();
    
    /**
     * @returns true if a check out/lock is needed to 
     * perform the action specified while keeping the project
     * stable.  This is specific to VC file merging requirements.
     */
    public boolean needsResolved();
    
}
