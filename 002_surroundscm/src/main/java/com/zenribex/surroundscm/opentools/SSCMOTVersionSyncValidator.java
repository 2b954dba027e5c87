/*
 * Supplies the opentools package id to the shared version check and reports a mismatch in a modal
 * error dialog with no parent window.
 */
package com.zenribex.surroundscm.opentools;

import com.zenribex.surroundscm.SSCMVersionSyncValidator;

import javax.swing.JOptionPane;

public class SSCMOTVersionSyncValidator extends SSCMVersionSyncValidator {

	protected void reportMatchError() {
		JOptionPane.showMessageDialog(null,
			"The JBuilder integration installed is not compatible with the Surround SCM version installed",
			"Surround SCM error",
			JOptionPane.ERROR_MESSAGE );
	}

	protected String getPackageId() {
		return "com.zenribex.surroundscm.opentools";
	}
}
