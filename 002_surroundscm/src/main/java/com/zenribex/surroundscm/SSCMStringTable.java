/*
 * Holds the fixed user-facing text of the integration as public static constants, grouped by use:
 * connection results, product identity, project wizard labels, a generic native-call error, long
 * and short file-status descriptions, and the start and failure messages for each commit action.
 * Nothing here is computed. Every value is a compile-time constant, so Java copies it into each
 * class that references it, and a changed value only reaches those classes when they are
 * recompiled too.
 */
package com.zenribex.surroundscm;

//------------------------------------------------------------------------------------------------------------
//
// Title:       SSCMStringTable - String Table
//
// Description:
//
//  This class maintains a list of the string values used in the support classes.
//
//------------------------------------------------------------------------------------------------------------

public class SSCMStringTable
{

	//--------------------------------------------------------------------------------------------------------
	// Connection status strings

	static public final String m_strConnect_Error		= "Unable to connect to Surround SCM for unknown reason";
	/**
	 * Together with the connection error text above, these are the two connection-status messages
	 * defined here.
	 */
	static public final String m_strConnect_Success		= "Connection to Surround SCM succeeded";

	//--------------------------------------------------------------------------------------------------------
	// Version strip Product strings

	static public final String m_strProductName			= "Surround SCM";
	static public final String m_strProductDescription	= "Surround SCM integration into JBuilder";

	//--------------------------------------------------------------------------------------------------------
	// Project wizard strings

	static public final String m_strWizard_ConfigureProject = "Configure project integration with Surround SCM";
	/**
	 * With the configure-integration label above, these name the project wizard's three
	 * operations: configuring, adding the project's files to the server, and getting them from it.
	 */
	static public final String m_strWizard_AddProject		= "Add project's files to Surround SCM";
	static public final String m_strWizard_GetProject		= "Get project's files from Surround SCM";


	//--------------------------------------------------------------------------------------------------------
	// Generic Error strings

	static public final String  m_strError_UnknownJNIError = "Call to Surround generated an unknown error";

	//--------------------------------------------------------------------------------------------------------
	// File Status strings

	static public final String m_strFileStatusDesc_Unknown				= "unknown";
	/**
	 * Long status descriptions give one phrase for each state a local file can be in relative to
	 * the server. The unknown case above is lowercase, like the brief forms.
	 */
	static public final String m_strFileStatusDesc_NotControlled		= "Not under source control";
	static public final String m_strFileStatusDesc_RemovedFromSCM		= "File removed from Surround SCM";
	static public final String m_strFileStatusDesc_RemovedFromProject	= "File removed from JBuilder project";
	static public final String m_strFileStatusDesc_Modified				= "Local copy has been modified";
	static public final String m_strFileStatusDesc_ModifiedOld			= "Local copy is old and has been modified";
	static public final String m_strFileStatusDesc_Old					= "Local copy is old";
	static public final String m_strFileStatusDesc_Latest				= "Local copy is up-to-date";
	static public final String m_strFileStatusDesc_Missing				= "Local file is missing";

	/**
	 * Short status tags for compact display. The unknown tag has the same text as its long form,
	 * so the two can't be told apart by value.
	 */
	static public final String m_strFileStatusBriefDesc_Unknown				= "unknown";
	static public final String m_strFileStatusBriefDesc_Modified			= "modified";
	static public final String m_strFileStatusBriefDesc_ModifiedOld			= "modified & old";
	static public final String m_strFileStatusBriefDesc_Old					= "old";
	static public final String m_strFileStatusBriefDesc_Latest				= "current";
	static public final String m_strFileStatusBriefDesc_Missing				= "missing";
	static public final String m_strFileStatusBriefDesc_Controlled			= "controlled";
	static public final String m_strFileStatusBriefDesc_NotControlled		= "not-controlled";
	/**
	 * Check-out tags combine who holds the file with the kind of check-out: CO-user, CO-user-ex
	 * and CO-multi for the current user, and the CO-other variants for someone else. Note that the
	 * current user's multiple check-out tag omits the word user.
	 */
	static public final String m_strFileStatusBriefDesc_CheckedoutByUser			= "CO-user";
	static public final String m_strFileStatusBriefDesc_CheckedoutExclusiveByUser	= "CO-user-ex";
	static public final String m_strFileStatusBriefDesc_CheckedoutMultiByUser		= "CO-multi";
	static public final String m_strFileStatusBriefDesc_CheckedoutByOther			= "CO-other";
	static public final String m_strFileStatusBriefDesc_CheckedoutExclusiveByOther	= "CO-other-ex";
	static public final String m_strFileStatusBriefDesc_CheckedoutMultiByOther		= "CO-other-multi";


	//--------------------------------------------------------------------------------------------------------
	// Commit Status strings

	static public final String m_strCommitAction_Unknown              = "Unknown action request for file - ";
    /**
     * Progress messages come in Started and Failed pairs, one pair per action. Each ends in ' - ',
     * so whatever is joined after it, a file name or a result code, reads as label and value, for
     * example Add failed with result code - followed by the code.
     */
    static public final String m_strCommitAction_AddStarted           = "Add file - ";
    static public final String m_strCommitAction_AddFailed            = "Add failed with result code - ";
    static public final String m_strCommitAction_RemoveFromSCMStarted = "Remove file from Surround - ";
    static public final String m_strCommitAction_RemoveFromSCMFailed  = "Remove failed with result code - ";
    static public final String m_strCommitAction_RemoveFromProjectStarted = "Remove file from JBuilder project - ";
    /**
     * Same text as the Surround removal failure above, so the message alone does not show which of
     * the two removals failed.
     */
    static public final String m_strCommitAction_RemoveFromProjectFailed  = "Remove failed with result code - ";
    static public final String m_strCommitAction_RenameStarted        = "Rename file - ";
    static public final String m_strCommitAction_RenameFailed         = "Rename failed with result code - ";
    static public final String m_strCommitAction_GetStarted           = "Get file - ";
    static public final String m_strCommitAction_GetFailed            = "Get failed with result code - ";
    static public final String m_strCommitAction_CheckoutStarted      = "Check Out file - ";
    static public final String m_strCommitAction_CheckoutFailed       = "Check Out failed with result code - ";
    static public final String m_strCommitAction_CheckinStarted       = "Check In file - ";
    static public final String m_strCommitAction_CheckinFailed        = "Check In failed with result code - ";
    static public final String m_strCommitAction_UncheckoutStarted    = "UnCheckout file - ";
    static public final String m_strCommitAction_UncheckoutFailed     = "Undo Checkout failed with result code - ";

	//--------------------------------------------------------------------------------------------------------
	// Progress bar values

	static public final int m_iProgressCnt = 50;

}
