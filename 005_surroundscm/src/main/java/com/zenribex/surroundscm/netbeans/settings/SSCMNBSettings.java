/*
 * Holds the plugin's user options in one lazily created instance backed by java.util.prefs user
 * preferences. getInstance builds the instance, and Init loads every value from its key, using a
 * default when the key is absent. The getters and setters only touch the in-memory fields, so
 * nothing reaches the store until WriteSettings is called. Enum settings are stored as their
 * constant names and booleans as lowercase "true" or "false", so reading and writing are inverses
 * of each other.
 */
package com.zenribex.surroundscm.netbeans.settings;

import java.util.prefs.Preferences;

public final class SSCMNBSettings {
    // Stores the settings between sessions of Netbeans.
    private static SSCMNBSettings instance;
    private e_library p_e_library;
    private e_fileAnnotations p_e_iconAnnotation;
    private e_fileAnnotations p_e_textAnnotation;

    private e_autoSaveSettings p_e_autoSaveSetting;
    private e_readOnlySettings p_e_readOnlySetting;
    private boolean p_ProjectIconAnnotate;
    private boolean p_RemovePrompt;
    private boolean p_RenamePrompt;
    private boolean p_SilentCheckout;
    private boolean p_AddPrompt;
    
    // Listening names
    public final static String PROP_LIBRARY_STATUS = "libraryStatus";

    // Setting Keys
    public final static String key_iconAnnotations = "iconAnnotations";
    /**
     * These strings are the persisted preference keys, so renaming one makes previously saved
     * values unreachable and the default is used instead. A stored key may differ from its field
     * name: key_silentCheckout is saved as silentPrompt.
     */
    public final static String key_textAnnotations = "textAnnotations";
    public final static String key_autoSave = "saveSetting";
    public final static String key_readOnlyEdit = "editSetting";
    public final static String key_addPrompt = "addPrompt";
    public final static String key_removePrompt = "removePrompt";
    public final static String key_renamePrompt = "renamePrompt";
    public final static String key_silentCheckout = "silentPrompt";
    public final static String key_annotateProject = "annotateProject";
    
    public enum e_library {
        LibraryUnloaded, LibraryLoaded,
    }

    /**
     * Each constant's name is what gets written to and parsed back from preferences, so renaming
     * or removing a constant makes an old stored value fail to parse in Init.
     */
    public enum e_fileAnnotations {
        // These are mnemonics of the actual setting string because we make enum.toString() the string then reconstruct
        // them as needed.
        fileNoAnnotation, fileStatus, fileCheckoutStatus, fileLocalStatus, fileCheckoutLocalStatus
    }

    public enum e_autoSaveSettings {
        saveAlways, saveNever, savePrompt,
    }

    public enum e_readOnlySettings {
        editDoNothing, editPrompt, editCheckout,
    }

    /**
     * Lazily creates and loads the single instance. It is synchronized so concurrent first callers
     * cannot each build and load one. Every later call returns the same object, so changes made
     * through setters are seen by all callers.
     */
    public static synchronized SSCMNBSettings getInstance() {
        if (instance == null) {
            instance = new SSCMNBSettings();
            // Init runs while the lock is still held, so another getInstance caller waits rather
            // than receiving the instance before its values are loaded.
            instance.Init();
        }
        return instance;
    }

    /**
     * Reports whether getInstance has already run, without triggering creation and the preference
     * reads that come with it.
     */
    public static synchronized boolean isInstanceSafe() {
        if (instance == null) {
            return false;
        }
        return true;
    }

    /**
     * Private so that getInstance is the only way to obtain an object; the fields stay unset until
     * Init runs.
     */
    private SSCMNBSettings() {
    }

