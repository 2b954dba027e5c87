package oracle.ide.controller;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class Command
{
    protected Context context;

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public abstract int doit() throws Exception;
}
