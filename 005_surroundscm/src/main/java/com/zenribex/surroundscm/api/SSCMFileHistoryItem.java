/*
 * One history entry for a file: the action with its version and branch, then the file version,
 * user, date and comment.
 */
package com.zenribex.surroundscm.api;

import java.util.Date;

public class SSCMFileHistoryItem
{
	public SSCMAPI.eFileAction	action;
	public int	actionVersion;
	public String	actionBranch;
	public int	version;
	public String	username;
	public Date	date;
	public String	comment;
}
