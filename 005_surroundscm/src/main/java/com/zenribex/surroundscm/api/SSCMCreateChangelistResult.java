/*
 * Extends SSCMResult, so a changeListID travels together with the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMCreateChangelistResult extends SSCMResult
{
	public int changeListID;
}
