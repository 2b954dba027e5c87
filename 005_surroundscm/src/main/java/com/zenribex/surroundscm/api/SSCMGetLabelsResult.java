/*
 * Carries an SSCMLabel array and a separate numOfLabels count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetLabelsResult extends SSCMResult
{
	public SSCMLabel[] labels;
	public int numOfLabels;
};
