/*
 * One file entry in a changelist: its repository, name, version, action and comment.
 */
package com.zenribex.surroundscm.api;

public class SSCMChangelistFile
{
	public String repository;
	public String name;
	public int version;
	public String action;
	public String comment;
};
