/*
 * Holds options for adding a file: a file type, a state name and a label, all in public fields.
 */
package com.zenribex.surroundscm.api;

public class SSCMAddOptions
{
	public SSCMAPI.eFileType fileType;
    public String state;
    public String label;
}
