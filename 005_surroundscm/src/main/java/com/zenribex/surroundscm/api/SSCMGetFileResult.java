/*
 * Extends SSCMResult, so a single int version is returned together with the result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetFileResult extends SSCMResult
{
	public int version;
}
