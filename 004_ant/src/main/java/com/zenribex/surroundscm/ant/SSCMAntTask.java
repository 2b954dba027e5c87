/*
 * Runs one command of the sscm command-line client for an Ant task. A subclass names the command
 * with getCLICommandName and passes its parameter objects to executeCLICommand. That method builds
 * "sscm", the command and each parameter's formatted text, in list order. The fields declare the
 * parameters a task may expose, each with an attribute name, a flag and whether it is required;
 * only file is required. The client's merged output is logged line by line and kept, and a nonzero
 * exit fails the build with that output.
 */
package com.zenribex.surroundscm.ant;

import com.zenribex.surroundscm.cli.SSCMCLIBoolParam;
import com.zenribex.surroundscm.cli.SSCMCLIParam;
import com.zenribex.surroundscm.cli.SSCMCLIStringParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 *  Base of the Ant tasks that run a command of the SurroundSCM command-line client (sscm).<br>
 */
public abstract class SSCMAntTask extends Task
{
    /**
     * The only required parameter, and the only one with an empty flag.
     */
    protected SSCMCLIStringParam m_strparamFile = new SSCMCLIStringParam("file", "", true);
    protected SSCMCLIStringParam m_strparamBranch = new SSCMCLIStringParam("branch", "-b", false);
    protected SSCMCLIStringParam m_strparamRepository = new SSCMCLIStringParam("repository", "-p", false);
    protected SSCMCLIStringParam m_strparamLabel = new SSCMCLIStringParam("label", "-l", false);
    protected SSCMCLIStringParam m_strparamVersion = new SSCMCLIStringParam("version", "-v", false);
    protected SSCMCLIStringParam m_strparamLocalFileTimestamp = new SSCMCLIStringParam("timestamp", "-s", false);
    protected SSCMCLIStringParam m_strparamLocalFileOverwrite = new SSCMCLIStringParam("overwrite", "-w", false);
    protected SSCMCLIStringParam m_strparamServerLogin = new SSCMCLIStringParam("login", "-y", false);
    protected SSCMCLIStringParam m_strparamServerConnect = new SSCMCLIStringParam("server", "-z", false);
    protected SSCMCLIBoolParam m_fparamMakeWritable = new SSCMCLIBoolParam("writable", "-e", false);
    protected SSCMCLIBoolParam m_fparamForceFetch = new SSCMCLIBoolParam("force", "-f", false);
    protected SSCMCLIBoolParam m_fparamQuiet = new SSCMCLIBoolParam("quiet", "-q", false);
    protected SSCMCLIBoolParam m_fparamRecursive = new SSCMCLIBoolParam("recursive", "-r", false);

    /**
     * @returns the name of the client's command this task runs
     */
    protected abstract String getCLICommandName();

    /**
     * Runs "sscm <command>" with each set parameter, failing the build with the client's message on error.
     */
    protected void executeCLICommand(List listParams) throws BuildException
    {
        // Passed to ProcessBuilder as a list, so no shell splits it: each formatted parameter
        // stays one argument even if it holds spaces.
        List<String> command = new ArrayList<String>();
        command.add("sscm");
        command.add(getCLICommandName());
        for (Iterator it = listParams.iterator(); it.hasNext();)
        {
            SSCMCLIParam param = (SSCMCLIParam) it.next();
            // Checked while the command is built, so a missing required attribute fails before
            // sscm starts.
            if (param.isRequired() && !param.isSet())
            {
                throw new BuildException("Missing required attribute " + param.getParamName(), getLocation());
            }
            // A parameter whose formatted text is null adds nothing to the command.
            if (param.getFormatted() != null)
            {
                command.add(param.getFormatted());
            }
        }
        log(String.join(" ", command), Project.MSG_VERBOSE);

        StringBuilder output = new StringBuilder();
        int exit;
        try
        {
            // Merging stderr into stdout puts the client's error text into the failure message;
            // reading to the end before waitFor keeps the client from blocking on a full pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null;)
            {
                log(line);
                output.append(line).append('\n');
            }
            exit = process.waitFor();
        }
        catch (IOException | InterruptedException e)
        {
            // IOException covers sscm failing to start, e.g. not on the PATH; InterruptedException
            // covers an interrupt while waiting.
            throw new BuildException("Unable to run sscm: " + e.getMessage(), e, getLocation());
        }
        if (exit != 0)
        {
            // The message carries the trimmed output, e.g. "sscm get failed: Repository
            // Mainline/nothing does not exist".
            throw new BuildException("sscm " + getCLICommandName() + " failed: " + output.toString().trim(), getLocation());
        }
    }
}
