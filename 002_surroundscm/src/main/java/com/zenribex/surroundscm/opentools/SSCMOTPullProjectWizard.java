/*
 * Drives a two-page wizard that pulls the active project's files from Surround SCM. invokeWizard
 * opens the options page only when the Surround SCM VCS reports an open project, and next asks
 * retrievePage for the following position, which builds each page once and caches it. The options
 * page seeds its check boxes and combos from a native get-options call and, when it is left,
 * writes the choices back into the wizard's public option fields. finish passes those fields to
 * the pull along with this object as the listener, so scciCallback can route the pull's output
 * text into a progress dialog.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.teamdev.frontend.VCSIcons;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.util.runner.RunnerListenerDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import com.zenribex.surroundscm.ISSCMCallbackListener;
import com.zenribex.surroundscm.SSCMGetActionOptionsResult;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Pull Project Wizard's business logic.
 * 
 * This class controls the pull project wizard.
 * @see com.borland.primetime.wizard.Wizard.
 * @see com.zenribex.surroundscm.opentools.SSCMOTWizard.
 * 
 */
public class SSCMOTPullProjectWizard extends SSCMOTWizard implements ISSCMCallbackListener
{
	/**
	 * Progress dialog of the current finish; it stays null until finish first runs, and
	 * scciCallback drops text while it is null.
	 */
	protected RunnerListenerDialog m_runnerdialog = null;
	
	/**
	 * Size of the page cache; pages are addressed by 1-based position, so position 1 is stored at
	 * index 0 and position 2 at index 1.
	 */
	protected static final int g_iPageCount = 2;
	protected static final int g_iPage_Options = 1;
	protected static final int g_iPage_Files = 2;
	protected static final int g_iPage_Finish = 3;

	/**
	 * Lazily filled cache with one slot per position, so moving back and forth reuses the same
	 * page and keeps its widget state.
	 */
	protected SSCMOTWizardPage[] m_apages = new SSCMOTWizardPage[g_iPageCount];

	/**
	 * Get options read by finish; the options page seeds them from the native defaults and
	 * overwrites them with the user's choices when that page is deactivated.
	 */
	public boolean m_fForceGet;
	public boolean m_fMakeWritable;
	/**
	 * Selected indexes into the file-date and writable-file-operation choice lists, not values of
	 * their own.
	 */
	public int m_iFD;
	public int m_iWFO;

	/**
	 * Constructor.
	 */
	public SSCMOTPullProjectWizard()
	{
		super("Get project's files from Surround SCM", g_iPageCount);
				
		// Clears every cache slot so that retrievePage builds each page on its first request.
		for (int i = 0; i < g_iPageCount; i++)
			m_apages[i] = null;
	}

	// implements com.borland.primetime.wizard.Wizard interface
	public WizardPage finish(WizardPage current_page, WizardHost host)
	{
		// A new dialog for each finish replaces any earlier one, so callbacks from this run reach
		// only this dialog.
		m_runnerdialog = new RunnerListenerDialog(Browser.getActiveBrowser(), "Geting files", "");

		// Showing the dialog is queued on the Swing event thread rather than done here, and the
		// pull below starts without waiting for it.
		SwingUtilities.invokeLater(new SSCMOTPullProjectWizardRunner(m_runnerdialog));

		// Stays false if the pull throws, so the dialog then reports a failed run.
		boolean fStatus = false;
		try
		{
			// Passing this as the listener lets the pull stream its output through scciCallback
			// into the dialog.
			fStatus = SSCMOTMenuActions.scciPullProject((JBProject)Browser.getActiveBrowser().getActiveProject(), 
				m_fForceGet, m_fMakeWritable, m_iFD, m_iWFO, this);			
		}
		catch (Exception e)
		{
			// Errors go to the plugin's error trace stream instead of to the user; the dialog is
			// still closed out below.
			e.printStackTrace(SSCMOTTracer.m_errorTracer);
		}

		m_runnerdialog.processFinished(fStatus, "Update completed");

		return null;
	}

