package oracle.ide.docking;

import oracle.ide.layout.ViewId;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface DockableFactory
{
    Dockable getDockable(ViewId viewId);

    void install();
}
