/*
 * Holds a single flag for undoing a checkout, which defaults to false when it is not set.
 */
package com.zenribex.surroundscm.api;

public class SSCMUndoCheckoutOptions
{
	public boolean bRemoveFromChangelistIfNeeded;
}
