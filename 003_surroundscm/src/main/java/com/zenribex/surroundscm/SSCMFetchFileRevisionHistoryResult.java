package com.zenribex.surroundscm;

public class SSCMFetchFileRevisionHistoryResult extends SSCMNativeInterfaceResult
{
    //File history access
    protected SSCMFileHistory m_history = null;
    
    
    /**
     * @returns the number of records
     */
    public int getCount()
    {
        return m_history != null? m_history.count(): 0;
    }
    
    /**
     * @returns the revision history
     */
    public SSCMFileHistory getHistory()
    {
        return m_history;
    }
    
    /**
     * @returns the version (project version)
     */
    public String getLocalVersion()
    {
        return m_history.getLocalVersion() != null? 
                                    m_history.getLocalVersion() : "";
    }
    
    /**
     * @returns the history event at the given index
     * @param p_iIndex the index of the requested event
     */
    public SSCMFileHistoryEvent getHistoryEvent(int p_iIndex)
    {
        return m_history.getEvent(p_iIndex);
    }
    
    /**
     * Set the version (project version)
     */
    protected void setLocalVersion(String p_str)
    {
        m_history.setLocalVersion(p_str);
    }
    
    /**
     * Add a history event at specific index
     */
    protected void addHistoryEvent(SSCMFileHistoryEvent p_record, int p_iIndex)
    {
        m_history.addEvent(p_record, p_iIndex);
    }
    
    /**
     * Initialize the result
     */
    protected void initializeResult(int p_iItemCount)
    {
        m_history = new SSCMFileHistory(p_iItemCount); 
    }
}
