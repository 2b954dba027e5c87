package oracle.ide.cmd;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class ExitCommand
{
    private static final List<ShutdownHook> s_hooks = new ArrayList<ShutdownHook>();

    public static void addShutdownHook(ShutdownHook hook)
    {
        s_hooks.add(hook);
    }

    /** Runs the shutdown hooks, as the IDE does on exit. */
    public static void exit()
    {
        for (ShutdownHook hook : s_hooks)
            if (hook.canShutdown())
                hook.shutdown();
    }
}
