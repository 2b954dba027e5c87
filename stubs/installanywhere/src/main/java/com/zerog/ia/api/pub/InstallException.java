package com.zerog.ia.api.pub;

/** Stand-in for the installer builder's install failure (the builder is not served). */
public class InstallException extends Exception
{
    public InstallException(String message)
    {
        super(message);
    }
}