    /**
     * If a stored enum string is not exactly a constant name, valueOf throws
     * IllegalArgumentException, which propagates out of getInstance. instance has already been
     * assigned by then, so later calls return it without loading again.
     */
    private void Init() {
        // Determine appropriate settings
        String result;

        result = getPreferences(key_autoSave, "saveAlways");
        p_e_autoSaveSetting = e_autoSaveSettings.valueOf(result);

        result = getPreferences(key_textAnnotations, "fileNoAnnotation");
        p_e_textAnnotation = e_fileAnnotations.valueOf(result);

        result = getPreferences(key_iconAnnotations, "fileNoAnnotation");
        p_e_iconAnnotation = e_fileAnnotations.valueOf(result);

        result = getPreferences(key_readOnlyEdit, "editDoNothing");
        p_e_readOnlySetting = e_readOnlySettings.valueOf(result);
        
        result = getPreferences(key_annotateProject, "false");
        // The comparison ignores case, so "TRUE" reads as true, while any other text, such as
        // "yes", reads as false.
        p_ProjectIconAnnotate = result.toLowerCase().equals("true");
                
        result = getPreferences(key_addPrompt,"true");
        p_AddPrompt = result.toLowerCase().equals("true");
        
        result = getPreferences(key_removePrompt,"true");
        p_RemovePrompt = result.toLowerCase().equals("true");  
        
        result = getPreferences(key_renamePrompt,"true");
        p_RenamePrompt = result.toLowerCase().equals("true");
       
        result = getPreferences(key_silentCheckout,"false");
        p_SilentCheckout = result.toLowerCase().equals("true");
    }

    
    /**
     * Writes every in-memory setting back to preferences. Setters alone do not persist anything,
     * so callers must invoke this after changing values for them to survive a restart. Enums are
     * written with toString, which here is the constant name that Init parses back with valueOf.
     */
    public void WriteSettings(){
        // Persist Settings
        String strFormat="";
        
        strFormat = p_e_autoSaveSetting.toString();
        setPreferences(key_autoSave, strFormat);

        strFormat = p_e_textAnnotation.toString();
        setPreferences(key_textAnnotations, strFormat);

        strFormat = p_e_iconAnnotation.toString();
        setPreferences(key_iconAnnotations, strFormat);

        strFormat = p_e_readOnlySetting.toString(); 
        setPreferences(key_readOnlyEdit, strFormat);
        
        // Boolean.toString already yields "true" or "false", which matches the lowercase
        // comparison Init performs.
        strFormat = Boolean.toString(p_ProjectIconAnnotate).toLowerCase();
        setPreferences(key_annotateProject, strFormat);
    
        strFormat = Boolean.toString(p_AddPrompt).toLowerCase();
        setPreferences(key_addPrompt, strFormat);
        
        strFormat = Boolean.toString(p_RemovePrompt).toLowerCase();
        setPreferences(key_removePrompt, strFormat);   
        
        strFormat = Boolean.toString(p_RenamePrompt).toLowerCase();
        setPreferences(key_renamePrompt, strFormat);
      
        strFormat = Boolean.toString(p_SilentCheckout).toLowerCase();
        setPreferences(key_silentCheckout, strFormat);
    
    }
    
    /**
     * Returns the string stored under key in the user node for this class's package, or Alternate
     * when the key has no value.
     */
    private String getPreferences(String key, String Alternate) {
        Preferences pref = Preferences.userNodeForPackage(SSCMNBSettings.class);
        String strResult = pref.get(key, Alternate);
        return strResult;
    }

    /**
     * Stores value under key in the user preferences node for the package of SSCMNBPanel.
     */
    private void setPreferences(String key, String value) {
        Preferences pref = Preferences.userNodeForPackage(SSCMNBPanel.class);
        pref.put(key, value);
    }

    /**
     * The accessors below only read or replace the in-memory field; none of them calls
     * WriteSettings.
     */
    public e_autoSaveSettings getAutoSaveSetting() {
        return p_e_autoSaveSetting;
    }

    public void setAutoSaveSetting(e_autoSaveSettings value) {
        p_e_autoSaveSetting = value;
    }

    public e_fileAnnotations getTextAnnotations() {
        return p_e_textAnnotation;
    }

    public void setTextAnnotations(e_fileAnnotations value) {
        p_e_textAnnotation = value;
    }

    public e_fileAnnotations getIconAnnotations() {
        return p_e_iconAnnotation;
    }

    public void setIconAnnotations(e_fileAnnotations value) {
        p_e_iconAnnotation = value;
    }

    public e_readOnlySettings getReadOnlySettings() {
        return p_e_readOnlySetting;
    }

    public void setReadOnlySettings(e_readOnlySettings value) {
        p_e_readOnlySetting = value;
    }   
    
    public boolean isProjectIconAnnotate() {
        return p_ProjectIconAnnotate;
    }

    public void setProjectIconAnnotate(boolean newSetting) {
        p_ProjectIconAnnotate = newSetting;
    }
    
    public boolean isAddPrompt() {
        return p_AddPrompt;
    }

    public void setAddPrompt(boolean newSetting) {
        p_AddPrompt = newSetting;
    }
    
    public boolean isRemovePrompt() {
        return p_RemovePrompt;
    }

    public void setRemovePrompt(boolean newSetting) {
        p_RemovePrompt = newSetting;
    }   

    public boolean isRenamePrompt() {
        return p_RenamePrompt;
    }

    public void setRenamePrompt(boolean newSetting) {
        p_RenamePrompt = newSetting;
    }  
    
    public boolean isSilentCheckout(){
        return p_SilentCheckout;
    }
    
    public void setSilentCheckout(boolean newSetting){
        p_SilentCheckout = newSetting;
    }
    
   

}
