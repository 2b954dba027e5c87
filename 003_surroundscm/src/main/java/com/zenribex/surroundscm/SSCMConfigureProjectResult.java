package com.zenribex.surroundscm;

public class SSCMConfigureProjectResult extends SSCMNativeInterfaceResult
{
    //Configuration data
    protected String m_strServerAddress;
    protected String m_strServerPort;
    protected String m_strUsername;
    protected String m_strPassword;
    protected String m_strMainline;
    protected String m_strBranch;
    protected String m_strRepository;
    
    //Prompt for autosave control
    protected boolean m_fPromptForAutoSave = false;
    
    //Cancel control
    protected boolean m_fWasCancelled = false;
    
    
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
     * @returns the username
     */
    public String getUsername()
    {
        return m_strUsername;
    }
    
    /**
     * @returns the password
     */
    public String getPassword()
    {
        return m_strPassword;
    }
    
    /**
     * @returns the mainline
     */
    public String getMainline()
    {
        return m_strMainline;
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
     * @returns the prompt for autosave setting
     */
    public boolean getPromptForAutoSave()
    {
        return m_fPromptForAutoSave;
    }
    
    /**
     * @returns true if the operation was cancelled
     */
    public boolean wasCancelled()
    {
        return m_fWasCancelled;
    }
}
