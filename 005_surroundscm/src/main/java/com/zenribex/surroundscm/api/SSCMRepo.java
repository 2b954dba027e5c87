/*
 * Summarizes a repository: branch, repository, totals and removed counts for subrepositories and
 * files, and a comment.
 */
package com.zenribex.surroundscm.api;

public class SSCMRepo
{
	public String	branch;
	public String	repository;
	public int	totalSubrepositories;
	public int	removedSubrepositories;
	public int	totalFiles;
	public int	removedFiles;
	public String	comment;
}
