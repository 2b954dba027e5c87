package com.zenribex.surroundscm.api;

// Operation Context
public class SSCMContext
{
	/**
	The cookie identifying the server connection to use.
    */
    public int cookie;

	/**
	Full path to the mainline.
    */
    public String Mainline;
	/**
	Branch name.
    */
    public String Branch;
}
