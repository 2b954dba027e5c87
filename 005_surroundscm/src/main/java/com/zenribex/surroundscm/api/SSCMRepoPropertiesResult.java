/*
 * Pairs the inherited int result with one SSCMRepo in props, which stays null until it is
 * assigned.
 */
package com.zenribex.surroundscm.api;

public class SSCMRepoPropertiesResult extends SSCMResult
{
	public SSCMRepo props;
};
