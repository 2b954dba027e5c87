/*
 * Carries the outcome of the advanced check-in call as public fields beside the inherited success
 * flag, status and text lines, so callers read and write them directly.
 */
package com.zenribex.surroundscm;

/**
 * This class encapsulates all return data resulting from Surround Source
 * Control Manager API call - show advanced checkin.
 *
 */
public class SSCMShowAdvancedCheckinResult extends SSCMNativeInterfaceResult {
    public boolean promptForZenribexIntegration;
    public boolean replaceIfLabelExists;
    public boolean skipServerAutoMerge;
    public boolean updateVersionEvenIfNoChangeIsMade;
    public boolean makeFilesWritable;
    public boolean overwriteIfFoundRemoved;
    public boolean changeState;
    public int newStateId;
    public int localFileHandler;
    public boolean checkInUsingChangeList;
    public int changeListId;
    public boolean showPendingChangeList;
    public String label;

    /**
     * Only the booleans and the label are set; newStateId, localFileHandler and changeListId keep
     * Java's default of 0.
     */
    public SSCMShowAdvancedCheckinResult()
    {
        promptForZenribexIntegration = false;
        replaceIfLabelExists = false;
        skipServerAutoMerge = false;
        updateVersionEvenIfNoChangeIsMade = false;
        makeFilesWritable = false;
        overwriteIfFoundRemoved = false;
        changeState = false;
        checkInUsingChangeList = false;
        showPendingChangeList = false;
        label = "";
    }
}
