/*
 * Lets the user choose two team options: whether to save modified files before actions, and how to
 * respond to editing a read-only file. Each is stored as an integer in the plugin's preference
 * store under AutoSave or EditWatch. createContents builds one radio group per option and selects
 * the button matching the stored value. performDefaults selects from the store's defaults without
 * writing; only performOk writes the selections back and saves the plugin preferences. The static
 * accessors read the store directly, so other code sees saved values whether or not the page has
 * been opened.
 */
package com.zenribex.surroundscm.eclipse.pages;

import com.zenribex.surroundscm.eclipse.SSCMEPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Provides team preference options
 */
public class SSCMETeamPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage
{
    Button m_buttonAutoSave_Never;
    Button m_buttonAutoSave_Prompt;
    Button m_buttonAutoSave_Always;

    Button m_buttonEditWatch_DoNothing;
    Button m_buttonEditWatch_Prompt;
    Button m_buttonEditWatch_CheckOut;


    /**
     * Nothing to set up; all state comes from the preference store when the contents are created.
     */
    public void init(IWorkbench workbench)
    {
        // N/A
    }


    /**
     * Leaving is never blocked, since no radio selection is invalid.
     */
    public boolean okToLeave()
    {
        return true;
    }


    /**
     * Cancel needs no undo because nothing is written to the store before performOk.
     */
    public boolean performCancel()
    {
        return true;
    }


    public boolean performOk()
    {
        IPreferenceStore store = SSCMEPlugin.getInstance().getPreferenceStore();
        int value;

        /**
         * Autosave values: 0 = always, 1 = never, 2 = prompt
         */
        value = 0;

        // Radio buttons in one group are exclusive, so the test order does not matter. If none is
        // selected, 0 is stored.
        if ( m_buttonAutoSave_Always.getSelection() )
            value = 0;
        else if ( m_buttonAutoSave_Never.getSelection() )
            value = 1;
        else if ( m_buttonAutoSave_Prompt.getSelection() )
            value = 2;

        store.setValue("AutoSave", value);

        /**
         * Edit watch values: 0 = do nothing, 1 = prompt, 2 = check out
         */
        value = 0;

        // The checks run in a different order from the numeric values, but the result is the same
        // because the buttons are exclusive.
        if ( m_buttonEditWatch_DoNothing.getSelection() )
            value = 0;
        else if ( m_buttonEditWatch_CheckOut.getSelection() )
            value = 2;
        else if ( m_buttonEditWatch_Prompt.getSelection() )
            value = 1;

        store.setValue("EditWatch", value);

        // Writes the updated store values out; setValue alone changes them only in the store.
        SSCMEPlugin.getInstance().savePluginPreferences();

        /**
         * Currently always leave page, ie. return true.
         */
        return true;
    }


    /**
     * Resets only the radio selections to the store's defaults; stored values change only if the
     * user then presses OK.
     */
    protected void performDefaults()
    {
        setAutoSave(SSCMEPlugin.getInstance().getPreferenceStore().
            getDefaultInt("AutoSave"));

        setEditWatch(SSCMEPlugin.getInstance().getPreferenceStore().
            getDefaultInt("EditWatch"));
    }


    /**
     * The single-column layout stacks the groups in creation order, so AutoSave appears above
     * EditWatch.
     */
    protected Control createContents(Composite parent)
    {
        Composite composite = createCompositePage(parent);
        createAutoSave(composite);
        createEditWatch(composite);

        return composite;
    }


