package oracle.ide.docking;

import java.awt.Component;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface Dockable
{
    String getId();

    String getTitleName();

    Component getGUI();
}
