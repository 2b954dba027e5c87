package oracle.ide.controller;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class CommandProcessor
{
    /** A new command of the action's class, on the given context. */
    public static Command createCommandFromAction(IdeAction action, Context context)
    {
        try
        {
            Command command = (Command) action.getCommandClass().newInstance();
            command.setContext(context);
            return command;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
