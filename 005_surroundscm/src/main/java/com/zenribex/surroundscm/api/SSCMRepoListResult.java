/*
 * Carries an SSCMRepo array and a separate numOfRepos count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMRepoListResult extends SSCMResult
{
	public SSCMRepo[] repos;
	public int numOfRepos;
}
