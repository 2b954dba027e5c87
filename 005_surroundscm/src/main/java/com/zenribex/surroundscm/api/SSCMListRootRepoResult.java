/*
 * Holds the inherited int result and a single rootRepo string.
 */
package com.zenribex.surroundscm.api;

public class SSCMListRootRepoResult extends SSCMResult
{
	public String rootRepo;
}
