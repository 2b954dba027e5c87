package com.zenribex.surroundscm;

/**
 * Singlton interface for providing context specific SCC callbacks for 
 * particular projects.
 */
public interface ISSCMCallbackListener 
{
    /**
     * Handle SCC client callbacks to JBuilder to authenticate/verify
     * the set connection.
     * 
     * @param strArgs the argument string returned by the SCC client
     *        to verify the connection of a project
     * @param isEnabled the enabled flag passed with the callback
     */ 
    public void scciCallback(String strArgs, boolean isEnabled);
    
}
