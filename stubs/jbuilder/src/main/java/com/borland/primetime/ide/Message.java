package com.borland.primetime.ide;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class Message
{
    private final String m_text;

    public Message(String text)
    {
        m_text = text;
    }

    public String getText()
    {
        return m_text;
    }

    public String toString()
    {
        return m_text;
    }
}
