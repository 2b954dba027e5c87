/*
 * Describes one checkout of a file: when, by whom, from which computer and location, at which
 * version, and whether it is exclusive.
 */
package com.zenribex.surroundscm.api;

import java.util.Date;

public class SSCMCheckoutInfo
{
	public Date	checkoutTime;
	public String	comments;
	public String	computer;
	public String	location;
	public String	username;
	public int	version;
	public boolean		bExclusive;
};
