/*
 * Plain record of one branch, with its status flags, branch type, comment, name and owner, all
 * read and written through public fields.
 */
package com.zenribex.surroundscm.api;

public class SSCMBranch
{
	public boolean  bActive;
	public boolean  bCacheOnDemand;
	public SSCMAPI.eSSCMBranchType  branchType;
	public boolean  bFrozen;
	public boolean  bHidden;
	public boolean  bIsMainline;
	public boolean  bIsRemoved;
	public String	comment;
	public String	name;
	public String	owner;
};
