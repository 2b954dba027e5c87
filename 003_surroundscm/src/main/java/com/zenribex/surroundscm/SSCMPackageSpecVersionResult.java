package com.zenribex.surroundscm;

/**
 * This class encapsulates the package specification version returned by the
 * Surround Source Control Manager API.
 *
 */
public class SSCMPackageSpecVersionResult extends SSCMNativeInterfaceResult {
    protected String m_strSpecVersion = "";

    public String getSpecVersion(){
        return (m_strSpecVersion) ;
    }
}
