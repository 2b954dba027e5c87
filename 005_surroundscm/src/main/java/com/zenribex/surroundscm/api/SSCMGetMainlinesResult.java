/*
 * Carries mainline names as a String array, with a separate count, beside the inherited int
 * result.
 */
package com.zenribex.surroundscm.api;

public class SSCMGetMainlinesResult extends SSCMResult
{
	public String[] Mainlines;
	public int numOfMainlines;
}
