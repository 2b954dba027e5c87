package com.zenribex.surroundscm;

public class SSCMAnnotateBlock
{
    //Annotate fields
    public int revision;
    public String user;
    public int startLine;
    public int endLine;
    
    /**
     * @returns annotate revision
     */
    public int getRevision()
    {
        return revision;
    }
    
    /**
     * @returns user for this annotate block
     */
    public String getUser()
    {
        return user;
    }
    
    /**
     * @returns start line for this annotate block
     */
    public int getStartLine()
    {
        return startLine;
    }
    
    /**
     * @returns end line for this annotate block
     */
    public int getEndLine()
    {
        return endLine;
    }

    
}
