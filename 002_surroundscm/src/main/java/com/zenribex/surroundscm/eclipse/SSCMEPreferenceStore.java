/*
 * Holds the preference key names and their integer option codes, and registers default values for
 * them in a JFace preference store. The plugin passes its own store to initializePreferenceStore
 * at startup, before anything reads these keys, so each lookup falls back to a known value.
 * AutoSave and EditWatch take one of three codes. The seven decoration keys all default to 0.
 */
package com.zenribex.surroundscm.eclipse;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class provides basic preference storage and provides default values.	
 *
 */
public class SSCMEPreferenceStore
{
	public final static String PreferenceName_AutoSave = "AutoSave";
	public final static String PreferenceName_EditWatch = "EditWatch";
	
	public final static String PreferenceName_IconDecorateProject = "IconDecorateProject";
	public final static String PreferenceName_IconDecorateFolder = "IconDecorateFolder";
	public final static String PreferenceName_IconDecorateFileStatus = "IconDecorateFileStatus";
	public final static String PreferenceName_IconDecorateFileCheckoutStatus = "IconDecorateFileCheckoutStatus";
	public final static String PreferenceName_TextDecorateFileStatus = "TextDecorateFileStatus";
	public final static String PreferenceName_TextDecorateFileCheckoutStatus = "TextDecorateFileCheckoutStatus";
	public final static String PreferenceName_TextDecorateFileLocalStatus = "TextDecorateFileLocalStatus";

	/**
	 * The three codes for each enumerated preference are 0, 1 and 2, and callers compare stored
	 * ints against these constants.
	 */
	public final static int PreferenceValue_AutoSave_Always = 0;
	public final static int PreferenceValue_AutoSave_Never = 1;
	public final static int PreferenceValue_AutoSave_Prompt = 2;	
	
	public final static int PreferenceValue_EditWatch_DoNothing = 0;
	public final static int PreferenceValue_EditWatch_Prompt = 1;
	public final static int PreferenceValue_EditWatch_CheckOut = 2;
	
	/**
	 * The default AutoSave is Always (0) and the default EditWatch is DoNothing (0). With
	 * EditWatch at 0, the repository provider hands Eclipse no file modification validator.
	 */
	public final static int PreferenceDefault_AutoSave = PreferenceValue_AutoSave_Always;
	public final static int PreferenceDefault_EditWatch = PreferenceValue_EditWatch_DoNothing;
	
	public final static int PreferenceDefault_IconDecorateProject = 0;
	public final static int PreferenceDefault_IconDecorateFolder = 0;
	public final static int PreferenceDefault_IconDecorateFileStatus = 0;
	public final static int PreferenceDefault_IconDecorateFileCheckoutStatus = 0;
	public final static int PreferenceDefault_TextDecorateFileStatus = 0;
	public final static int PreferenceDefault_TextDecorateFileCheckoutStatus = 0;
	public final static int PreferenceDefault_TextDecorateFileLocalStatus = 0;
	
	/**
	 * setDefault only registers the fallback value, so values the user has saved are kept. For
	 * example, a stored EditWatch of 2 still reads as 2, while an unset key reads as its default
	 * of 0.
	 */
	public static void initializePreferenceStore(IPreferenceStore store)
	{
		store.setDefault(PreferenceName_AutoSave, PreferenceDefault_AutoSave);
		store.setDefault(PreferenceName_EditWatch, PreferenceDefault_EditWatch);
		store.setDefault(PreferenceName_IconDecorateProject, PreferenceDefault_IconDecorateProject);
		store.setDefault(PreferenceName_IconDecorateFolder, PreferenceDefault_IconDecorateFolder);
		store.setDefault(PreferenceName_IconDecorateFileStatus, PreferenceDefault_IconDecorateFileStatus);
		store.setDefault(PreferenceName_IconDecorateFileCheckoutStatus, PreferenceDefault_IconDecorateFileCheckoutStatus);
		store.setDefault(PreferenceName_TextDecorateFileStatus, PreferenceDefault_TextDecorateFileStatus);
		store.setDefault(PreferenceName_TextDecorateFileCheckoutStatus, PreferenceDefault_TextDecorateFileCheckoutStatus);
		store.setDefault(PreferenceName_TextDecorateFileLocalStatus, PreferenceDefault_TextDecorateFileLocalStatus);	
	}	
}
