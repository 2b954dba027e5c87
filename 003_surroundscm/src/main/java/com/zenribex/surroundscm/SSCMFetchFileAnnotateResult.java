package com.zenribex.surroundscm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SSCMFetchFileAnnotateResult extends SSCMNativeInterfaceResult
{   
    /* 
     * This class is different compared to the others in how it stores
     * state: entries are added through methods instead of being written
     * into preallocated fields.
     */
    
    // Map of history events keyed by version
    private HashMap historyEvents = null;
    // List of annotate blocks
    private List annotateBlocks = null;
    
    
    public SSCMFetchFileAnnotateResult()
    {
        historyEvents = new HashMap();
        annotateBlocks = new ArrayList();
    }
    
    // Add a history event and the version it corresponds to
    public void addHistoryEvent(SSCMFileHistoryEvent event, String version)
    {
        historyEvents.put(version,event);
    }
    
    // Add an annotate block
    public void addAnnotateBlock(SSCMAnnotateBlock block)
    {
        annotateBlocks.add(block);
    }
    
    // Get the history event/versions hash map
    public HashMap getHistoryEvents()
    {
        return historyEvents;
    }
    
    // Get the list of annotate blocks
    public List getAnnotateBlocks()
    {
        return annotateBlocks;
    }

}
