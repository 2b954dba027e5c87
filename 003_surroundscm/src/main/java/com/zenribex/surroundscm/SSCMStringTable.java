/*
 * Collects user-facing text and one int as public static final constants. These cover the product
 * name and description, a client data file name, long and brief file-status labels, progress-log
 * prefixes for each commit action, wizard titles and connection messages. All are compile-time
 * constants, so javac copies their values into every class that reads them. After changing one,
 * those classes must be recompiled, or they keep showing the old value.
 */
package com.zenribex.surroundscm;

public class SSCMStringTable {
    public final static int        m_iProgressCnt = 50 ;
    public final static String     m_strProductName = "Surround SCM" ;
    public final static String     m_strProductDescription = "Surround SCM integration into JBuilder" ;
    /**
     * A dot-prefixed file name; m_strFileStatusDesc_ClientHF and m_strFileStatusBriefDesc_ClientHF
     * below are the labels that share its suffix.
     */
    public final static String     m_strClientHF = ".MySCMServerInfo" ;

    /**
     * Twelve long descriptions stand against sixteen brief labels below. Both sets share Unknown,
     * NotControlled, Modified, ModifiedOld, Old, Latest, Missing and ClientHF. The four removed
     * and renamed cases have long forms only, while Controlled, Renamed and the six checked-out
     * cases have brief forms only.
     */
    public final static String     m_strFileStatusDesc_Unknown = "unknown" ;
    public final static String     m_strFileStatusDesc_NotControlled = "Not under source control" ;
    public final static String     m_strFileStatusDesc_RemovedFromSCM = "File removed from Surround SCM" ;
    public final static String     m_strFileStatusDesc_RemovedFromProject = "File removed from JBuilder project" ;
    public final static String     m_strFileStatusDesc_RenamedInSCM = "File renamed in Surround SCM" ;
    public final static String     m_strFileStatusDesc_RenamedInProject = "File renamed in JBuilder project" ;
    public final static String     m_strFileStatusDesc_Modified = "Local copy has been modified" ;
    public final static String     m_strFileStatusDesc_ModifiedOld = "Local copy is old and has been modified" ;
    public final static String     m_strFileStatusDesc_Old = "Local copy is old" ;
    public final static String     m_strFileStatusDesc_Latest = "Local copy is up-to-date" ;
    public final static String     m_strFileStatusDesc_Missing = "Local file is missing" ;
    public final static String     m_strFileStatusDesc_ClientHF = "Surround SCM client data file" ;

    /**
     * The brief forms do not always echo the long wording: Latest reads "current" here but
     * "up-to-date" above. The checked-out labels vary by user versus other and by exclusive or
     * multi, as in CO-user-ex.
     */
    public final static String     m_strFileStatusBriefDesc_Unknown = "unknown" ;
    public final static String     m_strFileStatusBriefDesc_Modified = "modified" ;
    public final static String     m_strFileStatusBriefDesc_ModifiedOld = "modified & old" ;
    public final static String     m_strFileStatusBriefDesc_Old = "old" ;
    public final static String     m_strFileStatusBriefDesc_Latest = "current" ;
    public final static String     m_strFileStatusBriefDesc_Missing = "missing" ;
    public final static String     m_strFileStatusBriefDesc_Controlled = "controlled" ;
    public final static String     m_strFileStatusBriefDesc_NotControlled = "not-controlled" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutByUser = "CO-user" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutExclusiveByUser = "CO-user-ex" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutMultiByUser = "CO-multi" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutByOther = "CO-other" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutExclusiveByOther = "CO-other-ex" ;
    public final static String     m_strFileStatusBriefDesc_CheckedoutMultiByOther = "CO-other-multi" ;
    public final static String     m_strFileStatusBriefDesc_Renamed = "renamed" ;
    public final static String     m_strFileStatusBriefDesc_ClientHF = "client-hf" ;

    /**
     * Each string ends in " - ", so a caller appends a file name to a Started prefix or a result
     * code to a Failed prefix, as the texts themselves state. Several Failed texts are identical:
     * both remove failures, and all three rename failures. A log line alone therefore does not
     * show which variant failed.
     */
    public final static String 	   m_strCommitAction_Unknown = "Unknown action request for file - " ;
    public final static String 	   m_strCommitAction_AddStarted = "Add file - " ;
    public final static String 	   m_strCommitAction_AddFailed = "Add failed with result code - " ;
    public final static String 	   m_strCommitAction_RemoveFromSCMStarted = "Remove file from Surround - " ;
    public final static String 	   m_strCommitAction_RemoveFromSCMFailed = "Remove failed with result code - " ;
    public final static String 	   m_strCommitAction_RemoveFromProjectStarted = "Remove file from JBuilder project - " ;
    public final static String 	   m_strCommitAction_RemoveFromProjectFailed = "Remove failed with result code - " ;
    public final static String 	   m_strCommitAction_RenameInSCMStarted = "Rename file in Surround - " ;
    public final static String 	   m_strCommitAction_RenameInSCMFailed = "Rename failed with result code - " ;
    public final static String 	   m_strCommitAction_RenameInProjectStarted = "Rename file in JBuilder project - " ;
    public final static String 	   m_strCommitAction_RenameInProjectFailed = "Rename failed with result code - " ;
    public final static String 	   m_strCommitAction_RenameStarted = "Rename file - " ;
    public final static String 	   m_strCommitAction_RenameFailed = "Rename failed with result code - " ;
    public final static String 	   m_strCommitAction_GetStarted = "Get file - " ;
    public final static String 	   m_strCommitAction_GetFailed = "Get failed with result code - " ;
    public final static String 	   m_strCommitAction_CheckoutStarted = "Check Out file - " ;
    public final static String 	   m_strCommitAction_CheckoutFailed = "Check Out failed with result code - " ;
    public final static String 	   m_strCommitAction_CheckinStarted = "Check In file - " ;
    public final static String 	   m_strCommitAction_CheckinFailed = "Check In failed with result code - " ;
    public final static String 	   m_strCommitAction_UncheckoutStarted = "UnCheckout file - " ;
    public final static String 	   m_strCommitAction_UncheckoutFailed = "Undo Checkout failed with result code - " ;
	
	/**
	 * Titles for the configure, post and pull wizards.
	 */
	public final static String     m_strWizard_ConfigureProject = "Configure project integration with Surround SCM" ;
	public final static String     m_strWizard_AddProject = "Post Project to Surround SCM" ;
	public final static String     m_strWizard_GetProject = "Pull Project from Surround SCM" ;
	/**
	 * A general error text for a failed native call, followed by the failure and success texts of
	 * a connection attempt.
	 */
	public final static String     m_strError_UnknownJNIError = "Call to Surround generated an unknown error" ;
    public final static String     m_strConnect_Error = "Unable to connect to Surround SCM for unknown reason" ;
    public final static String     m_strConnect_Success = "Connection to Surround SCM succeeded" ;
}
