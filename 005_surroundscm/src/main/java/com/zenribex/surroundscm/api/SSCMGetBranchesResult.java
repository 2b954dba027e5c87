/*
 * Carries an SSCMBranch array and a separate numOfBranches count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetBranchesResult extends SSCMResult
{
	public SSCMBranch[] branches;
	public int numOfBranches;
}
