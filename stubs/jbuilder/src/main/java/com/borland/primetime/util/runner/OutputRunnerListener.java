package com.borland.primetime.util.runner;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface OutputRunnerListener
{
    void stdoutText(String text);

    void stderrText(String text);

    void processFinished(boolean success, String message);
}
