package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.util.runner.OutputRunnerListener;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public abstract class CommitAction
{
    public abstract void performAction(VCSFileInfo[] files);

    public abstract void setRunnerListener(OutputRunnerListener listener);

    public abstract boolean wasCommitSuccessfull();

    public abstract String getErrorMessage();
}
