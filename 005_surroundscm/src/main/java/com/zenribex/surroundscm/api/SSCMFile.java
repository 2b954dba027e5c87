/*
 * Holds the properties of one file: branch, repository, name, custom fields, timestamps, size,
 * version, state, type, keyword mode and share flag. numOfCustomFields is stored apart from the
 * customFields array, so set the two together.
 */
package com.zenribex.surroundscm.api;

import java.util.Date;

public class SSCMFile
{
	public String	branch;
	public String	repository;
	public String	name;
	public SSCMCustomField[]	customFields;
	public Date	lastCheckedIn;
	public Date	lastModified;
	public long	size;
	public int	version;
	public int	numOfCustomFields;
	public String			state;
	public SSCMAPI.eFileType		fileType;
	public SSCMAPI.eExpandKeywordsType	expandKeywords;
	public boolean			bIsShared;
};
