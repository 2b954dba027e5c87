package com.zenribex.surroundscm;

public class SSCMGetProjectWorkingDirResult extends SSCMNativeInterfaceResult
{   
    public String workingDirectory;
    public String branch;
    public String mainline;
    public String repository;
    public int fileStatus;
    
    /**
     * @returns the working directory
     */
    public String getWorkingDirectory()
    {
        return workingDirectory;
    }
    
    /**
     * @returns the branch
     */
    public String getBranch()
    {
        return branch;
    }
    
    /**
     * @returns the mainline
     */
    public String getMainline()
    {
        return mainline;
    }
    
    /**
     * @returns the repository
     */
    public String getRepository()
    {
        return repository;
    }
    
    /**
     * @returns the file status
     */
    public int getFileStatus()
    {
        return fileStatus;
    }    

}
