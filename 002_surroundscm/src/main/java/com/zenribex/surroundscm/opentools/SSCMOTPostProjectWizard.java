/*
 * A two-page wizard that adds an open project's files to Surround SCM. invokeWizard configures the
 * project and returns the options page only when the SCM reports the project open. next then moves
 * by page position through retrievePage, which builds each page once and caches it. Leaving the
 * options page copies its check boxes and comment into this wizard's public fields. The files page
 * creates the file chooser. finish reads the chooser's ticked files and passes them, with those
 * options, to the post-project action. It shows progress in a runner dialog that receives
 * scciCallback output and cancel requests.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.frontend.VCSIcons;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.util.runner.CancelListener;
import com.borland.primetime.util.runner.RunnerListenerDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import com.zenribex.surroundscm.ISSCMCallbackListener;
import com.zenribex.surroundscm.SSCMGetActionOptionsResult;

import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * 
 * Wizard dialog to add an existing project's files to Surround SCM
 */
public class SSCMOTPostProjectWizard extends SSCMOTWizard implements	CancelListener, ISSCMCallbackListener
{

	/**
	 * Runner's dialog
	 */
	protected RunnerListenerDialog m_runnerdialog = null;

	/**
	 * Number of page slots in m_apages; page positions start at 1, so slot index is position minus
	 * one.
	 */
	protected static final int g_iPageCount = 2;

	/**
	 * Position of the options page; next goes from here to g_iPage_Files at position 2.
	 */
	protected static final int g_iPage_Options = 1;

	protected static final int g_iPage_Files = 2;

	protected static final int g_iPage_Finish = 3;

	/**
	 * Cache of built pages; a null slot means that page has not been created yet.
	 */
	protected SSCMOTWizardPage[] m_apages = new SSCMOTWizardPage[g_iPageCount];
	
	/**
	 * Set by cancelOperation when the user cancels the runner dialog.
	 */
	protected boolean m_fHasBeenCancelled = false;

	
/*--------------------------------------------------------------------------------*/
/*   P u b l i c   F i e l d s                                                    */
/*--------------------------------------------------------------------------------*/

	/**
	 * Add options
	 */
	public boolean m_fGetFile;
	public boolean m_fMakeWritable;
	public boolean m_fCheckout;
	public boolean m_fExclusive;
	public boolean m_fUndelete;
	/**
	 * Comment text taken from the options page when it is deactivated.
	 */
	public String m_strComment;
	/**
	 * Created by the files page's init; finish reads the ticked files from it.
	 */
	public SSCMOTMultiFileChooser m_chooser;
	protected File[] m_afileSelected = null;

/*--------------------------------------------------------------------------------*/
/*   C o n s t r u c t o r                                                        */
/*--------------------------------------------------------------------------------*/
	
	public SSCMOTPostProjectWizard()
	{
		// All option flags start false except undelete, which starts true. The options page
		// replaces these when the native default options come back successfully.
		super( "Add project's files to Surround SCM", g_iPageCount);
		for(int iPage = 0; iPage < g_iPageCount; iPage++)
			m_apages[iPage] = null;
		m_fGetFile = false;
		m_fMakeWritable = false;
		m_fCheckout = false;
		m_fExclusive = false;
		m_fUndelete = true;
	}

/*--------------------------------------------------------------------------------*/
/*   M e t h o d s   t o   O v e r r i d e                                        */
/*--------------------------------------------------------------------------------*/

	/**
	 * Perform the Add
	 * 
	 * @param page
	 * @param host
	 */
	public WizardPage finish(WizardPage page, WizardHost host) 
	{
		
		boolean fLastResult = false;
		
		//Create the Add/Check-in RunnerDialog
		m_runnerdialog = new RunnerListenerDialog( Browser.getActiveBrowser(),
				"Adding files to Surround SCM", "");
		/*
		 * set up to listen for cancellation
		 */
		m_runnerdialog.setCancelListener(this);
		// Showing the dialog is queued on the event thread instead of done inline, so this method
		// goes on to run the add while the dialog appears.
		SwingUtilities.invokeLater(new SSCMOTPostProjectWizardRunner(m_runnerdialog));

		try
		{
			// Turns the chooser's check marks into the list of files to add; the chooser must
			// exist, so the files page has to have been built first.
			m_afileSelected = m_chooser.getUserCheckedFiles();
			// Passes this wizard as the callback listener, so progress text reaches scciCallback
			// and from there the runner dialog.
			boolean fStatus = SSCMOTMenuActions.scciPostProject (
			        (JBProject) Browser.getActiveBrowser().getActiveProject(),
			        m_afileSelected,
					m_fGetFile,
					m_fMakeWritable,
					m_fCheckout,
					m_fExclusive,
					m_fUndelete,
					m_strComment, this);
			fLastResult = fStatus;
		}
		catch (Exception e)
		{
			// Any exception from reading the files or the add is logged to the error tracer and
			// reported to the dialog as a failed add.
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
			fLastResult = false;
		}
		// indicate that the process is done
		m_runnerdialog.processFinished(fLastResult, "Add completed");

		// refresh the icons
		SSCMOTMenuActions.scciRefreshProjectStatus((JBProject) Browser.getActiveBrowser().getActiveProject());
		
		// Returning null ends the wizard after the add.
		return null;
	}

