/*
 * Carries an array of SSCMCheckoutInfo entries and a separate count, numOfCheckouts, beside the
 * inherited int result.
 */
package com.zenribex.surroundscm.api;

public class SSCMFileCheckoutInfoResult extends SSCMResult
{
	public SSCMCheckoutInfo[] checkoutInfo;
	public int numOfCheckouts;
}
