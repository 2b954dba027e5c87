/*
 * Carries an SSCMState array and a separate numOfStates count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetStatesResult extends SSCMResult
{
	public SSCMState[] states;
	public int numOfStates;
}