    protected Composite createCompositePage(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_BOTH));

        return composite;
    }


    protected void createAutoSave(Composite parent)
    {
        Group grpAutoSave;

        grpAutoSave = new Group(parent, SWT.NONE);
        grpAutoSave.setText("Save modified files before Surround SCM actions");

        GridData gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 1;
        grpAutoSave.setLayoutData(gridData);
        grpAutoSave.setLayout(new GridLayout());

        m_buttonAutoSave_Always = new Button(grpAutoSave, SWT.RADIO);
        m_buttonAutoSave_Always.setText("Always");
        m_buttonAutoSave_Always.setData(new GridData());

        m_buttonAutoSave_Never = new Button(grpAutoSave, SWT.RADIO);
        m_buttonAutoSave_Never.setText("Never");
        m_buttonAutoSave_Never.setData(new GridData());

        m_buttonAutoSave_Prompt = new Button(grpAutoSave, SWT.RADIO);
        m_buttonAutoSave_Prompt.setText("Prompt");
        m_buttonAutoSave_Prompt.setData(new GridData());

        // The stored value selects a button through setAutoSave, which also handles out-of-range
        // values.
        int option = SSCMEPlugin.getInstance().getPreferenceStore().getInt("AutoSave");
        setAutoSave(option);
    }


    /**
     * Clears all three buttons before selecting one, so exactly one stays selected. Any value
     * outside 0 to 2 falls to Always; for example, a stored 5 shows Always and is written back as
     * 0 on OK.
     */
    protected void setAutoSave(int autoSaveOption)
    {
        m_buttonAutoSave_Always.setSelection(false);
        m_buttonAutoSave_Never.setSelection(false);
        m_buttonAutoSave_Prompt.setSelection(false);

        switch ( autoSaveOption )
        {
            case 1:
                m_buttonAutoSave_Never.setSelection(true);
                break;

            case 2:
                m_buttonAutoSave_Prompt.setSelection(true);
                break;

            case 0:
            default:
                m_buttonAutoSave_Always.setSelection(true);
                break;
        }
    }


    protected void createEditWatch(Composite parent)
    {
        Group grpEditWatch = new Group(parent, SWT.NONE);
        grpEditWatch.setText("When user attempts to edit a read-only file");

        GridData gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 1;
        grpEditWatch.setLayoutData(gridData);
        grpEditWatch.setLayout(new GridLayout());

        m_buttonEditWatch_DoNothing = new Button(grpEditWatch, SWT.RADIO);
        m_buttonEditWatch_DoNothing.setText("Do nothing");

        m_buttonEditWatch_Prompt = new Button(grpEditWatch, SWT.RADIO);
        m_buttonEditWatch_Prompt.setText("Prompt to Check Out");

        m_buttonEditWatch_CheckOut = new Button(grpEditWatch, SWT.RADIO);
        m_buttonEditWatch_CheckOut.setText("Automatically Check Out");

        // The stored value selects a button through setEditWatch.
        int option = SSCMEPlugin.getInstance().getPreferenceStore().getInt("EditWatch");
        setEditWatch(option);
    }


    /**
     * Clears all three buttons, then selects one: 1 selects Prompt to Check Out, 2 selects
     * Automatically Check Out, and anything else selects Do nothing. So a stored -1 shows Do
     * nothing and is rewritten as 0 on OK.
     */
    protected void setEditWatch(int editWatchOption)
    {
        m_buttonEditWatch_DoNothing.setSelection(false);
        m_buttonEditWatch_Prompt.setSelection(false);
        m_buttonEditWatch_CheckOut.setSelection(false);

        switch ( editWatchOption )
        {
            case 1:
                m_buttonEditWatch_Prompt.setSelection(true);
                break;

            case 2:
                m_buttonEditWatch_CheckOut.setSelection(true);
                break;

            case 0:
            default:
                m_buttonEditWatch_DoNothing.setSelection(true);
                break;
        }
    }




    //
    // GLOBAL ACCESSORS
    //

    /**
     * The following options are available outside the scope of this class
     * but values should be retrieved from the Plugin's IPreferenceStore,
     * not this page.
     */
    public static int getAutoSave()
    {
        // No range mapping is applied here, so callers get the raw stored integer, not the
        // fallback the page would display.
        return SSCMEPlugin.getInstance().getPreferenceStore().getInt("AutoSave");
    }


    public static int getEditWatch()
    {
        // Returns the raw stored EditWatch integer, likewise unmapped.
        return SSCMEPlugin.getInstance().getPreferenceStore().getInt("EditWatch");
    }
}
