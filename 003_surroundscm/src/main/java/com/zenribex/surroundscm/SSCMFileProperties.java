package com.zenribex.surroundscm;

public class SSCMFileProperties 
{
    //Property strings
    String m_strBranch;
    String m_strRepository;
    String m_strLocal;
    String m_strComments;
    String m_strSize;
    String m_strType;
    String m_strLatestVersion;
    String m_strKeywordExpansion;
    String m_strLastCheckin;
    String m_strLastModified;
    String m_strState;
    String[] m_strShares;
    boolean m_blnSharedBase;
    
    //File checkout info
    SSCMFileCheckoutInfo[] m_fileCheckoutInfo;
    
    
    public SSCMFileProperties()
    {
        
    }
    
    /**
     * @returns the branch
     */
    public String getBranch()
    {
        return m_strBranch;
    }
    
    /**
     * @returns the repository
     */
    public String getRepository()
    {
        return m_strRepository;
    }
    
    /**
     * @returns the local argument
     */
    public String getLocal()
    {
        return m_strLocal;
    }
    
    /**
     * @returns the comments
     */
    public String getComments()
    {
        return m_strComments;
    }
    
    /**
     * @returns the size
     */
    public String getSize()
    {
        return m_strSize;
    }
    
    /**
     * @returns the type
     */
    public String getType()
    {
        return m_strType;
    }
    
    /**
     * @returns the latest version
     */
    public String getLatestVersion()
    {
        return m_strLatestVersion;
    }
    
    /**
     * @returns the keyword expansion
     */
    public String getKeywordExpansion()
    {
        return m_strKeywordExpansion;
    }
    
    /**
     * @returns the last checkin date
     */
    public String getLastCheckin()
    {
        return m_strLastCheckin;
    }
    
    /**
     * @returns the last modified date
     */
    public String getLastModified()
    {
        return m_strLastModified;
    }
    
    /**
     * @returns the state
     */
    public String getState()
    {
        return m_strState;
    }
    
    /**
     * @returns whether file is sharedbase
     */
    public boolean isSharedBase()
    {
        return m_blnSharedBase;
    }
    
    /**
     * @returns the shares
     */
    public String[] getShares()
    {
        return m_strShares;
    }
    
    /**
     * @returns all the checkout info
     */
    public SSCMFileCheckoutInfo[] getFileCheckoutInfo()
    {
        return m_fileCheckoutInfo;
    }
    
    /**
     * @returns the checkout info at that index 
     */
    public SSCMFileCheckoutInfo getCheckoutInfoAt(int p_iIndex)
    {
        if (p_iIndex < getCheckOutInfoCount())
        {
          return m_fileCheckoutInfo[p_iIndex];
        }
        else
        {
          return null;
        }
    }
    
    /**
     * @returns the number of checkout info records
     */
    public int getCheckOutInfoCount()
    {
        return m_fileCheckoutInfo != null? m_fileCheckoutInfo.length: 0;
    }
}
