package com.zenribex.surroundscm;

public class SSCMFetchFileSourceResult extends SSCMNativeInterfaceResult
{
    //File source
    protected byte[] m_abyteSource = null;
    
    
    /**
     * @returns the file source
     */
    public byte[] getSource()
    {
        return m_abyteSource;
    }
    
    /**
     * Set the file source
     */
    public void setSource(byte[] byteSource)
    {
        m_abyteSource = byteSource;
    }
    
    /**
     * Initialize the result
     */
    protected void initializeResult(int p_iSourceSize)
    {
        m_abyteSource = new byte[p_iSourceSize];
    }

}
