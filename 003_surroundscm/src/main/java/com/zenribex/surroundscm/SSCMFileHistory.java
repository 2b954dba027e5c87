package com.zenribex.surroundscm;

public class SSCMFileHistory
{
    //Records
    protected SSCMFileHistoryEvent[] m_arecord;
    protected String m_strLocalVersion;
    

    /**
     * Constructor.
     * @param p_iNumRecords the number of records to hold
     */
    public SSCMFileHistory(int p_iNumRecords)
    {
        m_arecord = new SSCMFileHistoryEvent[p_iNumRecords];
        m_strLocalVersion = "";
    }
    
    
    /**
     * @returns the number of records 
     */
    public int count()
    {
        return m_arecord.length;
    }
    
    /**
     * Add an Event at index
     */
    public void addEvent(SSCMFileHistoryEvent p_record, int p_iIndex)
    {
        if (p_iIndex < count())
        {
            m_arecord[p_iIndex] = p_record;
        }
    }
    
    /**
     * @returns the event at that index
     */
    public SSCMFileHistoryEvent getEvent(int p_iIndex)
    {
        if (p_iIndex < count())
        {
            return m_arecord[p_iIndex];
        }
        
        return null;
    }
    
    /**
     * Set the version (i.e. project version)
     */
    public void setLocalVersion(String p_str)
    {
        m_strLocalVersion = p_str;
    }
    
    /**
     * @returns the version (i.e. project version)
     */
    public String getLocalVersion()
    {
        return m_strLocalVersion;
    }
}
