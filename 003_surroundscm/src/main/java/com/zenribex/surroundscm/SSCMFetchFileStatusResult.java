package com.zenribex.surroundscm;

public class SSCMFetchFileStatusResult extends SSCMNativeInterfaceResult
{
    //File status
    protected ISSCMFileStatus[] m_afilestatus = null;
    
    
    /**
     * @returns the number of records
     */
    public int getCount()
    {
        return m_afilestatus != null? m_afilestatus.length: 0;
    }
    
    /**
     * @returns all the file statuses
     */
    public ISSCMFileStatus[] getStatusAll()
    {
        return m_afilestatus;
    }
    
    /**
     * @returns the file status at the given index
     * @param p_iIndex the index of the requested status
     */
    public ISSCMFileStatus getStatus(int p_iIndex)
    {
        if (p_iIndex < getCount())
        {
          return m_afilestatus[p_iIndex];
        }
        else
        {
          return null;
        }
    }
    
    /**
     * Initialize the result
     */
    protected void initializeResult(int p_iItemCount)
    {
        m_afilestatus = new ISSCMFileStatus[p_iItemCount]; 
    }

}
