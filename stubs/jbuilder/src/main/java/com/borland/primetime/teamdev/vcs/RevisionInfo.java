/*
 * A plain holder of one revision's fields; setRevisionNumber wraps the string in a RevisionNumber
 * whose getRevisionString gives it back unchanged.
 */
package com.borland.primetime.teamdev.vcs;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class RevisionInfo
{
    private RevisionNumber m_number;
    private String m_author;
    private String m_comment;
    private String m_label;
    private long m_date;
    private boolean m_vcs;
    private boolean m_working;

    public RevisionNumber getRevisionNumber()
    {
        return m_number;
    }

    public void setRevisionNumber(String number)
    {
        m_number = new RevisionNumber(number);
    }

    public void setAuthor(String author)
    {
        m_author = author;
    }

    public String getAuthor()
    {
        return m_author;
    }

    public void setComment(String comment)
    {
        m_comment = comment;
    }

    public String getComment()
    {
        return m_comment;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    public void setDate(long date)
    {
        m_date = date;
    }

    public long getDate()
    {
        return m_date;
    }

    public void setVCSFlag(boolean f)
    {
        m_vcs = f;
    }

    public void setWorkingRevision(boolean f)
    {
        m_working = f;
    }

    public boolean isWorkingRevision()
    {
        return m_working;
    }

    /** A revision's number. */
    public static class RevisionNumber
    {
        private final String m_number;

        public RevisionNumber(String number)
        {
            m_number = number;
        }

        public String getRevisionString()
        {
            return m_number;
        }
    }
}
