package oracle.ide.log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class LogPage
{
    private final StringBuilder m_text = new StringBuilder();
    private final List<Consumer<String>> m_listeners = new ArrayList<Consumer<String>>();

    public synchronized void log(String text)
    {
        m_text.append(text);
        for (Consumer<String> listener : m_listeners)
            listener.accept(text);
    }

    public synchronized String getText()
    {
        return m_text.toString();
    }

    public synchronized void addListener(Consumer<String> listener)
    {
        m_listeners.add(listener);
    }
}
