package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.SSCMNativeInterface;

public class SSCMNBNativeInterface extends SSCMNativeInterface
{
 // Error codes reported by the native layer //
 static final int REPO_EXISTS = 59;
 static final int OPERATION_CANCELLED = 76;
 static final int NOT_LOGGED_IN = 17;
}
