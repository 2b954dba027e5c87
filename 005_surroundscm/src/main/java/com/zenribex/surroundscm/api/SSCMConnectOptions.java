/*
 * Holds connection settings: host, port, RSAKey, username and password, plus the bUseSSO and
 * bUseFileCompression flags.
 */
package com.zenribex.surroundscm.api;

public class SSCMConnectOptions
{
	public String host;
	public int port;
	public String RSAKey;
	public String username;
	public String password;
	public boolean bUseSSO;
	public boolean bUseFileCompression;
}
