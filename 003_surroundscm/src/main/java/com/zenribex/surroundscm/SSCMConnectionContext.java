package com.zenribex.surroundscm;

public abstract class SSCMConnectionContext
{
    //Cache indicator
    protected boolean m_fHaveRead = false;
    
    //Connection data
    protected String m_strProjectReadFrom;
    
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
}