	// implements com.borland.primetime.wizard.Wizard interface
	public void help(WizardPage help_page, WizardHost host)
	{
	}

	// implements com.borland.primetime.wizard.Wizard interface
	public WizardPage invokeWizard(WizardHost host)
	{
		SSCMOTWizardPage page = null;
		// The first page is offered only when the Surround SCM VCS has an open project; otherwise
		// null is returned.
		if (((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen)
			page = retrievePage(1, host);
		
		return page;
	}

	// implements com.borland.primetime.wizard.Wizard interface
	public WizardPage next(WizardPage current_page, WizardHost host)
	{
		// Advances by one position from the current page, so from the options page at position 1
		// this yields the files page at position 2.
		WizardPage next = retrievePage(((SSCMOTWizardPage)current_page).getPagePosition()+1, host);
		return next;
	}

	// implements com.borland.primetime.wizard.Wizard interface
	public void wizardCompleted()
	{
	}
	
	public void scciCallback(String str, boolean fOut) 
	{		
		// Text that arrives before finish has created a dialog is discarded.
		if (m_runnerdialog != null)
		{
			// fOut true marks normal output, and false marks error output.
			if (fOut)
				m_runnerdialog.stdoutText(str);
			else
				m_runnerdialog.stderrText(str);
		}		
	}
		
	/**
	 * Retrieves page with the page position seted as the current position is that exists. Else
	 * the page is created, processed and returned. 
	 * 
	 * @param iPosition
	 *        position to retrieve the page in the wizard
	 * @param host
	 *        the WizardHost provides a callback mechanism into the wizard framework,
	 */
	protected SSCMOTWizardPage retrievePage(int iPosition, WizardHost host)
	{
		// A page built earlier is returned as is, keeping whatever the user set on it.
		if (m_apages[iPosition - 1] != null)
			return m_apages[iPosition - 1];

		host.getBrowser();
		Browser.getActiveBrowser().getActiveProject();

		// Positions other than the two handled cases create nothing and leave the slot as it was.
		switch (iPosition)
		{
		case g_iPage_Options:
			// create the page
			m_apages[iPosition - 1] = new SSCMOTWizardPage(this, iPosition)
			{
				JLabel m_labelTitle;
				JLabel m_labelImage;
				JCheckBox m_checkboxForceGet;
				JCheckBox m_checkboxMakeWritable;
				JComboBox m_comboFD;
				JComboBox m_comboWFO;
				JLabel m_labelFD;
				JLabel m_labelWFO;

				/** 
				 * Inits the wizard's panel - KEEP IT SIMPLE.
				 */
				public void init()
				{
					try
					{
						// The native layer supplies both the saved defaults and the display
						// strings for the two combos.
						SSCMOTVCS vcsot = (SSCMOTVCS)VCSFactory.getVCS("Surround SCM");
					
						SSCMGetActionOptionsResult result = vcsot.m_native.jniScciGetGetOptions("com/zenribex/surroundscm/SSCMGetActionOptionsResult");
						// On failure the option fields keep their current values (false and 0
						// before any change), but the combos are still filled from the result's
						// lists.
						if (result.isSuccess())
						{
							m_fForceGet = result.m_fForceGet;
							m_fMakeWritable = result.m_fMakeWritable;
							m_iFD = result.m_iFileDate;
							m_iWFO = result.m_iWritableFileOperation;
						}
						
						m_checkboxForceGet = new JCheckBox("Force file fetch");
						m_checkboxForceGet.setSelected(m_fForceGet);
						m_checkboxMakeWritable = new JCheckBox("Make files writable");
						m_checkboxMakeWritable.setSelected(m_fMakeWritable);
						
						m_comboFD = new JComboBox(result.m_astrFileDateEnum);
						// The stored index selects the entry, so an m_iFD of 1 selects the second
						// file-date string.
						m_comboFD.setSelectedIndex(m_iFD);
						m_comboFD.setMaximumSize(new Dimension(120, 20));
						m_comboFD.setMinimumSize(new Dimension(120, 20));
						m_comboWFO = new JComboBox(result.m_astrWritableFileOperationEnum);
						m_comboWFO.setSelectedIndex(m_iWFO);
						m_comboWFO.setMaximumSize(new Dimension(140, 20));
						m_comboWFO.setMinimumSize(new Dimension(120, 20));
						
						m_labelTitle = new JLabel("Set options for the Get");
						// Keeps the label's existing style, adds bold and enlarges it by two
						// points; for example, 12 point plain becomes 14 point bold.
						m_labelTitle.setFont(new Font(m_labelTitle.getFont().getName(), 
						 	m_labelTitle.getFont().getStyle() | Font.BOLD, 
							m_labelTitle.getFont().getSize() + 2));
						
						m_labelImage = new JLabel();
						m_labelImage.setIcon(VCSIcons.LARGE_WIZARD_ICON);

						m_labelFD = new JLabel("File timestamp:");
						m_labelWFO = new JLabel("Writable files:");

            // Builds a vertical stack of the title, the two check boxes and the two
            // label-plus-combo rows, each row pushed left by trailing glue, and places the stack
            // to the right of the wizard icon.
            Box box02 = Box.createHorizontalBox();
            Box box03 = Box.createHorizontalBox();
            Box box04 = Box.createHorizontalBox();
            Box box05 = Box.createVerticalBox();
            Box box06 = Box.createHorizontalBox();
            box06.add(m_labelTitle);
            box06.add(Box.createHorizontalGlue());
            box05.add(box06);
            box05.add(Box.createVerticalStrut(16));
            box04.add(m_checkboxForceGet);
            box04.add(Box.createHorizontalGlue());
            box05.add(box04);
            box03.add(m_checkboxMakeWritable);
            box03.add(Box.createHorizontalGlue());
            box05.add(box03);
            box05.add(Box.createVerticalStrut(4));
            box02.add(m_labelFD);
            box02.add(Box.createHorizontalStrut(2));
            box02.add(m_comboFD);
            box02.add(Box.createHorizontalGlue());
            box05.add(box02);
            box05.add(Box.createVerticalStrut(4));
            Box box13 = Box.createHorizontalBox();
            box13.add(m_labelWFO);
            box13.add(Box.createHorizontalStrut(7));
            box13.add(m_comboWFO);
            box13.add(Box.createHorizontalGlue());
            box05.add(box13);
            // The tall strut pads the short stack so the page keeps a fixed minimum height.
            box05.add(Box.createVerticalStrut(175));
            box05.add(Box.createVerticalGlue());
            // m_component holds the page's content; if anything above throws, it is never set
            // here, because the catch below stays silent.
            m_component = Box.createHorizontalBox();
            m_component.add(m_labelImage);
            m_component.add(Box.createHorizontalStrut(8));
            m_component.add(box05);
					}
					catch (Exception e)
					{
						// do NOT display an error message here
					}
				}

				// overriding com.borland.primetime.wizard.WizardPage interface method
				public void deactivated()
				{
					// Writes the widgets back only when the page has an owning wizard; finish
					// reads these fields, so a choice made on this page takes effect only once the
					// page is left.
					if (m_wizard != null)
					{
						((SSCMOTPullProjectWizard)m_wizard).m_fForceGet = m_checkboxForceGet.isSelected();
						((SSCMOTPullProjectWizard)m_wizard).m_fMakeWritable = m_checkboxMakeWritable.isSelected();
						((SSCMOTPullProjectWizard)m_wizard).m_iFD = m_comboFD.getSelectedIndex();
						((SSCMOTPullProjectWizard)m_wizard).m_iWFO = m_comboWFO.getSelectedIndex();
					}
					
					// The base handling runs only after the values have been copied.
					super.deactivated();
				}	
			};
			// init the created page
			m_apages[iPosition - 1].init();
			break;
		case g_iPage_Files:
			// create the page
			m_apages[iPosition - 1] = new SSCMOTWizardPage(this, iPosition)
			{
				JLabel m_labelTitle;
				JLabel m_labelImage;
				JLabel m_labelBranchLabel;
				JLabel m_labelBranch;
				JLabel m_labelRepositoryLabel;
				JLabel m_labelRepository;

				/** 
				 * Inits the wizard's panel - KEEP IT SIMPLE.
				 */
				public void init()
				{
					try
					{
						m_labelTitle = new JLabel("Files will be recursively retrieved from repository shown below.");
						m_labelTitle.setFont(new Font(m_labelTitle.getFont().getName(), 
						 	m_labelTitle.getFont().getStyle() | Font.BOLD, 
							m_labelTitle.getFont().getSize() + 2));
						m_labelImage = new JLabel();
						m_labelImage.setIcon(VCSIcons.LARGE_WIZARD_ICON);

						SSCMOTVCS vcsot = (SSCMOTVCS)VCSFactory.getVCS("Surround SCM");

						m_labelBranchLabel = new JLabel("Branch:");
						m_labelBranchLabel.setFont(new Font(m_labelBranchLabel.getFont().getName(), 
							m_labelBranchLabel.getFont().getStyle(), 
							m_labelBranchLabel.getFont().getSize() + 2));
						// Branch and repository are read from the VCS context once, when the page
						// is first built; because the page is cached, later context changes do not
						// show here.
						m_labelBranch = new JLabel(vcsot.m_context.getBranch());
						m_labelBranch.setFont(new Font(m_labelBranch.getFont().getName(), 
							m_labelBranch.getFont().getStyle(), 
							m_labelBranch.getFont().getSize() + 2));
						
						m_labelRepositoryLabel = new JLabel("Repository:");
						m_labelRepositoryLabel.setFont(new Font(m_labelRepositoryLabel.getFont().getName(), 
							m_labelRepositoryLabel.getFont().getStyle(), 
							m_labelRepositoryLabel.getFont().getSize() + 2));							
						m_labelRepository = new JLabel(vcsot.m_context.getRepository());
						m_labelRepository.setFont(new Font(m_labelRepository.getFont().getName(), 
							m_labelRepository.getFont().getStyle(), 
							m_labelRepository.getFont().getSize() + 2));

            // Uses the same icon-plus-vertical-stack layout as the options page, with rows for the
            // title, the branch and the repository.
            Box box06 = Box.createHorizontalBox();
            Box box08 = Box.createVerticalBox();
            Box box09 = Box.createHorizontalBox();
            Box box10 = Box.createHorizontalBox();
            box09.add(m_labelTitle);
            box09.add(Box.createHorizontalGlue());
            box08.add(box09);
            box08.add(Box.createVerticalStrut(16));
            box10.add(m_labelBranchLabel);
            box10.add(Box.createHorizontalStrut(2));
            box10.add(m_labelBranch);
            box10.add(Box.createHorizontalGlue());
            box08.add(box10);
            box08.add(Box.createVerticalStrut(4));
            box06.add(m_labelRepositoryLabel);
            box06.add(Box.createHorizontalStrut(2));
            box06.add(m_labelRepository);
            box06.add(Box.createHorizontalGlue());
            box08.add(box06);
            box08.add(Box.createVerticalStrut(235));
            box08.add(Box.createVerticalGlue());
            m_component = Box.createHorizontalBox();
            m_component.add(m_labelImage);
            m_component.add(Box.createHorizontalStrut(8));
            m_component.add(box08);

					}
					catch (Exception e)
					{
						// do NOT display an error message here
					}
				}

			};
			// init the created page
			m_apages[iPosition - 1].init();
			break;

		}

		// Returns the cached or newly built page for this position.
		return m_apages[iPosition - 1];
	}
	
	/**
	 * The Runnable that finish hands to invokeLater; its only task is to make the progress dialog
	 * visible on the event thread.
	 */
	public class SSCMOTPullProjectWizardRunner implements Runnable
	{
		protected RunnerListenerDialog m_dialog;

		SSCMOTPullProjectWizardRunner(RunnerListenerDialog dialog)
		{
			m_dialog = dialog;
		}

		public void run()
		{
   		m_dialog.setVisible(true);
   	}
	}
	
}
