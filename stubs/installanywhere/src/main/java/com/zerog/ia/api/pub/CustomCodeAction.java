package com.zerog.ia.api.pub;

/** Stand-in for the installer builder's custom code action (the builder is not served). */
public abstract class CustomCodeAction
{
    public abstract void install(InstallerProxy installerProxy) throws InstallException;

    public abstract void uninstall(UninstallerProxy uninstallerProxy) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