	public void help(WizardPage page, WizardHost host)
	{
	}

	/**
	 * determine what, if any, pages need to be shown
	 */
	public WizardPage invokeWizard(WizardHost host)
	{
		WizardPage firstpage = null;
		
		host.getBrowser();
		// The project is configured before the open check below, which reads state on the Surround
		// SCM VCS object.
		SSCMOTMenuActions.scciConfigureProject((JBProject) Browser.getActiveBrowser().getActiveProject()); 

		// only show the pages if the project is open in Surround SCM
		SSCMOTVCS s = (SSCMOTVCS) VCSFactory.getVCS("Surround SCM");
		if (s.m_fIsProjectOpen)
		{  
			// When the project is not open in Surround SCM, firstpage stays null and no page is
			// shown.
			firstpage = retrievePage(g_iPage_Options, host);
		}
		
		return firstpage;
	}

	public WizardPage next(WizardPage page, WizardHost host)
	{
	    // Asks for the page one position after the current one, so the options page at position 1
	    // leads to the files page at position 2.
	    int iCurrentPage = ((SSCMOTWizardPage)page).getPagePosition();
		WizardPage nextpage = retrievePage(iCurrentPage + 1, host);

		return nextpage;
	}

/*--------------------------------------------------------------------------------*/
/*   M e t h o d s   f o r   C a n c e l   L i s t e n e r                       */
/*--------------------------------------------------------------------------------*/
	
	/**
	 * user has cancelled the Runner
	 */
	public void cancelOperation ()
	{
		m_fHasBeenCancelled = true;
	}
	
/*--------------------------------------------------------------------------------*/
/*   M e t h o d s   t o   I m p l e m e n t   I S S C M C a l l b a c k L i s t  */
/*--------------------------------------------------------------------------------*/
	
	/**
	 * callback methods to print messages in the Runner dialog
	 */
	public void scciCallback (String message, boolean fOutput)
	{
		// Messages that come before finish creates the dialog are dropped.
		if (m_runnerdialog != null)
		{
			// True output goes to the dialog's standard-output text, false goes to its error text.
			if (fOutput)
			{
				m_runnerdialog.stdoutText(message);
			}
			else
			{
				m_runnerdialog.stderrText(message);
			}
		}
	}
	
/*--------------------------------------------------------------------------------*/
/*   M e t h o d s   t o   I m p l e m e n t   W I z a r d L i s t e n e r           */
/*--------------------------------------------------------------------------------*/
	
	public void wizardCompleted()
	{
	}
	
/*--------------------------------------------------------------------------------*/
/*   H e l p e r s                                                                */ 
/*--------------------------------------------------------------------------------*/

