/*
 * Stores a project's Surround SCM connection settings as Eclipse persistent properties on the
 * project, one property per setting under a shared qualifier. read loads each property into the
 * inherited setters and records that it has read and from where. write stores the inherited
 * getters' current values back. The values survive workspace restarts because Eclipse keeps
 * persistent properties between sessions.
 */
package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMConnectionContext;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;

//------------------------------------------------------------------------
// Title:       SSCMEConnectionContext
//
// Description: Encapsulates the values necessary to connect to Surround SCM.
//
//------------------------------------------------------------------------

public class SSCMEConnectionContext extends SSCMConnectionContext
{

	//--------------------------------------------------------------------------------------------------------
	// Conversion

	/**
	 * Reads connection information from the given project.
	 */
	public void read(IProject project)
	{
		// Reads only for a non-null project, and only when nothing has been read yet or the
		// project's full path differs from m_strProjectReadFrom. A property that was never written
		// comes back as null and is passed to its setter as is.
		if( project != null && (! m_fHaveRead || ( ! m_strProjectReadFrom.equals( project.getFullPath().toOSString() ) )) )
		{
			// Any exception, such as the one Eclipse raises for a closed or missing project, stops
			// the remaining reads. Setters already called keep their new values.
			try
			{
				// Get server address
				setServerAddress( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_ServerAddress ) ) );

				// Get server port
				setServerPort( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_ServerPort ) ) );

				// Get user name
				setUsername( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_Username ) ) );

				// Get password (note - should encypt this)
				setPassword( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_Password ) ) );

				// Get mainline name
				setMainline( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_Mainline ) ) );

				// Get branch name
				setBranch( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_Branch ) ) );

				// Get repository name
				setRepository( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_Repository ) ) );

				// Get prompt for autosave
				setPromptForAutoSave( project.getPersistentProperty
						(	new QualifiedName( m_strIProject_Persist,
												m_strIProject_PersistentPropertyName_PromptForAutoSave ) ) );

				// Reached only when all eight reads succeeded, so a failed read leaves m_fHaveRead
				// as it was, and a later call tries again.
				m_strProjectReadFrom = project.getLocation().toOSString();
				m_fHaveRead = true;
			}
			catch( Exception x )
			{
				x.printStackTrace(SSCMETracer.m_errorTracer);
			}
		}
	}

	/**
	 * Writes connection information to the given project.
	 */
	public void write(IProject project)
	{
		// The autosave flag is stored as "1" or "0" because persistent properties hold strings,
		// and read hands that string back to setPromptForAutoSave.
		if( project != null )
		{
			// Writes the eight settings in the same order read uses. A null getter value removes
			// that property instead of storing it. An exception stops the rest, leaving the
			// earlier properties already written.
			try
			{
				// Set server address
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_ServerAddress ),
						getServerAddress() );

				// Set server port
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_ServerPort ),
						getServerPort() );

				// Set username
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_Username ),
						getUsername() );

				// Set password (note - should encypt this)
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_Password ),
						getPassword() );

				// Set mainline name
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_Mainline ),
						getMainline() );

				// Set branch name
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_Branch ),
						getBranch() );

				// Set repository name
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_Repository ),
						getRepository() );

				// Set prompt for AutoSave
				project.setPersistentProperty
					(	new QualifiedName	( m_strIProject_Persist,
											  m_strIProject_PersistentPropertyName_PromptForAutoSave ),
						getPromptForAutoSave() ? "1" : "0" );
			}
			catch( Exception x )
			{
				// The failure is only logged; the caller gets no sign that the write failed.
				x.printStackTrace(SSCMETracer.m_errorTracer);
			}
		}
	}

	/**
	 * Qualifier shared by every key below. Renaming it or any key makes values saved in existing
	 * projects unreadable by read.
	 */
	protected static final String m_strIProject_Persist                        = "com.zenribex.surroundscm.eclipse";
	protected static final String m_strIProject_PersistentPropertyName_ServerAddress = "SurroundSCM_ServerAddress";
	protected static final String m_strIProject_PersistentPropertyName_ServerPort = "SurroundSCM_ServerPort";
	protected static final String m_strIProject_PersistentPropertyName_Username = "SurroundSCM_Username";
	protected static final String m_strIProject_PersistentPropertyName_Password = "SurroundSCM_Password";
	protected static final String m_strIProject_PersistentPropertyName_Mainline = "SurroundSCM_Mainline";
	protected static final String m_strIProject_PersistentPropertyName_Branch = "SurroundSCM_Branch";
	protected static final String m_strIProject_PersistentPropertyName_Repository = "SurroundSCM_Repository";
	protected static final String m_strIProject_PersistentPropertyName_PromptForAutoSave = "SurroundSCM_PromptForAutoSave";
}
