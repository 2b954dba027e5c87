/*
 * Describes one label: its branch, name, description, owner and creation time, with hidden and
 * global flags.
 */
package com.zenribex.surroundscm.api;

import java.util.Date;

public class SSCMLabel
{
	public String			branchName;
	public String			name;
	public String			description;
	public String			owner;
	public Date			datetimeCreated;
	public boolean				bIsHidden;
	public boolean				bIsGlobal;
}
