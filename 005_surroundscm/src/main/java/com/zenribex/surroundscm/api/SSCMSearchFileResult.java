/*
 * Carries an SSCMFile array and a separate numOfFiles count beside the inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMSearchFileResult extends SSCMResult
{
	public SSCMFile[] files;
	public int numOfFiles;
}
