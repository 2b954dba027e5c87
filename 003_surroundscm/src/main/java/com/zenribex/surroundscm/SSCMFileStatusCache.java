package com.zenribex.surroundscm;

import java.util.Hashtable;

public abstract class SSCMFileStatusCache 
{
    //Hash table for cache
    protected Hashtable m_hash;
    
    
    public SSCMFileStatusCache()
    {
        m_hash = new Hashtable(100);
    }
    
    
    /**
     * @returns the size of the cache
     */
    public int size()
    {
        return m_hash.size();
    }
    
    /**
     * Clear the cache
     */
    public void clear()
    {
        m_hash.clear();
    }
    
    /**
     * Clear an entry in the cache
     * @param p_str the entry to clear
     */
    public void clear(String p_str)
    {
        m_hash.remove(p_str);
    }
}
