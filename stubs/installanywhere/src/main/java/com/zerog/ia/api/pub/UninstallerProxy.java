package com.zerog.ia.api.pub;

/** Stand-in for the installer builder's uninstaller proxy (the builder is not served). */
public class UninstallerProxy
{
}
