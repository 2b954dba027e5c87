/*
 * Shows a project's source-control integration settings as read-only fields and reports whether a
 * connection to the server works. createContents resolves the project from the page element,
 * builds a two-column grid, fills it from an SSCMEConnectionContext read from the project, and
 * runs a connection test. The test calls native code, stores the outcome in m_fIsConnectionValid
 * and colours the result label. The working directory is then fetched and, only when the
 * connection is valid, checked against the project's location. The Configure Integration button
 * repeats the fill and the test, and each step reads the context afresh from the project.
 */
package com.zenribex.surroundscm.eclipse.pages;

import com.zenribex.surroundscm.SSCMFetchWorkingDirectoryResult;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.eclipse.SSCMEConnectionContext;
import com.zenribex.surroundscm.eclipse.SSCMEMenuActions;
import com.zenribex.surroundscm.eclipse.SSCMEPlugin;
import com.zenribex.surroundscm.eclipse.SSCMETracer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Main Surround SCM project properties page to configure project integration.
 */
public class SSCMEProjectPropertiesPage extends PropertyPage implements SelectionListener
{
    /**
     * Set only by init. It stays null when the element neither is nor adapts to an IProject, and
     * then createContents builds no widgets.
     */
    protected IProject m_project = null;

    protected Label   m_labelTestResult;
    protected Text    m_textServerAddress;
    protected Text    m_textServerPort;
    protected Text    m_textUsername;
    protected Text    m_textBranch;
    protected Text    m_textRepository;
    protected Text    m_textWorkingDir;

    protected Button  m_buttonTest;
    protected Button  m_buttonConfigure;

    /**
     * Written by handleConnectionResults and read by populateWorkingDirectory, so a test result
     * must be handled before the working directory is shown. It starts false, and a null test
     * result leaves it unchanged.
     */
    protected boolean m_fIsConnectionValid;


    /**
     * Required by SelectionListener; the page reacts only through widgetSelected.
     */
    public void widgetDefaultSelected(SelectionEvent selection)
    {
        // N/A
    }


    /**
     * Handles both buttons, which register this page as their listener in buildDisplay.
     */
    public void widgetSelected(SelectionEvent selection)
    {
        if ( selection.widget.equals(m_buttonConfigure) )
        {
            // The integration settings may change here, so the fields are refilled and the
            // connection retested from a freshly read context.
            SSCMEMenuActions.scciConfigureIntegration(m_project);

            populate();
            testConnection();
        }
        else if ( selection.widget.equals(m_buttonTest) )
        {
            testConnection();
        }
    }


    /**
     * Returns null without building anything when no project is found. Otherwise the fields are
     * filled and the test is run, so the test result and the working directory appear on first
     * display.
     */
    protected Control createContents(Composite parent)
    {
        // init must run first because the null check below depends on m_project.
        init();
        noDefaultAndApplyButton();
        String pathTitle = "";
        Composite superComposite = null;

        if ( m_project != null )
        {
            superComposite = createCompositePage(parent);

            buildDisplay(superComposite);
            populate();
            testConnection();
        }

        return superComposite;
    }


