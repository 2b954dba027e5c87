/*
 * Pairs the inherited int result with one SSCMFile in Props, which stays null until it is
 * assigned.
 */
package com.zenribex.surroundscm.api;

public class SSCMFilePropertiesResult extends SSCMResult
{
	public SSCMFile Props;
};