	   	protected SSCMOTWizardPage retrievePage(int iPagePosition,
	   												WizardHost host)
	   	{
	   		// A page is built once; later calls, such as going back and forth, return the same
	   		// instance with its state kept.
	   		if (m_apages[iPagePosition - 1] != null)
	   		{
	   			return m_apages[iPagePosition - 1];
	   		}
	   		
	   		host.getBrowser();
	   		// The files page builds its tree from this active project, captured when the page is
	   		// first built.
	   		Project project = Browser.getActiveBrowser().getActiveProject();
	   		
			switch(iPagePosition)
			{
				case g_iPage_Options:
					m_apages[iPagePosition - 1] = new SSCMOTWizardPage( this,
																		iPagePosition)
					{
						JCheckBox m_checkboxGetFile;
						JCheckBox m_checkboxMakeWritable;
						JCheckBox m_checkboxCheckout;
						JCheckBox m_checkboxExclusive;
						JCheckBox m_checkboxUndelete;
						JLabel m_labelTitle;
						JLabel m_labelImage;
						JLabel m_labelComment;
						JTextArea m_textareaComment;

				        // Builds the options page: it loads default add options, sets each check
				        // box from them, and lays the controls out in rows beside the wizard
				        // image.
				        public void init()
				        {
				        	try
				        	{
								// Retrieve default options
								SSCMOTVCS vcs = (SSCMOTVCS)VCSFactory.getVCS("Surround SCM");
								// The native call gets the class path of the result type, which it
								// fills in.
								SSCMGetActionOptionsResult optionsResult =
										vcs.m_native.jniScciGetAddOptions("com/zenribex/surroundscm/SSCMGetActionOptionsResult");
								// The wizard's option fields are overwritten only on a non-null,
								// successful result; otherwise the constructor defaults remain.
								if (optionsResult != null && optionsResult.isSuccess())
								{
									m_fGetFile = optionsResult.m_fGetFile;
									m_fMakeWritable = optionsResult.m_fMakeWritable;
									m_fCheckout = optionsResult.m_fCheckout;
									m_fExclusive = optionsResult.m_fExclusive;
									m_fUndelete = optionsResult.m_fUndelete;
								}
					        	
					        	// Create gui
					        	m_checkboxGetFile = new JCheckBox("Get files after Add");
					        	// Each check box starts from the wizard's current option value.
					        	m_checkboxGetFile.setSelected(m_fGetFile);
					        	
					        	m_checkboxMakeWritable = new JCheckBox("Make files writable");
					        	m_checkboxMakeWritable.setSelected(m_fMakeWritable);

					        	m_checkboxCheckout = new JCheckBox("Check out file");
					        	m_checkboxCheckout.setSelected(m_fCheckout);

					        	m_checkboxExclusive = new JCheckBox("Check out file exclusively");
					        	m_checkboxExclusive.setSelected(m_fExclusive);

					        	m_checkboxUndelete = new JCheckBox("Restore file if found removed");
					        	m_checkboxUndelete.setSelected(m_fUndelete);

					        	m_labelTitle = new JLabel("Set options for the Add");
					            // Keeps the label's font name, adds bold to its style and raises
					            // its size by 2, for example a 12-point plain font becomes
					            // 14-point bold.
					            m_labelTitle.setFont(new Font(m_labelTitle.getFont()
														                   .getName(),
											              m_labelTitle.getFont().getStyle() | Font.BOLD,
											              m_labelTitle.getFont().getSize() + 2));

					            m_labelImage = new JLabel();
					            m_labelImage.setIcon(VCSIcons.LARGE_WIZARD_ICON);
					            
					            m_labelComment = new JLabel("Comment:");
					            m_textareaComment = new JTextArea();
					            m_textareaComment.setLineWrap(true);
					            m_textareaComment.setWrapStyleWord(true);
					            JScrollPane scroll = new JScrollPane(m_textareaComment);
					            scroll.setBorder(BorderFactory.createLoweredBevelBorder());

					            // Column of rows; each row is a horizontal box whose trailing glue
					            // pushes its control to the left edge.
					            Box bVertical = Box.createVerticalBox();

					            /*
					             * First + (2nd + 3rd) lines
					             */
					            Box bHorizontal = Box.createHorizontalBox();

					            bHorizontal.add(m_labelTitle);
				            	bHorizontal.add(Box.createHorizontalGlue());

				            	bVertical.add(bHorizontal);
				            	// A 16-pixel gap separates the title from the options.
				            	bVertical.add(Box.createVerticalStrut(16));
				            	
					            bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_checkboxGetFile);
				            	bHorizontal.add(Box.createHorizontalGlue());

				            	bVertical.add(bHorizontal);
				            	
					            bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_checkboxMakeWritable);
				            	bHorizontal.add(Box.createHorizontalGlue());

				            	bVertical.add(bHorizontal);
				            	
					            bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_checkboxCheckout);
				            	bHorizontal.add(Box.createHorizontalGlue());

					            bVertical.add(bHorizontal);
					            
					            bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_checkboxExclusive);
				            	bHorizontal.add(Box.createHorizontalGlue());

					            bVertical.add(bHorizontal);

					            bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_checkboxUndelete);
				            	bHorizontal.add(Box.createHorizontalGlue());

				            	bVertical.add(bHorizontal);
				            	
				            	bHorizontal = Box.createHorizontalBox();

