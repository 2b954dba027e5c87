package com.zenribex.surroundscm.jdeveloper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.vcs.spi.VCSPreferencesTraversable;

public class SurroundSCMPreferencesPanel extends
		VCSPreferencesTraversable<SurroundSCMPreferences> {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new default SSCM preferences panel with default options
	 *
	 */

	public SurroundSCMPreferencesPanel() {
	}

	JCheckBox m_SilentAdd = new JCheckBox("Add Files Silently");

	JCheckBox m_SilentCheckIn = new JCheckBox("Check In Files Silently");

	JCheckBox m_SilentCheckOut = new JCheckBox("Check Out Files Silently");

	JCheckBox m_SilentGet = new JCheckBox("Get Files Silently");

	JCheckBox m_SilentUndoCheckOut = new JCheckBox(
			"Undo Check Out Files Silently");

	JPanel m_panel = null;

	/**
	 * Handle navigation off the page
	 */

	@Override
	public void onExit(TraversableContext traversableContext)
			throws TraversalException {
		super.onExit(traversableContext);
	}

	/**
	 * Convert a PropertyStorage object to the appropriate SCM preferences
	 * object
	 *
	 * @return the preferences object corresponding to the storage argument
	 */
	@Override
	protected SurroundSCMPreferences getPreferences(PropertyStorage storage) {
		SurroundSCMPreferences retVal = new SurroundSCMPreferences();
		retVal.fromHashStructure(storage.getProperties().getHashStructure(
				SurroundSCMPreferences.STORAGE_KEY));
		return retVal;
	}

	/***
	 * Retrieve the page GUI component
	 */
	protected Component getPage() {
		if (m_panel == null) {
			//
			// create a new panel to contain the preference options
			//
			m_panel = new JPanel();
			m_panel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			//
			// add the check boxes to the panel, aligned to the line start
			//
			c.gridx = 0;
			c.gridy = 0;
			c.weighty = 0.06;
			c.weightx = 0.3;
			c.anchor = GridBagConstraints.LINE_START;
			m_panel.add(m_SilentAdd, c);
			c.gridy = 1;
			m_panel.add(m_SilentCheckIn, c);
			c.gridy = 2;
			m_panel.add(m_SilentCheckOut, c);
			c.gridy = 3;
			m_panel.add(m_SilentGet, c);
			c.gridy = 4;
			m_panel.add(m_SilentUndoCheckOut, c);
			c.gridy = 5;
			c.weighty=0.7;
			m_panel.add(new JPanel(), c);
			c.gridx = 1;
			c.gridy = 0;
			c.gridheight = 6;
			c.weightx=0.7;
			m_panel.add(new JPanel(), c);
		}
		return m_panel;
	}

	protected void validatePreferences() {

	}

	/**
	 * Load the given preference values into the page's checkboxes.
	 */

	@Override
	protected void loadPreferences(SurroundSCMPreferences prefs) {
		if (prefs == null)
			return;
		m_SilentAdd.setSelected(prefs.isSilentAdd());
		m_SilentCheckIn.setSelected(prefs.isSilentCheckIn());
		m_SilentCheckOut.setSelected(prefs.isSilentCheckOut());
		m_SilentGet.setSelected(prefs.isSilentGet());
		m_SilentUndoCheckOut.setSelected(prefs.isSilentUndoCheckOut());

	}

	/**
	 * Store the preferences as indicated by the state of the page.
	 */

	@Override
	protected void savePreferences(SurroundSCMPreferences prefs) {
		if (prefs == null) {
			return;
		}
		prefs.setSilentAdd(m_SilentAdd.isSelected());
		prefs.setSilentCheckIn(m_SilentCheckIn.isSelected());
		prefs.setSilentCheckOut(m_SilentCheckOut.isSelected());
		prefs.setSilentGet(m_SilentGet.isSelected());
		prefs.setSilentUndoCheckOut(m_SilentUndoCheckOut.isSelected());
		SurroundSCMAddIn.setPreferences(prefs);
	}

}
