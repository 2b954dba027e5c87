/*
 * Holds one revision-history record: version, user, timestamp, action, label, comments and a
 * can-operate-on flag. The empty constructor leaves every field at its default until set is
 * called. Until then the string getters return empty strings, the timestamp 0 and the flag false.
 */
package com.zenribex.surroundscm;

public class SSCMFileHistoryEvent
{
    //History data
    protected String m_strVersion;
    protected String m_strUser;
    protected long m_lTimestamp;
    protected String m_strAction;
    protected String m_strLabel;
    protected String m_strComments;
    protected boolean m_fCanOperateOn;
    

    /**
     * Constructor.
     */
    public SSCMFileHistoryEvent()
    {

    }
    
    /**
     * Replaces all seven fields in one call. Null is accepted for any string argument because each
     * string getter maps null to an empty string.
     */
    public void set(String p_strVersion,
                     String p_strUser, 
                     long p_lTimestamp, 
                     String p_strAction,
                     String p_strLabel,
                     String p_strComments,
                     boolean p_fCanOperateOn)
    {
        m_strVersion = p_strVersion;
        m_strUser = p_strUser;
        m_lTimestamp = p_lTimestamp;
        m_strAction = p_strAction;
        m_strLabel = p_strLabel;
        m_strComments = p_strComments;
        m_fCanOperateOn = p_fCanOperateOn;
    }
    
    /**
     * @returns the version
     */
    public String getVersion()
    {
        // Callers get "" instead of null, whether the version was never set or set to null.
        return m_strVersion != null? m_strVersion : "";
    }
    
    /**
     * @returns the user
     */
    public String getUser()
    {
        return m_strUser != null? m_strUser : "";
    }
    
    /**
     * @returns the timestamp
     */
    public long getTimestamp()
    {
        // A primitive long has no null case, so an unset timestamp reads as 0.
        return m_lTimestamp;
    }
    
    /**
     * @returns the action
     */
    public String getAction()
    {
        return m_strAction != null? m_strAction : "";
    }
    
    /**
     * @returns the label
     */
    public String getLabel()
    {
        return m_strLabel != null? m_strLabel : "";
    }
    
    /**
     * @returns the comments
     */   
    public String getComments()
    {
        return m_strComments != null? m_strComments : "";
    }
    
    /**
     * @returns whether can operate on
     */    
    public boolean getCanOperateOn()
    {
        return m_fCanOperateOn;
    }
}
