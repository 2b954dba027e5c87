package com.zenribex.surroundscm;

public class SSCMFileCheckoutInfo 
{
    //Checkout data
    String m_strUser;
    String m_strCheckOutTime;
    String m_strCheckOutLoc;
    String m_strCheckOutComp;
    String m_strVersion;
    String m_strExclusive;
    String m_strComments;
    
    
    public SSCMFileCheckoutInfo()
    {
        
    }
    
    /**
     * @returns the user
     */
    public String getUser()
    {
        return m_strUser;
    }
    
    /**
     * @returns the checkout time
     */
    public String getCheckOutTime()
    {
        return m_strCheckOutTime;
    }
    
    /**
     * @returns the checkout location
     */
    public String getCheckOutLoc()
    {
        return m_strCheckOutLoc;
    }
    
    /**
     * @returns the checkout computer
     */
    public String getCheckOutComputer()
    {
        return m_strCheckOutComp;
    }
    
    /**
     * @returns the version
     */
    public String getVersion()
    {
        return m_strVersion;
    }
    
    /**
     * @returns whether checkout was exclusive
     */
    public String getExclusive()
    {
        return m_strExclusive;
    }
    
    /**
     * @returns the comments
     */
    public String getComments()
    {
        return m_strComments;
    }
}
