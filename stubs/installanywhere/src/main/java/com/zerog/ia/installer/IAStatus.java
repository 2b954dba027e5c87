package com.zerog.ia.installer;

/** Stand-in for the installer builder's action status (the builder is not served). */
public class IAStatus
{
    private final Action action;
    private final int status;
    private int reportLevel;

    public IAStatus(Action action, int status)
    {
        this.action = action;
        this.status = status;
    }

    public void setReportLevel(int reportLevel)
    {
        this.reportLevel = reportLevel;
    }

    public int getStatus()
    {
        return status;
    }

    public int getReportLevel()
    {
        return reportLevel;
    }

    public Action getAction()
    {
        return action;
    }
}
