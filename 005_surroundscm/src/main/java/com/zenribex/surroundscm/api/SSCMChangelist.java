/*
 * Groups a changelist's branch, ID, creator, computer, creation time and file entries. numOfFiles
 * is stored apart from the files array, so set the two together.
 */
package com.zenribex.surroundscm.api;

import java.util.Date;

public class SSCMChangelist
{
	public String			branchName;
	public int			changeListID;
	public int			numOfFiles;
	public Date			createdTimestamp;
	public String			user;
	public String			computer;
	public String			name;
	public SSCMChangelistFile[]	files;
}
