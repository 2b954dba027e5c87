package com.zenribex.surroundscm;

/**
 * This class encapsulates all return data resulting from Surround Source
 * Control Manager API call - rename.
 *
 */
public class SSCMRenameResult extends SSCMNativeInterfaceResult {
    protected String m_strNewName ;

    public String getNewName() {
        return (m_strNewName) ;
    }
}
