/*
 * Holds the add-in's user preferences: five flags that make add, check in, check out, get and undo
 * check-out run silently, plus whether the pending-changes view is showing. toHashStructure and
 * fromHashStructure convert these to and from a HashStructure under fixed string keys, which must
 * be the same in both methods. copyTo copies every field into another instance. The static Silent
 * and Show helpers read the instance returned by SurroundSCMAddIn.getPreferences, and each Show
 * helper is the negation of its Silent helper.
 */
package com.zenribex.surroundscm.jdeveloper;

import oracle.ide.util.Copyable;
import oracle.javatools.data.HashStructure;

public class SurroundSCMPreferences implements Copyable
{
  public final static String STORAGE_KEY = "ZenribexSCMPreferences";

  // All silent options start out turned off.

  private boolean m_SilentAdd = false;
  private boolean m_SilentCheckIn = false;
  private boolean m_SilentCheckOut = false;
  private boolean m_SilentGet = false;
  private boolean m_SilentUndoCheckOut = false;
  /**
   * Also starts out false, like the silent flags.
   */
  private boolean m_ShowingPendingChanges = false;

  public HashStructure toHashStructure()
  {
    // A new structure is built on each call, holding one boolean per field under its own key.
    HashStructure retVal = HashStructure.newInstance();
    // convert our vars to structure.
    retVal.putBoolean("add", m_SilentAdd);
    retVal.putBoolean("checkin", m_SilentCheckIn);
    retVal.putBoolean("checkout", m_SilentCheckOut);
    retVal.putBoolean("get", m_SilentGet);
    retVal.putBoolean("undocheckout", m_SilentUndoCheckOut);
    retVal.putBoolean("showingpendingchanges", m_ShowingPendingChanges);
    return retVal;
  }

  public void fromHashStructure(HashStructure hash)
  {
    // A null structure leaves every current value unchanged.
    if(hash == null)
      return;

    // convert the structure to class vars.
    m_SilentAdd = hash.getBoolean("add");
    // Each key read here must match exactly the one written in toHashStructure.
    m_SilentCheckIn = hash.getBoolean("checkin");
    m_SilentCheckOut = hash.getBoolean("checkout");
    m_SilentGet = hash.getBoolean("get");
    m_SilentUndoCheckOut = hash.getBoolean("undocheckout");
    m_ShowingPendingChanges = hash.getBoolean("showingpendingchanges");
  }

  // statics mapped to class vars.
  public static boolean SilentAdd()
  {
    // Reads the shared preferences object on every call, so later changes to it are seen at once.
    return SurroundSCMAddIn.getPreferences().isSilentAdd();
  }

  public static boolean SilentCheckIn()
  {
    return SurroundSCMAddIn.getPreferences().isSilentCheckIn();
  }

  public static boolean SilentCheckOut()
  {
    return SurroundSCMAddIn.getPreferences().isSilentCheckOut();
  }

  public static boolean SilentGet()
  {
    return SurroundSCMAddIn.getPreferences().isSilentGet();
  }

  public static boolean SilentUndoCheckOut()
  {
    return SurroundSCMAddIn.getPreferences().isSilentUndoCheckOut();
  }

  public static boolean ShowAdd()
  {
    // With the default silent-add value of false, this returns true.
    return !SurroundSCMAddIn.getPreferences().isSilentAdd();
  }

  public static boolean ShowCheckIn()
  {
    return !SurroundSCMAddIn.getPreferences().isSilentCheckIn();
  }

  public static boolean ShowCheckOut()
  {
    return !SurroundSCMAddIn.getPreferences().isSilentCheckOut();
  }

  public static boolean ShowGet()
  {
    return !SurroundSCMAddIn.getPreferences().isSilentGet();
  }

  public static boolean ShowUndoCheckOut()
  {
    return !SurroundSCMAddIn.getPreferences().isSilentUndoCheckOut();
  }

  // instance setters and getters
  public void setSilentAdd(boolean m_SilentAdd)
  {
    this.m_SilentAdd = m_SilentAdd;
  }

  public boolean isSilentAdd()
  {
    return m_SilentAdd;
  }

  public void setSilentCheckIn(boolean m_SilentCheckIn)
  {
    this.m_SilentCheckIn = m_SilentCheckIn;
  }

  public boolean isSilentCheckIn()
  {
    return m_SilentCheckIn;
  }

  public void setSilentCheckOut(boolean m_SilentCheckOut)
  {
    this.m_SilentCheckOut = m_SilentCheckOut;
  }

  public boolean isSilentCheckOut()
  {
    return m_SilentCheckOut;
  }

  public void setSilentGet(boolean m_SilentGet)
  {
    this.m_SilentGet = m_SilentGet;
  }

  public boolean isSilentGet()
  {
    return m_SilentGet;
  }

  public void setSilentUndoCheckOut(boolean m_SilentUndoCheckOut)
  {
    this.m_SilentUndoCheckOut = m_SilentUndoCheckOut;
  }

  public boolean isSilentUndoCheckOut()
  {
    return m_SilentUndoCheckOut;
  }

  public void setShowingPendingChanges(boolean m_ShowingPendingChanges)
  {
    this.m_ShowingPendingChanges = m_ShowingPendingChanges;
  }

  public boolean isShowingPendingChanges()
  {
    return m_ShowingPendingChanges;
  }
  
  public Object copyTo(Object object) {
    // A null target gets a fresh instance; any other target must be a SurroundSCMPreferences or
    // the cast below fails.
    if (object == null)
      object = new SurroundSCMPreferences();

    SurroundSCMPreferences pref = (SurroundSCMPreferences) object;
    
    // Copies all six fields; a new field must be added here as well as in both hash methods.
    pref.setSilentAdd(m_SilentAdd);
    pref.setSilentCheckIn(m_SilentCheckIn);
    pref.setSilentCheckOut(m_SilentCheckOut);
    pref.setSilentGet(m_SilentGet);
    pref.setSilentUndoCheckOut(m_SilentUndoCheckOut);
    pref.setShowingPendingChanges(m_ShowingPendingChanges);
    
    return pref;
  }
}
