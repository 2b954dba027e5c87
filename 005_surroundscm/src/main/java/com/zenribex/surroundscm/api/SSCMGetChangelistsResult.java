/*
 * Carries an SSCMChangelist array in list and a separate count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetChangelistsResult extends SSCMResult
{
	public SSCMChangelist[] list;
	public int numOfChangelists;
}
