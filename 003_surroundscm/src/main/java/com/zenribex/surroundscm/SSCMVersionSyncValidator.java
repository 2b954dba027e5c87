package com.zenribex.surroundscm;

/**
  * this validator confirms that the Java packages and the corresponding native library
  * have matching version numbers
  */
public abstract class SSCMVersionSyncValidator {

    /**
    * override getPackageId to provide the package the validator is used for.
    */
    public static int	m_iUndetermined = 0;
    public static int	m_iCompatible = 1;
    public static int	m_iIncompatible = 2;

    public int check() {
        int iMatch = m_iUndetermined;
        try {
            SSCMNativeInterface sscmNativeInterface = new SSCMNativeInterface();

            Package pack = getPackage(m_strPackageId);
            String strPackageVer;
            String strDllVer;

            //check that this package's version number and the native library's version number match.
            if(pack != null && (strPackageVer = pack.getSpecificationVersion()) != null) {
                strDllVer = getSpecificationVersion(sscmNativeInterface, m_strPackageId);
                if(strDllVer != null){
                    iMatch = strPackageVer.equals(strDllVer)?m_iCompatible : m_iIncompatible;
                }
            }
            //if the native library and package match, then check whether the client package and the native library have the 
            //same version number.
            if (iMatch == m_iCompatible){
                pack = getPackage(getPackageId());
                if(pack != null && (strPackageVer = pack.getSpecificationVersion() )!= null) {
                    strDllVer = getSpecificationVersion(sscmNativeInterface, getPackageId());
                    if(strDllVer != null){
                        iMatch = strPackageVer.equals(strDllVer)?m_iCompatible : m_iIncompatible;
                    }
                }
            }
        }   
        catch(Exception p_exception)
        {
            p_exception.printStackTrace(SSCMTracer.m_errorTracer) ;
        }
        if(iMatch != m_iCompatible) {
            reportMatchError(iMatch);
        }
        return iMatch;
    }

    private static final String m_strPackageId = "com.zenribex.surroundscm";
    protected abstract String getPackageId();
    protected abstract void reportMatchError(int iMatchResult);

    protected Package getPackage(String p_strPackageId) {
        return Package.getPackage(p_strPackageId);
    }

    protected String getSpecificationVersion(SSCMNativeInterface p_sscmNativeInterface, String p_strPackageId) {
        String strVersion = ""; 
        try {
            SSCMPackageSpecVersionResult packageSpecVersionResult;
            if((packageSpecVersionResult = p_sscmNativeInterface.jniScciGetPackageSpecVersion("com/zenribex/surroundscm/SSCMPackageSpecVersionResult", p_strPackageId)) != null){
                strVersion = packageSpecVersionResult.getSpecVersion() ;
            }
        }   
        //if the native call fails, ignore it and use an empty string
        catch(Exception p_exception)
        {
        }

            return strVersion;
        }
    }
