/*
 * Opens two log files in the current working directory, one for debug output and one for error
 * stack traces, and exposes them through public static fields that other classes write to. Both
 * fields stay null until initTracers runs.
 */
package com.zenribex.surroundscm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

//------------------------------------------------------------------------------------------------------------
// Title:			SSCMTracer
//
// Description: 	Provides support for debug error tracing.
//------------------------------------------------------------------------------------------------------------

public class SSCMTracer
{

	//--------------------------------------------------------------------------------------------------------
	// Class Members

       public static PrintStream        m_errorTracer = null;
       public static FileOutputStream   m_debugTracer = null;


	//--------------------------------------------------------------------------------------------------------
	// initialize tracer

	static public void initTracers()
	{
		try
		{
			// The debug log is opened first; if it throws, the error log is never opened and
			// m_errorTracer stays null.
			initDebugTrace();
			initErrorTrace();
		}
		catch( Exception x )
		{
			System.out.println("SurroundSCM - Unable to initialize tracers");
		}
	}

	static public void initDebugTrace() throws Exception
	{
		// A relative name, so the file lands in the JVM's working directory. Any existing log is
		// deleted and recreated, so each initialization starts with an empty file.
		File errorFile = new File( "surroundscmTrace.log" );
		String sName = errorFile.getAbsolutePath();
		if( errorFile.exists() )
			errorFile.delete();
		errorFile.createNewFile();
		m_debugTracer = new FileOutputStream( sName );
        PrintStream out = new PrintStream( m_debugTracer, true );
	}

        static public void initErrorTrace() throws Exception
        {
          File errorFile = new File( "surroundscmError.log" );
		  String sName = errorFile.getAbsolutePath();
		  if( errorFile.exists() )
			  errorFile.delete();
		  errorFile.createNewFile();
		  FileOutputStream errp = null;
          errp = new FileOutputStream( sName );
		  // Auto-flush is on, so each println reaches the file immediately.
		  m_errorTracer = new PrintStream( errp, true );
	}

}
