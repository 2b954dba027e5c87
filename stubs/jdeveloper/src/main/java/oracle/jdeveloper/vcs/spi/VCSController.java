package oracle.jdeveloper.vcs.spi;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class VCSController implements Controller
{
    public VCSController(Package p)
    {
    }

    public boolean handleEvent(IdeAction action, Context context)
    {
        try
        {
            invokeCommand(action, CommandProcessor.createCommandFromAction(action, context));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    protected int invokeCommand(IdeAction action, Command command) throws Exception
    {
        return command.doit();
    }
}
