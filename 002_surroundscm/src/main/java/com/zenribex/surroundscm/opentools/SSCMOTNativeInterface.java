package com.zenribex.surroundscm.opentools;

import com.zenribex.surroundscm.SSCMNativeInterface;

/**
 * JNI Calls
 */
public class SSCMOTNativeInterface extends SSCMNativeInterface {
}
