/*
 * Holds check-in options. The booleans default to false, and label and state stay null until they
 * are set.
 */
package com.zenribex.surroundscm.api;

public class SSCMCheckinOptions
{
	public String  label;
	public boolean bKeepCheckedOut;
	public String  state;
	public boolean bForceWithoutMerge;
	public boolean bUpdateVersionIfNoChanges;
}
