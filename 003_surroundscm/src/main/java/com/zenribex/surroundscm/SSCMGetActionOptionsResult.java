package com.zenribex.surroundscm;

public class SSCMGetActionOptionsResult extends SSCMNativeInterfaceResult
{
    //Add options 
    public boolean m_fGetFile;
    public boolean m_fMakeWritable;
    public boolean m_fCheckout;
    public boolean m_fExclusive;
    public boolean m_fUndelete;

    //Get file options
    public boolean m_fForceGet;
    
    public String[] m_astrFileDateEnum = null;
    public int m_iFileDate;
    public String[] m_astrWritableFileOperationEnum = null;
    public int m_iWritableFileOperation;
    
    
    /**
     * Set the add options
     *
     * @param p_fGetFile indicates whether or not to get file
     * @param p_fMakeWritable indicates whether or not to make file writable
     * @param p_fCheckout indicates whether or not to checkout the file
     * @param p_fExclusive indicates whether or not to checkout the file exclusively
     * @param p_fUndelete indicates whether or not to undelete the file
     */ 
    public void setAddOptions(boolean p_fGetFile, 
                              boolean p_fMakeWritable, 
                              boolean p_fCheckout, 
                              boolean p_fExclusive, 
                              boolean p_fUndelete)
    {
        m_fGetFile = p_fGetFile;
        m_fMakeWritable = p_fMakeWritable;
        m_fCheckout = p_fCheckout;
        m_fExclusive = p_fExclusive;
        m_fUndelete = p_fUndelete;
    }
                         
    /**
     * Set the get options
     *
     * @param p_fForceGet indicates whether or not to force get file      
     * @param p_fMakeWritable indicates whether or not to make file writable     
     * @param p_iFileDate indicates what file the date property should be set
     * @param p_iWritableFileOperation indicates what file operation to perform for existing, writable files
     */ 
    public void setGetOptions(boolean p_fForceGet, boolean p_fMakeWritable, 
                              int p_iFileDate, int p_iWritableFileOperation)
    {
        m_fForceGet = p_fForceGet;
        m_fMakeWritable = p_fMakeWritable;
        m_iFileDate = p_iFileDate;
        m_iWritableFileOperation = p_iWritableFileOperation;
    }

    /**
     * Initialize the get enums
     */
    protected void initializeGetEnums(int p_iFDSize, int p_iWFOSize)
    {
        m_astrFileDateEnum = new String[p_iFDSize];
        m_astrWritableFileOperationEnum = new String[p_iWFOSize];
    }
}
