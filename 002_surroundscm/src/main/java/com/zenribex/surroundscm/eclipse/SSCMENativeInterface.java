package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMNativeInterface;

/**
 * Eclipse-side subclass of SSCMNativeInterface.  The JNI methods used to communicate with
 * the Surround SCM server are all provided by the parent class.
 *
 */
public class SSCMENativeInterface extends SSCMNativeInterface
{
    
}
