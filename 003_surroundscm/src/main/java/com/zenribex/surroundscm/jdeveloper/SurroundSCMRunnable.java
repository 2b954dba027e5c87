package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.SSCMNativeInterfaceResult;

//  base class for Surround SCM commands that are run through a Runnable
//
public abstract class SurroundSCMRunnable implements Runnable  {

	// flag to indicate status of instance-specific operations
	private boolean m_returnFlag = false;
	
	// result set by SurroundSCMRunnable-derived class for return to
	//  the submitting method
	private SSCMNativeInterfaceResult m_result = null;
	
	public boolean getReturnFlag() {
		return m_returnFlag;
	}
	
	public SSCMNativeInterfaceResult getResult() {
		return m_result;
	}
	
	public void setResult(SSCMNativeInterfaceResult result) {
		m_result = result;
	}
	
    @Override
	public final void run() {
    	runImpl();
    }
		
	// run the command specified in this instance
	public abstract void runImpl();
	
	// this call will cause processing to be dispatched synchronously
	public final void dispatchAndWait() {
		
		try {
			runImpl();
		} catch (Exception e) {
			SurroundSCMAddIn.logMessage("Exception caught trying to run Surround SCM command\n");
		}
	}	
}
