package com.zenribex.surroundscm.opentools;

import com.borland.primetime.util.Debug;
import com.zenribex.surroundscm.SSCMTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 *	Utility class SSCMTracer extended with JBuilder Debug
 */
 
public class SSCMOTTracer extends SSCMTracer
{
	protected static Debug m_debugTracer;
	
	/**
	 * initTracers() - initializes the base tracers and the debug trace
	 */
	public static void initTracers()
	{
		try
		{
			SSCMTracer.initTracers();

			initDebugTrace();
		}
		catch (Exception e)
		{
			System.out.println("SurroundSCM - Unable to initialize tracers");
		}
	}

	/**
	 * initDebugTrace() - redirects the debug output to a fresh trace file
	 */
	public static void initDebugTrace() throws Exception
	{
		// create a file for debug tracing
		File file = new File("surroundscmTrace.log");
		String strTracePath = file.getAbsolutePath();

		// check to see if the file exists and delete it if it does
		if (file.exists())
		{
			file.delete();
		}
		
		// always create a new one
		file.createNewFile();

		FileOutputStream fo = null;
		
		fo = new FileOutputStream(strTracePath);

		PrintStream ps = new PrintStream (fo, true);
		// create a global trace
		m_debugTracer= new Debug();
		
		Debug.out = ps;
	}

}