				            	bHorizontal.add(m_labelComment);
				            	bHorizontal.add(Box.createHorizontalGlue());
				            	
				            	bVertical.add(bHorizontal);
					            
				            	// The comment area sits in a scroll pane, so long comments scroll
				            	// instead of stretching the page.
				            	bVertical.add(scroll);
					            
				            	/*
					             * create component object
					             */
					            m_component = Box.createHorizontalBox();
					            // Final layout: the wizard image, an 8-pixel gap, then the column
					            // of controls.
					            m_component.add(m_labelImage);
					            m_component.add(Box.createHorizontalStrut(8));
					            m_component.add(bVertical);
				        	}
				        	catch (Exception e)
				        	{
				        	}
				        }

				        // Copies the user's choices into the wizard each time the page is left, so
				        // finish uses the latest values.
				        public void deactivated()
				        {
				            // Without a wizard reference, the choices are not copied and the
				            // wizard keeps its previous values.
				            if (m_wizard != null)
				            {
				            	((SSCMOTPostProjectWizard)m_wizard).m_fGetFile = m_checkboxGetFile.isSelected();
				            	((SSCMOTPostProjectWizard)m_wizard).m_fMakeWritable = m_checkboxMakeWritable.isSelected();
				            	((SSCMOTPostProjectWizard)m_wizard).m_fCheckout = m_checkboxCheckout.isSelected();
				            	((SSCMOTPostProjectWizard)m_wizard).m_fExclusive = m_checkboxExclusive.isSelected();
				            	((SSCMOTPostProjectWizard)m_wizard).m_fUndelete = m_checkboxUndelete.isSelected();
				            	((SSCMOTPostProjectWizard)m_wizard).m_strComment = m_textareaComment.getText();
				            }
				            // The base page's deactivation runs after the values are stored.
				            super.deactivated();
				        }
					};
					m_apages[iPagePosition - 1].init();
					break;

				case g_iPage_Files:
					// Builds the files page: a title and a new file chooser filled from the active
					// project's directory.
					m_apages[iPagePosition - 1] = new SSCMOTWizardPage( this,
						 												iPagePosition)
					{
						JLabel m_labelTitle;
						JLabel m_labelImage;

				        public void init()
				        {
				        	try
				        	{
					        	m_labelTitle = new JLabel("Select directories/files to Add");
					            m_labelTitle.setFont(new Font(m_labelTitle.getFont()
														                   .getName(),
											              m_labelTitle.getFont().getStyle() | Font.BOLD,
											              m_labelTitle.getFont().getSize() + 2));

					            m_labelImage = new JLabel();
					            m_labelImage.setIcon(VCSIcons.LARGE_WIZARD_ICON);
					            
					            Box bVertical = Box.createVerticalBox();

					            /*
					             * First + (2nd + 3rd) lines
					             */
					            Box bHorizontal = Box.createHorizontalBox();

					            bHorizontal.add(m_labelTitle);
					            bHorizontal.add(Box.createHorizontalGlue());

				            	bVertical.add(bHorizontal);
				            	bVertical.add(Box.createVerticalStrut(16));

				            	((SSCMOTPostProjectWizard)m_wizard).m_chooser = new SSCMOTMultiFileChooser();
				            	((SSCMOTPostProjectWizard)m_wizard).m_chooser.buildFileTree(project);
				            	
						        // Puts the chooser below the title, taking the rest of the column.
						        bVertical.add(m_chooser);
					            
				            	/*
					             * create component object
					             */
					            m_component = Box.createHorizontalBox();
					            // Uses the same image, 8-pixel gap and column layout as the
					            // options page.
					            m_component.add (m_labelImage);
					            m_component.add(Box.createHorizontalStrut(8));
					            m_component.add(bVertical);
				        	}
				        	catch (Exception e)
				        	{
				        	}
				        }
					};
					m_apages[iPagePosition - 1].init();
					break;
			}
			// Returns the page just built and cached for this position.
			return m_apages[iPagePosition - 1];
	    }
	   	
	   	
	/**
	 * shows the runner dialog
	 */
	public class SSCMOTPostProjectWizardRunner implements Runnable
	{
		/**
		 * Dialog made visible when this runnable runs on the event thread.
		 */
		protected RunnerListenerDialog m_dialog;

		SSCMOTPostProjectWizardRunner( RunnerListenerDialog dialog)
		{
			m_dialog = dialog;
		}

		public void run()
		{
			m_dialog.setVisible(true);
		}
	}
	
}
