/*
 * Pairs the inherited int result with one SSCMBranch, which stays null until it is assigned.
 */
package com.zenribex.surroundscm.api;

public class SSCMBranchPropertiesResult extends SSCMResult
{
	public SSCMBranch branch;
};
