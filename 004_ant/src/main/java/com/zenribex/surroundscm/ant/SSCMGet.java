/*
 * Builds and runs a SurroundSCM "get" command from Ant. Setters store attribute values in
 * parameter objects, some declared here and some inherited from SSCMAntTask. execute gathers them
 * in a fixed order into one list and passes it to executeCLICommand. Only one of version, label or
 * timestamp selection goes into that list.
 */
package com.zenribex.surroundscm.ant;

import com.zenribex.surroundscm.cli.SSCMCLIStringParam;

import java.util.LinkedList;

import org.apache.tools.ant.BuildException;

/** 
 *  An Ant task used to fetch files from SurroundSCM.<br>
 */
public class SSCMGet extends SSCMAntTask
{
    protected SSCMCLIStringParam m_strparamDestDir = null;
    protected SSCMCLIStringParam m_strparamByTimestamp = null;
    protected SSCMCLIStringParam m_strparamIncludeRemovedFiles = null;
    
    public SSCMGet()
    {
        // The file starts as "/" so it holds a value even when the build file gives no file
        // attribute.
        setFile("/");
        
        m_strparamDestDir = new SSCMCLIStringParam("destdir", "-d", false);
        m_strparamByTimestamp = new SSCMCLIStringParam("timestamp", "-t", false);
        m_strparamIncludeRemovedFiles = new SSCMCLIStringParam("includeremoved", "-i", false);
    }
    
    public void setFile(String strFile)
    {
        m_strparamFile.setData(strFile);
    }
    
    public void setBranch(String strBranch)
    {
        m_strparamBranch.setData(strBranch);
    }
    
    public void setRepository(String strRepository)
    {
        m_strparamRepository.setData(strRepository);
    }
    
    public void setDestDir(String strDestDir)
    {
        m_strparamDestDir.setData(strDestDir);
    }
    
    /**
     * Like the other boolean setters, only true touches the flag; false leaves it as it was.
     */
    public void setWritable(boolean boFlag)
    {
        if (boFlag)
        {
            m_fparamMakeWritable.setData(null);
        }
    }
    
    public void setForce(boolean boFlag)
    {
        if (boFlag)
        {
            m_fparamForceFetch.setData(null);
        }
    }
    
    public void setByLabel(String strLabel)
    {
        m_strparamLabel.setData(strLabel);
    }
    
    public void setByTimestamp(String strTimestamp)
    {
        m_strparamByTimestamp.setData(strTimestamp);
    }
    
    /**
     * Both choices store a value: "" when removed files are wanted, "-" when they are not.
     */
    public void setIncludeRemoved(boolean boFlag)
    {
        if (boFlag)
        {
            m_strparamIncludeRemovedFiles.setData("");
        }
        else
        {
            m_strparamIncludeRemovedFiles.setData("-");
        }
    }
    
    public void setQuiet(boolean boFlag)
    {
        if (boFlag)
        {
            m_fparamQuiet.setData(null);
        }
    }
    
    public void setRecursive(boolean boFlag)
    {
        if (boFlag)
        {
            m_fparamRecursive.setData(null);
        }
    }
    
    public void setTimestamp(LocalFileTimestamp ts)
    {
        m_strparamLocalFileTimestamp.setData(ts.getValue());
    }
    
    public void setVersion(String strVersion)
    {
        m_strparamVersion.setData(strVersion);        
    }
    
    public void setOverwrite(LocalFileOverwrite of)
    {
        m_strparamLocalFileOverwrite.setData(of.getValue());
    }

    public void execute() throws BuildException
    {
        LinkedList _listParams = new LinkedList();
        
        _listParams.add(m_strparamFile);
        _listParams.add(m_strparamBranch);
        _listParams.add(m_strparamRepository);
        _listParams.add(m_strparamDestDir);
        _listParams.add(m_fparamMakeWritable);
        _listParams.add(m_fparamForceFetch);
        
        // Version wins over label, and label wins over timestamp. If a label and a timestamp are
        // both given, only the label and the include-removed setting are added.
        if (m_strparamFile.isSet() && m_strparamVersion.isSet())
        {
            _listParams.add(m_strparamVersion);
        }
        else if (m_strparamLabel.isSet())
        {
            _listParams.add(m_strparamLabel);
            _listParams.add(m_strparamIncludeRemovedFiles);
        }
        else if (m_strparamByTimestamp.isSet())
        {
            _listParams.add(m_strparamByTimestamp);
            _listParams.add(m_strparamIncludeRemovedFiles);
        }
        
        _listParams.add(m_fparamQuiet);
        _listParams.add(m_fparamRecursive);
        _listParams.add(m_strparamLocalFileTimestamp);
        
        // force implies replace too.
        if (m_fparamForceFetch.isSet())
        {
            m_strparamLocalFileOverwrite.setData("replace");
        }
        _listParams.add(m_strparamLocalFileOverwrite);
        
        _listParams.add(m_strparamServerLogin);
        _listParams.add(m_strparamServerConnect);

        // The list holds the parameters in the order built above.
        executeCLICommand(_listParams);
    }

    @Override
    protected String getCLICommandName()
    {
        // The command name this task gives its base class.
        return "get";
    }
}