    protected Composite createCompositePage(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layoutComposite = new GridLayout();
        // Two columns pair each caption label with its value field.
        layoutComposite.numColumns = 2;
        layoutComposite.marginWidth = 0;
        layoutComposite.marginHeight = 0;
        composite.setLayout(layoutComposite);
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_BOTH));

        return composite;
    }


    /**
     * Cells fill left to right, two per row, so every widget, including each empty label, takes a
     * grid cell, and adding or removing one shifts all later rows. The separator spans both
     * columns. The two empty labels after Working Directory make a blank row, and the four after
     * the buttons make two blank rows before the result label.
     */
    protected void buildDisplay(Composite superComposite)
    {
        GridData gridData;
        Label label;

        label = new Label(superComposite, SWT.NULL);
        label.setText("Server Address:");

        m_textServerAddress = new Text(superComposite, SWT.SINGLE);
        // Each value field is read-only, so values change only through Configure Integration.
        m_textServerAddress.setEditable(false);

        label = new Label(superComposite, SWT.NULL);
        label.setText("Server Port:");

        m_textServerPort = new Text(superComposite, SWT.SINGLE);
        m_textServerPort.setEditable(false);

        label = new Label(superComposite, SWT.NULL);
        label.setText("Username:");

        m_textUsername = new Text(superComposite, SWT.SINGLE);
        m_textUsername.setEditable(false);

        label = new Label(superComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        label.setLayoutData(gridData);

        label = new Label(superComposite, SWT.NULL);
        label.setText("Branch:");

        m_textBranch = new Text(superComposite, SWT.SINGLE);
        m_textBranch.setEditable(false);

        label = new Label(superComposite, SWT.NULL);
        label.setText("Repository:");

        m_textRepository = new Text(superComposite, SWT.SINGLE);
        m_textRepository.setEditable(false);

        label = new Label(superComposite, SWT.NULL);
        label.setText("Working Directory:");

        m_textWorkingDir = new Text(superComposite, SWT.SINGLE);
        m_textWorkingDir.setEditable(false);

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        m_buttonTest = new Button(superComposite, SWT.NULL);
        m_buttonTest.setText("Test Connection");
        m_buttonTest.addSelectionListener(this);

        m_buttonConfigure = new Button(superComposite, SWT.NULL);
        m_buttonConfigure.setText("Configure Integration");
        m_buttonConfigure.addSelectionListener(this);

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        label = new Label(superComposite, SWT.NULL);
        label.setText("");

        // SWT.WRAP with a 200 pixel width hint makes long error messages wrap across both columns
        // instead of widening the page.
        m_labelTestResult = new Label(superComposite, SWT.WRAP);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 200;
        gridData.horizontalSpan = 2;
        m_labelTestResult.setLayoutData(gridData);
    }


    /**
     * Fills five of the six fields from the project's stored context and leaves the working
     * directory to populateWorkingDirectory. If a step throws, the exception goes to the error
     * tracer; fields already set keep their new text and the rest keep their old text.
     */
    protected void populate()
    {
        try
        {
            SSCMEConnectionContext context = new SSCMEConnectionContext();
            context.read(m_project);

            if ( context != null )
            {
                m_textServerAddress.setText(context.getServerAddress());
                m_textServerPort.setText(context.getServerPort());
                m_textUsername.setText(context.getUsername());
                m_textBranch.setText(context.getBranch());
                m_textRepository.setText(context.getRepository());
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace(SSCMETracer.m_errorTracer);
        }
    }


    /**
     * Resolves the project either directly or through the element's adapter.
     */
    protected void init()
    {
        IAdaptable adaptable = getElement();
        if ( adaptable instanceof IProject )
            m_project = (IProject)adaptable;
        else
        {
            /**
             * Otherwise fall back to the element's IProject adapter.
             */
            Object result = adaptable.getAdapter(IProject.class);
            // An adapter result that is not an IProject leaves m_project null.
            if ( result instanceof IProject )
                m_project = (IProject)result;
        }
    }


    /**
     * Shows the working directory reported by the native call. It shows <unknown> when the call
     * returns null or its result is not both successful and known.
     */
    protected void populateWorkingDirectory(SSCMEConnectionContext context)
    {
        try
        {
            String szWorkDir = "<unknown>";

            // The first argument is the slash-separated name of the result class.
            SSCMFetchWorkingDirectoryResult result =
                SSCMEPlugin.getInstance().m_native.
                    jniScciFetchWorkingDirectory("com/zenribex/surroundscm/SSCMFetchWorkingDirectoryResult", context);

            if ( result != null )
            {
                if ( result.isSuccess() && result.isKnown() )
                    szWorkDir = result.getWorkingDirectory();

                /**
                 * Extra feature, compare Surround SCM Working Directory with that
                 * configured within the Project's project [local path].
                 */
                if ( m_fIsConnectionValid )
                {
                    // Example: if the server reports /work/app while the project location is
                    // /ws/app, the text turns red and reads "/work/app (does not match Project's
                    // local path!)". An <unknown> directory never equals a location, so it is
                    // flagged too whenever the connection is valid. Otherwise the repository
                    // field's colour is copied, so an earlier red mismatch does not linger after a
                    // retest.
                    if ( !szWorkDir.equals(m_project.getLocation().toOSString()) )
                    {
                        Color color = new Color(m_labelTestResult.getDisplay(), new RGB(255, 0, 0));
                        m_textWorkingDir.setForeground(color);
                        szWorkDir += " (does not match Project's local path!)";
                    }
                    else
                        m_textWorkingDir.setForeground(m_textRepository.getForeground());
                }
                else
                    m_textWorkingDir.setForeground(m_textRepository.getForeground());
            }

            // This runs even when result is null, so the field then shows <unknown>. The
            // background is copied from the result label so the read-only field matches the page.
            m_textWorkingDir.setText(szWorkDir);
            m_textWorkingDir.setBackground(m_labelTestResult.getBackground());
        }
        catch ( Exception e )
        {
            e.printStackTrace(SSCMETracer.m_errorTracer);
        }
    }


    /**
     * Reads a fresh context, runs the native connection test, then shows the working directory
     * using the same context. If a step throws, the exception goes to the error tracer and the
     * remaining steps are skipped.
     */
    protected void testConnection()
    {
        try
        {
            SSCMEConnectionContext context = new SSCMEConnectionContext();
            context.read(m_project);

            SSCMNativeInterfaceResult result =
                SSCMEPlugin.getInstance().m_native.
                    jniScciTestConnection("com/zenribex/surroundscm/SSCMNativeInterfaceResult", context);

            // Must precede populateWorkingDirectory, which reads the m_fIsConnectionValid value
            // set here.
            handleConnectionResults(result);

            /**
             * Show working directory as well as the test connection.
             */
            populateWorkingDirectory(context);
        }
        catch ( Exception e )
        {
            e.printStackTrace(SSCMETracer.m_errorTracer);
        }
    }


    /**
     * Clears the result label first. A null result leaves the label empty and m_fIsConnectionValid
     * unchanged.
     */
    protected void handleConnectionResults(SSCMNativeInterfaceResult result)
    {
        m_labelTestResult.setText("");

        if ( result != null )
        {
            if ( !result.isSuccess() )
            {
                Color color = new Color(m_labelTestResult.getDisplay(), new RGB(255, 0, 0));
                m_labelTestResult.setForeground(color);
                m_fIsConnectionValid = false;
                
                // Only the first message is shown, with newlines turned into spaces so the
                // wrapping label shows one paragraph.
                if ( result.getResults() != null )
                    m_labelTestResult.setText(result.getResults()[0].replace('\n', ' '));
                else
                    m_labelTestResult.setText("Unable to connect to Surround SCM for unknown reason");
            }
            else
            {
                // Blue marks success, as red marks failure above.
                Color color = new Color(m_labelTestResult.getDisplay(), new RGB(0, 0, 255));
                m_labelTestResult.setForeground(color);
                m_fIsConnectionValid = true;
                m_labelTestResult.setText("Connection to Surround SCM succeeded");
            }
        }
    }
}
