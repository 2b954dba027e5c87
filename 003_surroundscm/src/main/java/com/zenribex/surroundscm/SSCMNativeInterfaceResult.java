package com.zenribex.surroundscm;

/**
 * This class is a baseclass for all Surround Source
 * Control Manager API call results.
 *
 */
public class SSCMNativeInterfaceResult {
    protected int      m_iCmdStatus ; // command status as reported by Surround
    protected boolean  m_fSuccess ;   // result status
    public    String[] m_astrResults = null ;

    public boolean isSuccess() {
        return (m_fSuccess) ;
    }

    public int getCmdStatus() {
        return (m_iCmdStatus) ;
    }

    public boolean isResults() {
        return (m_astrResults != null && m_astrResults.length > 0) ;
    }

    public String[] getResults() {
        return (m_astrResults) ;
    }
}
