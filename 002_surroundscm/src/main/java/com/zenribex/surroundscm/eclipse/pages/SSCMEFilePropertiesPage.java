package com.zenribex.surroundscm.eclipse.pages;

import com.zenribex.surroundscm.SSCMFetchFilePropertiesResult;
import com.zenribex.surroundscm.SSCMFileProperties;
import com.zenribex.surroundscm.eclipse.SSCMEConnectionContext;
import com.zenribex.surroundscm.eclipse.SSCMEPlugin;
import com.zenribex.surroundscm.eclipse.SSCMETracer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

//////////////////////////////////////////////////////////////////////////////
//
// Class:		SSCMEFilePropertiesPage
//
// Description: Class for showing file propertied based on a selection
//
//////////////////////////////////////////////////////////////////////////////
public class SSCMEFilePropertiesPage
	extends PropertyPage
{
	//////////////////////////////////////////////////////////////////////////
	// Members
	//////////////////////////////////////////////////////////////////////////
	protected IFile m_file = null;

	//////////////////////////////////////////////////////////////////////////
	// GUI components
	//////////////////////////////////////////////////////////////////////////
	protected Text m_textBranch;
	protected Text m_textRepository;
	protected Text m_textLocal;
	protected Text m_textComments;
	protected Text m_textSize;
	protected Text m_textLatestVersion;
	protected Text m_textKeywords;
	protected Text m_textType;

	//////////////////////////////////////////////////////////////////////////
	//
	// createContents
	//
	// Description:	Create the GUI based on the selection
	//
	//////////////////////////////////////////////////////////////////////////
	protected Control createContents(Composite parent)
	{
		// Get selected file
		init();

		// Remove 'defaults' and 'apply' buttons
		noDefaultAndApplyButton();

		// Declare error string that will get populated if we have any errors
		String	pstrError = "";

		// Declare composite to return
		Composite compositePage = null;

		// Get file properties if the file is not ignored
		if (!SSCMEPlugin.isResourceIgnored(m_file))
		{
			// Get file properties from Surround SCM
			SSCMFileProperties properties = fetchProperties();

			// Did we get properties for the file
			if (properties != null)
			{
				// Create composite for page
				compositePage = createCompositePage(parent);

				// Create rows for properties page
				buildDisplay(compositePage);

				// Populate page with properties
				populateProperties(properties);
			}
			else
			{
				// Set error string
				pstrError = "File is not in Surround SCM";
			}
		}
		else
		{
			// This file is set to be ignored
			pstrError = "File is set to be ignored by Eclipse";
		}

		// Did we not create a composite page
		if (compositePage == null)
		{
			// Create a dummy page with just text
			compositePage = createDummyCompositePage(parent, pstrError);
		}

		return compositePage;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// createDummyCompositePage
	//
	// Description: Create composite container showing only an error text
	//
	//////////////////////////////////////////////////////////////////////////
	protected Composite createDummyCompositePage(Composite parent, String strError)
	{
		// Create composite for page
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));

		// Create label with error text
		Label labelError = new Label(composite, SWT.NONE);
		labelError.setText(strError);

		return composite;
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
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));

		return composite;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// buildDisplay
	//
	// Description:	Build the display based on the properties page
	//
	//////////////////////////////////////////////////////////////////////////
	protected void buildDisplay(Composite composite)
	{
		// Create branch row -- label & single line field
		new Label(composite, SWT.NONE).setText("Branch:");
		m_textBranch = new Text(composite, SWT.SINGLE | SWT.BORDER);
		m_textBranch.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_textBranch.setEditable(false);

		// Create repository row -- label & single line field
		new Label(composite, SWT.NONE).setText("Repository:");
		m_textRepository = new Text(composite, SWT.SINGLE | SWT.BORDER);
		m_textRepository.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_textRepository.setEditable(false);

		// Create local row -- label & single line field
		new Label(composite, SWT.NONE).setText("Local Path:");
		m_textLocal = new Text(composite, SWT.SINGLE | SWT.BORDER);
		m_textLocal.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_textLocal.setEditable(false);

		// Create comments row -- label & multi line field
		Label label = new Label(composite, SWT.NONE);
		label.setText("Comments:");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);
		m_textComments = new Text(composite, SWT.MULTI | SWT.BORDER);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		m_textComments.setLayoutData(gridData);
		m_textComments.setEditable(false);

		// Create size row -- label & single line field
		new Label(composite, SWT.NONE).setText("Size (bytes):");
		m_textSize = new Text(composite, SWT.SINGLE);
		m_textSize.setEditable(false);

		// Create latest version row -- label & single line field
		new Label(composite, SWT.NONE).setText("Latest Version:");
		m_textLatestVersion = new Text(composite, SWT.SINGLE);
		m_textLatestVersion.setEditable(false);

		// Create keyword row -- label & single line field
		new Label(composite, SWT.NONE).setText("Keyword Expansion:");
		m_textKeywords = new Text(composite, SWT.SINGLE);
		m_textKeywords.setEditable(false);

		// Create type row -- label & single line field
		new Label(composite, SWT.NONE).setText("File Type:");
		m_textType = new Text(composite, SWT.SINGLE);
		m_textType.setEditable(false);
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// fetchProperties
	//
	// Description:	Fetch properties of the file on the server
	//
	//////////////////////////////////////////////////////////////////////////
	protected SSCMFileProperties fetchProperties()
	{
		SSCMFileProperties properties = null;

		// Do we not have a file to operate on
		if (m_file == null)
		{
			// Return null
			return properties;
		}

		try
		{
			// Establish connection context
			SSCMEConnectionContext connectionContext = new SSCMEConnectionContext();
			connectionContext.read(m_file.getProject());

			// Fetch the properties
			SSCMFetchFilePropertiesResult result;
			result = SSCMEPlugin.getInstance().m_native.jniScciFetchFileProperties("com/zenribex/surroundscm/SSCMFetchFilePropertiesResult",
							connectionContext,
							m_file.getLocation().toOSString());
			if (result != null && result.isSuccess())
			{
				properties = result.getProperties();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}

		return properties;
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// populateProperties
	//
	// Description: Populate page with file properties
	//
	//////////////////////////////////////////////////////////////////////////
	protected void populateProperties(SSCMFileProperties properties)
	{
		try
		{
			// Did we get valid properties
			if (properties != null)
			{
				// Set values of all Text objects
				m_textBranch.setText(properties.getBranch());
				m_textRepository.setText(properties.getRepository());
				m_textLocal.setText(properties.getLocal());
				m_textComments.setText(properties.getComments());
				m_textSize.setText(properties.getSize());
				m_textLatestVersion.setText(properties.getLatestVersion());
				m_textKeywords.setText(properties.getKeywordExpansion());
				m_textType.setText(properties.getType());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// init
	//
	// Description:	Get selected file
	//
	//////////////////////////////////////////////////////////////////////////
	protected void init()
	{
		// Get selected element
		IAdaptable adaptable = getElement();

		// Is the selection an IFile?
		if (adaptable instanceof IFile)
		{
			m_file = (IFile)adaptable;
		}
		else
		{
			// Does this object have an IFile adapter?
			Object object = adaptable.getAdapter(IFile.class);
			if (object instanceof IFile)
			{
				m_file = (IFile)object;
			}
		}
	}
}
