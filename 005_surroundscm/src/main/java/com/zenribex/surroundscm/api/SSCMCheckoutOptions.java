/*
 * Holds checkout options. version defaults to 0 and timestampType to null unless they are
 * assigned.
 */
package com.zenribex.surroundscm.api;

public class SSCMCheckoutOptions
{
	public boolean bExclusive;
	public int version;
	public SSCMAPI.eTimestampType timestampType;
}
