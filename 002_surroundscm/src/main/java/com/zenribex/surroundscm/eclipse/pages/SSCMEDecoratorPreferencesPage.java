package com.zenribex.surroundscm.eclipse.pages;

import com.zenribex.surroundscm.eclipse.SSCMEPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

//////////////////////////////////////////////////////////////////////////////
//
// Class:		SSCMEDecoratorPreferencesPage
//
// Description:	Surround SCM Decorator Preference Page for Eclipse
//
//////////////////////////////////////////////////////////////////////////////
public class SSCMEDecoratorPreferencesPage
	extends PreferencePage
	implements IWorkbenchPreferencePage
{
	// Public static members
	public final static String m_strTextDecorateFormat_FileStatusToken = "{fs}";
	public final static String m_strTextDecorateFormat_FileStatusTokenRegExp = "\\{fs\\}";
	public final static String m_strTextDecorateFormat_FileStatus = " [" + m_strTextDecorateFormat_FileStatusToken + "]";

	public final static String m_strTextDecorateFormat_FileCheckoutStatusToken = "{fcos}";
	public final static String m_strTextDecorateFormat_FileCheckoutStatusTokenRegExp = "\\{fcos\\}";
	public final static String m_strTextDecorateFormat_FileCheckoutStatus = " [" + m_strTextDecorateFormat_FileCheckoutStatusToken + "]";

	public final static String m_strTextDecorateFormat_FileLocalStatusToken = "{fls}";
	public final static String m_strTextDecorateFormat_FileLocalStatusTokenRegExp = "\\{fls\\}";
	public final static String m_strTextDecorateFormat_FileLocalStatus = " [" + m_strTextDecorateFormat_FileLocalStatusToken + "]";

	//////////////////////////////////////////////////////////////////////////
	// Controls
	//////////////////////////////////////////////////////////////////////////
	protected Button m_buttonIconDecorate_Project;
	protected Button m_buttonIconDecorate_FileStatus;
	protected Button m_buttonIconDecorate_FileCheckoutStatus;
	protected Button m_buttonTextDecorate_FileStatus;
	protected Button m_buttonTextDecorate_FileCheckoutStatus;
	protected Button m_buttonTextDecorate_FileLocalStatus;

	//////////////////////////////////////////////////////////////////////////
	// Methods for interface IWorkbenchPreferencePage
	//////////////////////////////////////////////////////////////////////////
	public void init(IWorkbench workbench)
	{
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// okToLeave
	//
	// Description: This method is called when leaving the page
	//
	// Return:		true to allow page switch
	//
	//////////////////////////////////////////////////////////////////////////
	public boolean okToLeave()
	{
		return true;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// performCancel
	//
	// Description: This method is called when the cancel button is clicked
	//
	// Return:		true to allow cancel
	//
	//////////////////////////////////////////////////////////////////////////
	public boolean performCancel()
	{
		return true;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// performOk
	//
	// Description: This method is called when the Ok button is clicked
	//
	// Return:		true to allow ok
	//
	//////////////////////////////////////////////////////////////////////////
	public boolean performOk()
	{
		IPreferenceStore preferenceStore = SSCMEPlugin.getInstance().getPreferenceStore();

		// Save decorator flags
		preferenceStore.setValue("IconDecorateProject", m_buttonIconDecorate_Project.getSelection() ? 1 : 0);
		preferenceStore.setValue("IconDecorateFileStatus", m_buttonIconDecorate_FileStatus.getSelection() ? 1 : 0);
		preferenceStore.setValue("IconDecorateFileCheckoutStatus", m_buttonIconDecorate_FileCheckoutStatus.getSelection() ? 1 : 0);
		preferenceStore.setValue("TextDecorateFileStatus", m_buttonTextDecorate_FileStatus.getSelection() ? 1 : 0);
		preferenceStore.setValue("TextDecorateFileCheckoutStatus", m_buttonTextDecorate_FileCheckoutStatus.getSelection() ? 1 : 0);
		preferenceStore.setValue("TextDecorateFileLocalStatus", m_buttonTextDecorate_FileLocalStatus.getSelection() ? 1 : 0);

		// Write preferences to file
		SSCMEPlugin.getInstance().savePluginPreferences();

		// Refresh status of all projects
		SSCMEPlugin.getInstance().refreshAllProjectStatusData();

		return true;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// performDefaults
	//
	// Description: Called when restore defaults clicked, set defaults of
	//				controls
	//
	//////////////////////////////////////////////////////////////////////////
	protected void performDefaults()
	{
		// Set the value of the buttons based on the default preference settings
		setIconDecorations(	SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("IconDecorateProject"),
							SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("IconDecorateFileStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("IconDecorateFileCheckoutStatus"));

		// Set the value of the buttons based on the default preference settings
		setTextDecorations(	SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("TextDecorateFileStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("TextDecorateFileCheckoutStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getDefaultInt("TextDecorateFileLocalStatus"));
	}

	//////////////////////////////////////////////////////////////////////////
	// Overrides for base class PreferencePage
	//////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////
	//
	// createContents
	//
	// Description: Create contents of the page
	//
	//////////////////////////////////////////////////////////////////////////
	protected Control createContents(Composite parent)
	{
		// Create composite for page
		Composite compositePage = createCompositePage(parent);

		// Create static text to indicate that label decoration must be turned on to take effect
		Label labelWarning = new Label(compositePage, SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		labelWarning.setLayoutData(gridData);
		labelWarning.setForeground(new Color(parent.getDisplay(), new RGB(255, 0, 0)));
		labelWarning.setText("You must enable Label Decoration for Surround SCM in the Workbench preferences before these can take effect.");

		// Create blank static text lines
		new Label(compositePage, SWT.NONE).setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

		// Create groups
		createIconDecorations(compositePage);
		createTextDecorations(compositePage);

		return compositePage;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// createCompositePage
	//
	// Description: Create composite container of the page
	//
	//////////////////////////////////////////////////////////////////////////
	protected Composite createCompositePage(Composite parent)
	{
		// Create composite for page
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));

		return composite;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// createIconDecorations
	//
	// Description: Create the icon decoration flag selection area
	//
	//////////////////////////////////////////////////////////////////////////
	protected void createIconDecorations(Composite parent)
	{
		// Create group for 'icon' decoration flags
		Group groupIconDecorations = new Group(parent, SWT.NONE);
		groupIconDecorations.setText("Icon decoration");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gridData.horizontalSpan = 1;
		groupIconDecorations.setLayoutData(gridData);

		// Add layout to group
		groupIconDecorations.setLayout(new GridLayout());

		// Create check boxes for 'icon' decoration flags
		m_buttonIconDecorate_Project = new Button(groupIconDecorations, SWT.CHECK);
		m_buttonIconDecorate_Project.setText("Decorate projects");

		m_buttonIconDecorate_FileStatus = new Button(groupIconDecorations, SWT.CHECK);
		m_buttonIconDecorate_FileStatus.setText("Decorate files (may be slow with large/multiple projects)");

		m_buttonIconDecorate_FileCheckoutStatus = new Button(groupIconDecorations, SWT.CHECK);
		m_buttonIconDecorate_FileCheckoutStatus.setText("Include file Check Out status (may be slow with large/multiple projects)");

		// Set initial settings
		setIconDecorations(	SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateProject"),
							SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateFileStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateFileCheckoutStatus"));

		// Add selection listener to the 'file change status' button check
		m_buttonIconDecorate_FileStatus.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					// Enable/disable 'file checkout status' check box as well
					m_buttonIconDecorate_FileCheckoutStatus.setEnabled(m_buttonIconDecorate_FileStatus.getEnabled() && m_buttonIconDecorate_FileStatus.getSelection());
				}
			});
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// setIconDecorations
	//
	// Description: Set the values of the icon decoration flags
	//
	//////////////////////////////////////////////////////////////////////////
	protected void setIconDecorations(int iIconDecorate_Project, int iIconDecorate_FileStatus, int iIconDecorate_FileCheckoutStatus)
	{
		// Set value of all 'icon' decoration check boxes
		m_buttonIconDecorate_Project.setSelection(iIconDecorate_Project==1);
		m_buttonIconDecorate_FileStatus.setSelection(iIconDecorate_FileStatus==1);
		m_buttonIconDecorate_FileCheckoutStatus.setSelection(iIconDecorate_FileCheckoutStatus==1);

		// Enable 'file checkout status' check box based on current 'file change status' check box
		m_buttonIconDecorate_FileCheckoutStatus.setEnabled(m_buttonIconDecorate_FileStatus.getSelection());
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// createTextDecorations
	//
	// Description: Create the text decoration flag selection area
	//
	//////////////////////////////////////////////////////////////////////////
	protected void createTextDecorations(Composite parent)
	{
		// Create group for 'text' decoration flags
		Group groupTextDecorations = new Group(parent, SWT.NONE);
		groupTextDecorations.setText("Text decoration");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gridData.horizontalSpan = 1;
		groupTextDecorations.setLayoutData(gridData);

		// Add layout to group
		groupTextDecorations.setLayout(new GridLayout());

		// Create check boxes for 'text' decoration flags
		m_buttonTextDecorate_FileStatus = new Button(groupTextDecorations, SWT.CHECK);
		m_buttonTextDecorate_FileStatus.setText("Decorate files (may be slow with large/multiple projects)");

		m_buttonTextDecorate_FileCheckoutStatus = new Button(groupTextDecorations, SWT.CHECK);
		m_buttonTextDecorate_FileCheckoutStatus.setText("Include file Check Out status (may be slow with large/multiple projects)");

		m_buttonTextDecorate_FileLocalStatus = new Button(groupTextDecorations, SWT.CHECK);
		m_buttonTextDecorate_FileLocalStatus.setText("Include file's local status (may be slow with large/multiple projects)");
		
		// Set initial settings
		setTextDecorations(	SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileCheckoutStatus"),
							SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileLocalStatus"));

		// Add selection listener to the 'file change status' button check
		m_buttonTextDecorate_FileStatus.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					// Enable/disable 'file checkout status' and 'file local status' check boxes as well
					m_buttonTextDecorate_FileCheckoutStatus.setEnabled(m_buttonTextDecorate_FileStatus.getEnabled() && m_buttonTextDecorate_FileStatus.getSelection());
					m_buttonTextDecorate_FileLocalStatus.setEnabled(m_buttonTextDecorate_FileStatus.getEnabled() && m_buttonTextDecorate_FileStatus.getSelection());
				}
			});
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	// setTextDecorations
	//
	// Description: Set the values of the text decoration flags
	//
	//////////////////////////////////////////////////////////////////////////
	protected void setTextDecorations(int iTextDecorate_FileStatus, int iTextDecorate_FileCheckoutStatus, int iTextDecorate_FileLocalStatus)
	{
		// Set value of all 'text' decoration check boxes
		m_buttonTextDecorate_FileStatus.setSelection(iTextDecorate_FileStatus==1);
		m_buttonTextDecorate_FileCheckoutStatus.setSelection(iTextDecorate_FileCheckoutStatus==1);
		m_buttonTextDecorate_FileLocalStatus.setSelection(iTextDecorate_FileLocalStatus==1);

		// Enable 'file checkout status' and 'file local status' check boxes based on current 'file change status' check box
		m_buttonTextDecorate_FileCheckoutStatus.setEnabled(m_buttonTextDecorate_FileStatus.getSelection());
		m_buttonTextDecorate_FileLocalStatus.setEnabled(m_buttonTextDecorate_FileStatus.getSelection());
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	// needFileStatusForDecorations
	//
	// Description: Determine whether any decoration needs the file status
	//
	//////////////////////////////////////////////////////////////////////////
	public static boolean needFileStatusForDecorations()
	{
		return 	getIconDecorate_FileStatus() ||
				getIconDecorate_FileCheckoutStatus() ||
				getTextDecorate_FileStatus() ||
				getTextDecorate_FileCheckoutStatus() ||
				getTextDecorate_FileLocalStatus();
	}

	public static boolean getDecorate_ByStatus()
	{
		return getDecorate_ByFileStatus() || getDecorate_ByCheckoutStatus() || getDecorate_ByLocalStatus();
	}
	
	public static boolean getDecorate_ByFileStatus()
	{
		return getIconDecorate_FileStatus() || getTextDecorate_FileStatus();
	}
	
	public static boolean getDecorate_ByCheckoutStatus()
	{
		return getIconDecorate_FileCheckoutStatus() || getTextDecorate_FileCheckoutStatus();
	}
	
	public static boolean getDecorate_ByLocalStatus()
	{
		return  getTextDecorate_FileLocalStatus();
	}
	
	public static boolean getIconDecorate_Project()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateProject")==1;
	}

	public static boolean getIconDecorate_FileStatus()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateFileStatus")==1;
	}
	
	public static boolean getIconDecorate_FileCheckoutStatus()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("IconDecorateFileCheckoutStatus")==1;
	}
	
	public static boolean getTextDecorate_FileStatus()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileStatus")==1;
	}
	
	public static boolean getTextDecorate_FileCheckoutStatus()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileCheckoutStatus")==1;
	}
	
	public static boolean getTextDecorate_FileLocalStatus()
	{
		return SSCMEPlugin.getInstance().getPreferenceStore().getInt("TextDecorateFileLocalStatus")==1;
	}
}
