package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMVersionSyncValidator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

//////////////////////////////////////////////////////////////////////////////
//
// Class:		SSCMEVersionSyncValidator
//
// Description:	Surround SCM API Version Synchronization Validator
//
//////////////////////////////////////////////////////////////////////////////
public class SSCMEVersionSyncValidator extends SSCMVersionSyncValidator
{
	//////////////////////////////////////////////////////////////////////////
	//
	// reportMatchError
	//
	// Description: This method reports an error when the javaToCPPVersionMap
	//				in not in sync with the SDK
	//
	//////////////////////////////////////////////////////////////////////////
	@Override
	protected void reportMatchError()
	{
		// Get the current display
		Display display = Display.getCurrent();
		if (display == null)
		{
			display = Display.getDefault();
		}

		// Display using the current display?
		if (display != null)
		{
			// For errors, popup a dialog
			display.asyncExec(new Runnable()
				{
					public void run()
					{
						MessageDialog.openError(null, "Surround SCM error",
													"The Eclipse integration installed is not compatible with the Surround SCM version installed");
					}
				});
		}
		else
		{
			// Otherwise display the error to the error tracer or on the console
			if (SSCMETracer.m_errorTracer != null)
			{
				SSCMETracer.m_errorTracer.println("****** Incompatible Surround SCM Version! ******");
				SSCMETracer.m_errorTracer.println("The Eclipse integration installed is not compatible with the Surround SCM version installed");
				SSCMETracer.m_errorTracer.println();
			}
			else
			{
				System.out.println("****** Incompatible Surround SCM Version! ******");
				System.out.println("The Eclipse integration installed is not compatible with the Surround SCM version installed");
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// getPackageId
	//
	// Description:	Get this objects package id
	//
	// Returns:		Java package id
	//
	//////////////////////////////////////////////////////////////////////////
	@Override
	protected String getPackageId()
	{
		return "com.zenribex.surroundscm.eclipse";
	}
}
