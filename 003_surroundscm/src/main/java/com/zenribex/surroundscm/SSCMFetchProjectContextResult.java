package com.zenribex.surroundscm;

public class SSCMFetchProjectContextResult extends SSCMNativeInterfaceResult
{
    //Connection data
    protected String m_strServerAddress = "";
    protected String m_strServerPort = "";
    protected String m_strUsername = "";
    protected String m_strBranch = "";
    protected String m_strRepository = "";
    
    /**
     * @returns the server address
     */
    public String getServerAddress()
    {
        return m_strServerAddress;
    }
    
    /**
     * @returns the server port
     */
    public String getServerPort()
    {
        return m_strServerPort;
    }
    
    /**
     * @returns the username being used
     */
    public String getUsername()
    {
        return m_strUsername;
    }

    /**
     * @returns the branch being used
     */
    public String getBranch()
    {
        return m_strBranch;
    }

    /**
     * @returns the repository being used
     */
    public String getRepository()
    {
        return m_strRepository;
    }
}
