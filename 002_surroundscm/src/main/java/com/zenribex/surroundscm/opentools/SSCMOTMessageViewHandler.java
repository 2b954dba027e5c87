package com.zenribex.surroundscm.opentools;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.zenribex.surroundscm.res.SSCMIcons;

/**
 * Writes to the SSCM message list in Jbuilder IDE
 */
public class SSCMOTMessageViewHandler 
{
	MessageCategory m_messagecat;
	Browser			m_browser; 
	
	public SSCMOTMessageViewHandler(Browser b)
	{
		m_browser = b;
		
		if (b != null) 
		{
			init();
		}
		else
		{
			m_messagecat = null;
		}
			
	}
	
	/**
	 * clear SSCM messages pane
	 */
	public void clearMessages ()
	{
		m_browser.getMessageView().clearMessages(m_messagecat);	
	}
	
	/**
	 * remove SSCM messages pane
	 */
	public void removeFromView ()
	{
		try
		{
			m_browser.getMessageView().removeTab(m_messagecat);	
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
		}
	}
	
	/**
	 * write a message in the SSCM message pane
	 * 
	 * @param string
	 */
	public void writeMessageToOutput (String string)
	{
		if (m_browser != null && m_messagecat != null)
			m_browser.getMessageView().addMessage(m_messagecat, new Message(string), true);
	}
	
	/**
	 * create SSCM messages tab
	 *
	 */
	protected void init()
	{
		if (m_browser != null)
		{
			m_messagecat = new MessageCategory("Surround SCM", SSCMIcons.VcsIcon_Zenribex);
			m_browser.getMessageView().addTab(m_messagecat);
		}
	}
}
