package com.zenribex.surroundscm;

public class SSCMFetchWorkingDirectoryResult extends SSCMNativeInterfaceResult
{
    //Working Directory
    protected String m_strWorkingDir = "";
    
    //Contains project
    protected boolean m_fIsKnown = false;
    
    
    /**
     * @returns the working directory
     */
    public String getWorkingDirectory()
    {
        return m_strWorkingDir;
    }
    
    /**
     * @returns true if the file is contained in a project
     */
    public boolean isKnown()
    {
        return m_fIsKnown;
    }
}
