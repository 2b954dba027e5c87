package com.borland.primetime.util.runner;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface CancelListener
{
    void cancelOperation();
}
