package oracle.ide.docking;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class DockStation
{
    private static final DockStation s_station = new DockStation();
    private final Map<String, Dockable> m_docked = new LinkedHashMap<String, Dockable>();
    private final Map<String, Boolean> m_visible = new HashMap<String, Boolean>();
    private BiConsumer<Dockable, Boolean> m_host = (d, v) -> { };

    public static DockStation getDockStation()
    {
        return s_station;
    }

    /** The main window's part: shows or hides a docked window. */
    public void setHost(BiConsumer<Dockable, Boolean> host)
    {
        m_host = host;
    }

    /**
     * The DockingParam is ignored in this stub, so its position has no effect, whereas the IDE
     * uses it to place the docked window.
     */
    public void dock(Dockable dockable, DockingParam param)
    {
        m_docked.put(dockable.getId(), dockable);
    }

    public Dockable findDockable(String id)
    {
        return m_docked.get(id);
    }

    public void setDockableVisible(String id, boolean visible)
    {
        Dockable dockable = m_docked.get(id);
        if (dockable != null)
        {
            m_visible.put(id, visible);
            m_host.accept(dockable, visible);
        }
    }

    public boolean isDockableVisible(String id)
    {
        return Boolean.TRUE.equals(m_visible.get(id));
    }
}
