package com.borland.primetime.util;

import java.io.PrintStream;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Debug
{
    public static PrintStream out = System.out;
}
