/*
 * Pairs the inherited int result with one SSCMShareInfo, which stays null until it is assigned.
 */
package com.zenribex.surroundscm.api;

public class SSCMFileShareInfoResult extends SSCMResult
{
	public SSCMShareInfo shareInfo;
}
