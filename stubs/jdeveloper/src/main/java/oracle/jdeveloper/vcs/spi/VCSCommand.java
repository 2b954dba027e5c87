package oracle.jdeveloper.vcs.spi;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemEvent;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class VCSCommand extends Command
{
    private final int m_id;
    private final String m_name;

    public VCSCommand(int id, int type, String name)
    {
        m_id = id;
        m_name = name;
    }

    public int getId()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    protected abstract int doitImpl() throws Exception;

    public int doit() throws Exception
    {
        return doitImpl();
    }

    public boolean isAvailable()
    {
        return true;
    }

    /** Tells the IDE of files the command created. */
    protected void fireSomeFilesCreated(URL[] urls)
    {
        for (URL url : urls)
            URLFileSystem.fireEvent(URLFileSystemEvent.ADDED, url);
    }

    /** The selected nodes of the context. */
    protected Locatable[] getContextLocatables()
    {
        Context context = getContext();
        return context == null || context.getSelection() == null ? new Locatable[0] : context.getSelection();
    }
}
