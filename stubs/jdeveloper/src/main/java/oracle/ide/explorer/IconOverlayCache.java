package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ide.model.Node;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class IconOverlayCache
{
    private static final IconOverlayCache s_cache = new IconOverlayCache();
    private final Map<Node, Map<String, IconOverlay>> m_overlays = new ConcurrentHashMap<Node, Map<String, IconOverlay>>();
    private final List<Runnable> m_listeners = new ArrayList<Runnable>();

    public static IconOverlayCache getInstance()
    {
        return s_cache;
    }

    public void putOverlay(String type, Node node, IconOverlay overlay)
    {
        m_overlays.computeIfAbsent(node, k -> new ConcurrentHashMap<String, IconOverlay>()).put(type, overlay);
    }

    public void removeOverlay(String type, Node node)
    {
        Map<String, IconOverlay> map = m_overlays.get(node);
        if (map != null)
            map.remove(type);
    }

    /** The overlays of a node. */
    public Collection<IconOverlay> getOverlays(Node node)
    {
        Map<String, IconOverlay> map = m_overlays.get(node);
        return map == null ? new ArrayList<IconOverlay>() : map.values();
    }

    public void addChangeListener(Runnable listener)
    {
        m_listeners.add(listener);
    }

    public void fireOverlaysChanged()
    {
        for (Runnable listener : m_listeners)
            listener.run();
    }
}
