/*
 * Loads and saves the Surround SCM connection settings as auto-properties in the "team" category
 * of a JBuilder project, one property per setting. read skips reloading when it has already read
 * from the same project file, using the read flag and path kept in the base class. write stores
 * every setting on each call.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.zenribex.surroundscm.SSCMConnectionContext;

// Contains the context for a connection
public class SSCMOTConnectionContext extends SSCMConnectionContext
{
    ////////////////////////////////////////////////////
	// Protected  members
	protected static final String m_strJBProject_Persist = "team";

	////////////////////////////////////////////////////
	// construction
	public SSCMOTConnectionContext()
	{
		super();
	}
	
    ////////////////////////////////////////////////////
	// public methods
	public void read(JBProject project)
	{
		// A null project is ignored. The || short-circuit compares the stored path only after a
		// first read, and reading the same project again keeps the in-memory values.
		if (project != null)
			if (!m_fHaveRead || !m_strProjectReadFrom.equals(project.getUrl().getFile()))
			{
				// The path and flag are recorded before loading, so the next call for this project
				// is skipped.
				m_strProjectReadFrom = project.getUrl().getFile();
				m_fHaveRead = true;
				
				// read the local settings
				setServerAddress(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_ServerAddress"));
				setServerPort(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_ServerPort"));
				setUsername(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_Username"));
				setPassword(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_Password"));
				setMainline(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_Mainline"));
				setBranch(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_Branch"));
				setRepository(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_Repository"));	
				setPromptForAutoSave(project.getAutoProperty(m_strJBProject_Persist, "SurroundSCM_PromptForAutoSave"));
			}
	}

	public void write(JBProject project)
	{
		if (project != null)
		{
			// write the local settings
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_ServerAddress", getServerAddress());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_ServerPort", getServerPort());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_Username", getUsername());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_Password", getPassword());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_Mainline", getMainline());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_Branch", getBranch());
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_Repository", getRepository());
			// The boolean flag is stored as "1" or "0", and read passes that string back to
			// setPromptForAutoSave.
			project.setAutoProperty(m_strJBProject_Persist, "SurroundSCM_PromptForAutoSave", getPromptForAutoSave() ? "1" : "0");
		}
	}
}
