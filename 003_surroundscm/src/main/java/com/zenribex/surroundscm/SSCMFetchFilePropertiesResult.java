/*
 * Holds one file's properties as a fetch result; getProperties returns null unless m_properties
 * was assigned after construction.
 */
package com.zenribex.surroundscm;

public class SSCMFetchFilePropertiesResult extends SSCMNativeInterfaceResult
{
    //File properties
    protected SSCMFileProperties m_properties = null;
    
    
    /**
     * @returns the properties
     */
    public SSCMFileProperties getProperties()
    {
        return m_properties;
    }
}
