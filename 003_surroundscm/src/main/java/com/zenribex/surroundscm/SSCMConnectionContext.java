package com.zenribex.surroundscm;

public abstract class SSCMConnectionContext
{
    //Cache indicator
    protected boolean m_fHaveRead = false;
    
    //Connection data
    protected String m_strProjectReadFrom;
    protected String m_strServerAddress;
    protected String m_strServerPort;
    protected String m_strUsername;
    protected String m_strPassword;
    protected String m_strMainline;
    protected String m_strBranch;
    protected String m_strRepository;
    
    //Prompt for autosave control
    protected boolean m_fPromptForAutoSave;
    protected static final String m_strPromptForAutoSave_Persist 
        = "SurroundSCM_PromptForAutoSave";
    
    
    /**
     * @returns the project read from context
     */
    public String getProject()
    {
        return m_strProjectReadFrom;
    }   
    
    /**
     * @returns the prompt for autosave setting
     */
    public boolean getPromptForAutoSave()
    {
        return m_fPromptForAutoSave;
    }
    
    /**
     * Set the prompt for autosave
     */
    public void setPromptForAutoSave(boolean p_f)
    {
        m_fPromptForAutoSave = p_f;
    }
    
    /**
     * Set the prompt for autosave
     */
    protected void setPromptForAutoSave(String p_str)
    {
        if (p_str != null && p_str.equals("1"))
        {
            m_fPromptForAutoSave = true;
        }
        else
        {
            m_fPromptForAutoSave = false;
        }
    }

    /**
     * @returns the server address
     */
    public String getServerAddress()
    {
        return m_strServerAddress;
    }

    /**
     * Set the server address
     */
    public void setServerAddress(String p_str)
    {
        m_strServerAddress = p_str;
    }

    /**
     * @returns the server port
     */
    public String getServerPort()
    {
        return m_strServerPort;
    }

    /**
     * Set the server port
     */
    public void setServerPort(String p_str)
    {
        m_strServerPort = p_str;
    }

    /**
     * @returns the username
     */
    public String getUsername()
    {
        return m_strUsername;
    }

    /**
     * Set the username
     */
    public void setUsername(String p_str)
    {
        m_strUsername = p_str;
    }

    /**
     * @returns the password
     */
    public String getPassword()
    {
        return m_strPassword;
    }

    /**
     * Set the password
     */
    public void setPassword(String p_str)
    {
        m_strPassword = p_str;
    }

    /**
     * @returns the mainline
     */
    public String getMainline()
    {
        return m_strMainline;
    }

    /**
     * Set the mainline
     */
    public void setMainline(String p_str)
    {
        m_strMainline = p_str;
    }

    /**
     * @returns the branch
     */
    public String getBranch()
    {
        return m_strBranch;
    }

    /**
     * Set the branch
     */
    public void setBranch(String p_str)
    {
        m_strBranch = p_str;
    }

    /**
     * @returns the repository
     */
    public String getRepository()
    {
        return m_strRepository;
    }

    /**
     * Set the repository
     */
    public void setRepository(String p_str)
    {
        m_strRepository = p_str;
    }
}
