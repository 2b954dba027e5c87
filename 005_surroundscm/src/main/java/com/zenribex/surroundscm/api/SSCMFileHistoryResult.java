/*
 * Carries an SSCMFileHistoryItem array and a separate count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMFileHistoryResult extends SSCMResult
{
	public SSCMFileHistoryItem[] historyItems;
	public int numOfHistoryItems;
}
