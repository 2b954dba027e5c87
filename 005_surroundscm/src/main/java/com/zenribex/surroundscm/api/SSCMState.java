/*
 * Holds one state's description, name and integer stateID.
 */
package com.zenribex.surroundscm.api;

public class SSCMState
{
	public String description;
	public String name;
	public int stateID;
}
