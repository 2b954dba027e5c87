/*
 * Describes sharing for a file: a base flag, the base share, and the shared file names with a
 * separate count.
 */
package com.zenribex.surroundscm.api;

public class SSCMShareInfo
{
	public boolean bIsBase;
	public String baseShare;
	public String[] sharedFiles;
	public int numOfSharedFiles;
}
