package oracle.ide.controller;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface Controller
{
    boolean update(IdeAction action, Context context);

    boolean handleEvent(IdeAction action, Context context);
}
