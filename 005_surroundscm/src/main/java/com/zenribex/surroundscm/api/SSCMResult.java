/*
 * Base class whose int result field every Result class in this package inherits by extending it.
 */
package com.zenribex.surroundscm.api;

public class SSCMResult
{
	public int result;
};
