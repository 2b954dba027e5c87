/*
 * Defines the Surround SCM menu labels, mnemonic characters, descriptions and icons, and builds
 * from them the static actions the IDE calls for each menu item. Every BrowserAction here, and
 * each WizardAction, is built once when the class is initialized, and each image file is loaded
 * then. Most BrowserActions override update to set their enabled state: they check the
 * open-project flag of the VCS registered as "Surround SCM", then the selection count and
 * source-control state reported by SSCMOTMenuActions. Their actionPerformed methods read the
 * active project's selected nodes through a new SSCMOTProjectReader and pass them to the matching
 * SSCMOTMenuActions method. The two WizardActions instead create the wizards that post or pull a
 * whole project.
 */
package com.zenribex.surroundscm.opentools;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.teamdev.vcs.VCSFactory;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.zenribex.surroundscm.res.SSCMIcons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Holds only static members, so callers use the fields directly and never need an instance.
 */
public class SSCMOTMenuCommands {
    //
    //	Source code control menu and submenu names
    //
	public static final String m_strScciContextMenuName = "Surround SCM";
	/**
	 * The context menu name and Start Surround SCM both use 'S' as their mnemonic character.
	 */
	public static final char   m_strScciContextMenuNameHK = 'S';
    public static final String m_strScciContextMenuNameDesc = "";

	public static final String m_Menu_ScciStartSurroundSCM = "Start Surround SCM";
	public static final char   m_Menu_ScciStartSurroundSCMHK = 'S';
	public static final String m_Menu_ScciStartSurroundSCMDesc = "Run the Surround SCM client";
	/**
	 * buildIconPath turns the bare file name into the path ImageIcon loads, and the load happens
	 * during class initialization. It is not deferred until the menu is first shown.
	 */
	public static final Icon m_Menu_ScciStartSurroundSCMIcon = new ImageIcon(SSCMIcons.buildIconPath("main.png"));

	public static final String m_Menu_ScciConfigureProject = "Configure Integration";
	public static final char   m_Menu_ScciConfigureProjectHK = 'I';
	public static final String m_Menu_ScciConfigureProjectDesc = "Configure Surround SCM integration for this project";
	public static final Icon m_Menu_ScciConfigureProjectIcon = new ImageIcon(SSCMIcons.buildIconPath("configureintegration.png"));

	public static final String m_Menu_ScciCommitBrowser = "Commit Browser";
	public static final char   m_Menu_ScciCommitBrowserHK = 'B';
	public static final String m_Menu_ScciCommitBrowserDesc = "Surround SCM Commit Browser";
	public static final Icon m_Menu_ScciCommitBrowserIcon = new ImageIcon(SSCMIcons.buildIconPath("commitbrowser.png"));

	public static final String m_Menu_ScciStatusBrowser = "Status Browser";
	public static final char   m_Menu_ScciStatusBrowserHK = 'r';
	public static final String m_Menu_ScciStatusBrowserDesc = "Surround SCM Status Browser";
	public static final Icon m_Menu_ScciStatusBrowserIcon = new ImageIcon(SSCMIcons.buildIconPath("statusbrowser.png"));

	public static final String m_Menu_ScciAdd = "Add";
	public static final char   m_Menu_ScciAddHK = 'A';
	public static final String m_Menu_ScciAddDesc = "Add file(s) to Surround SCM";
	public static final Icon m_Menu_ScciAddIcon = new ImageIcon(SSCMIcons.buildIconPath("addfile.png"));

	public static final String m_Menu_ScciRemove = "Remove";
	public static final char   m_Menu_ScciRemoveHK = 'R';
	public static final String m_Menu_ScciRemoveDesc = "Remove file(s) from Surround SCM";
	public static final Icon m_Menu_ScciRemoveIcon = new ImageIcon(SSCMIcons.buildIconPath("removefiles.png"));

	public static final String m_Menu_ScciRename = "Rename";
	public static final char   m_Menu_ScciRenameHK = 'e';
	public static final String m_Menu_ScciRenameDesc = "Rename file in Surround SCM";
	public static final Icon m_Menu_ScciRenameIcon = new ImageIcon(SSCMIcons.buildIconPath("rename.png"));

	public static final String m_Menu_ScciGet = "Get";
	public static final char   m_Menu_ScciGetHK = 'G';
	public static final String m_Menu_ScciGetDesc = "Get file(s) from Surround SCM";
	public static final Icon m_Menu_ScciGetIcon = new ImageIcon(SSCMIcons.buildIconPath("get.png"));

	/**
	 * Label for m_ScciGetProjectFile, which has no mnemonic, description or icon of its own and
	 * borrows those of Get.
	 */
	public static final String m_Menu_ScciGetProjectFile = "Get Latest ";

	public static final String m_Menu_ScciCheckout = "Check Out";
	public static final char   m_Menu_ScciCheckoutHK = 'O';
	public static final String m_Menu_ScciCheckoutDesc = "Check Out file(s) from Surround SCM";
	public static final Icon m_Menu_ScciCheckoutIcon = new ImageIcon(SSCMIcons.buildIconPath("checkout.png"));

	public static final String m_Menu_ScciCheckin = "Check In";
	public static final char   m_Menu_ScciCheckinHK = 'C';
	public static final String m_Menu_ScciCheckinDesc = "Check In file(s) to Surround SCM";
	public static final Icon m_Menu_ScciCheckinIcon = new ImageIcon(SSCMIcons.buildIconPath("checkin.png"));

	/**
	 * Label for m_ScciCheckinProjectFile, which borrows the Check In mnemonic, description and
	 * icon in the same way.
	 */
	public static final String m_Menu_ScciCheckinProjectFile = "Check In ";

	public static final String m_Menu_ScciUndoCheckout = "Undo Check Out";
	public static final char   m_Menu_ScciUndoCheckoutHK = 'U';
	public static final String m_Menu_ScciUndoCheckoutDesc = "Undo Checkout on file(s) in Surround SCM";
	public static final Icon m_Menu_ScciUndoCheckoutIcon = new ImageIcon(SSCMIcons.buildIconPath("undocheckout.png"));

	public static final String m_Menu_ScciHistory = "History";
	public static final char   m_Menu_ScciHistoryHK = 'H';
	public static final String m_Menu_ScciHistoryDesc = "View history of file in Surround SCM";
	public static final Icon m_Menu_ScciHistoryIcon = new ImageIcon(SSCMIcons.buildIconPath("history.png"));

	public static final String m_Menu_ScciProperties = "Properties";
	public static final char   m_Menu_ScciPropertiesHK = 'P';
	public static final String m_Menu_ScciPropertiesDesc = "View properties of file in Surround SCM";
	public static final Icon m_Menu_ScciPropertiesIcon = new ImageIcon(SSCMIcons.buildIconPath("properties.png"));

	public static final String m_Menu_ScciDifferences = "Differences";
	public static final char   m_Menu_ScciDifferencesHK = 'D';
	public static final String m_Menu_ScciDifferencesDesc = "View file differences from Surround SCM";
	public static final Icon m_Menu_ScciDifferencesIcon = new ImageIcon(SSCMIcons.buildIconPath("differences.png"));

	public static final String m_Menu_ScciRefreshFileStatus = "Refresh File(s) Status";
	/**
	 * Remove, Refresh File(s) Status and Refresh Project Status all use 'R' as their mnemonic.
	 */
	public static final char   m_Menu_ScciRefreshFileStatusHK = 'R';
	public static final String m_Menu_ScciRefreshFileStatusDesc = "Refresh the source control status of the selected file(s)";
	public static final Icon m_Menu_ScciRefreshFileStatusIcon = new ImageIcon(SSCMIcons.buildIconPath("refreshfile.png"));

	public static final String m_Menu_ScciRefreshProjectStatus = "Refresh Project Status";
	public static final char   m_Menu_ScciRefreshProjectStatusHK = 'R';
	public static final String m_Menu_ScciRefreshProjectStatusDesc = "Refresh the source control status of all files in the project";
	public static final Icon m_Menu_ScciRefreshProjectStatusIcon = new ImageIcon(SSCMIcons.buildIconPath("refresh.png"));

	public static final String m_Menu_ScciPullProject = "Pull Project from SCM";
	public static final char   m_Menu_ScciPullProjectHK = 'u';
	public static final String m_Menu_ScciPullProjectDesc = "Get the latest copy of every file in this project";
	public static final Icon m_Menu_ScciPullProjectIcon = new ImageIcon(SSCMIcons.buildIconPath("pullproject.png"));

	public static final String m_Menu_ScciPostProject = "Post Project to SCM";
	/**
	 * Properties and Post Project to SCM both use 'P' as their mnemonic.
	 */
	public static final char   m_Menu_ScciPostProjectHK = 'P';
	public static final String m_Menu_ScciPostProjectDesc = "Add this project and all it's files to Surround SCM";
	public static final Icon m_Menu_ScciPostProjectIcon = new ImageIcon(SSCMIcons.buildIconPath("postproject.png"));

    //
    //	Browser Actions
    //
    public static BrowserAction m_ScciConfigureProject = new BrowserAction(
		m_Menu_ScciConfigureProject, m_Menu_ScciConfigureProjectHK, m_Menu_ScciConfigureProjectDesc, m_Menu_ScciConfigureProjectIcon) {
        // No update is overridden here, so the enabled state is whatever BrowserAction provides.
        // The project comes from the active browser, not from the browser argument, and is cast to
        // JBProject before it is handed on.
        public void actionPerformed(Browser browser) {
        	SSCMOTMenuActions.scciConfigureProject((JBProject)Browser.getActiveBrowser().getActiveProject());
        }
	};

    public static BrowserAction m_ScciCommitBrowser = new BrowserAction(
		m_Menu_ScciCommitBrowser, m_Menu_ScciCommitBrowserHK, m_Menu_ScciCommitBrowserDesc, m_Menu_ScciCommitBrowserIcon) {
        public void update(Browser browser) {
            // The lookup by name must return an SSCMOTVCS, or the cast fails. m_fIsProjectOpen is
            // the only condition checked, so the Commit Browser is enabled whenever that flag is
            // set, even with no selection.
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen);
        }

        public void actionPerformed(Browser browser) {
        	// Unlike most handlers, this passes the active project without casting it to
        	// JBProject.
        	SSCMOTMenuActions.scciCommitBrowser(Browser.getActiveBrowser().getActiveProject());
        }
	};

    public static BrowserAction m_ScciStatusBrowser = new BrowserAction(
		m_Menu_ScciStatusBrowser, m_Menu_ScciStatusBrowserHK, m_Menu_ScciStatusBrowserDesc, m_Menu_ScciStatusBrowserIcon) {
        public void update(Browser browser) {
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen);
        }

        public void actionPerformed(Browser browser) {
        	SSCMOTMenuActions.scciStatusBrowser(Browser.getActiveBrowser().getActiveProject());
        }
	};

    public static WizardAction m_ScciPostProject = new WizardAction(
		m_Menu_ScciPostProject, m_Menu_ScciPostProjectHK, m_Menu_ScciPostProjectDesc, m_Menu_ScciPostProjectIcon) {
		// A new wizard is created on each call, so no wizard state carries over between runs.
		protected Wizard createWizard() {
			return ( new SSCMOTPostProjectWizard() );
		}
    };

    public static WizardAction m_ScciPullProject = new WizardAction(
		m_Menu_ScciPullProject, m_Menu_ScciPullProjectHK, m_Menu_ScciPullProjectDesc, m_Menu_ScciPullProjectIcon) {
		// Same pattern as Post Project: a fresh SSCMOTPullProjectWizard on each call.
		protected Wizard createWizard() {
			return ( new SSCMOTPullProjectWizard() );
		}
    };

    public static BrowserAction m_ScciAdd = new BrowserAction(
		m_Menu_ScciAdd, m_Menu_ScciAddHK, m_Menu_ScciAddDesc, m_Menu_ScciAddIcon) {
        public void update(Browser browser) {
            // Enabled only if a project is open, at least one file is selected, and the selection
            // is not in Surround. && stops at the first false test, so the later selection queries
            // run only when a project is open. For example, two selected files not yet added give
            // true && 2 > 0 && !false, so the item is enabled.
            boolean bEnable =
					((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen &&
						SSCMOTMenuActions.getSelectedFileCount() > 0 &&
						! SSCMOTMenuActions.areSelectedFilesInSurround();
			setEnabled(bEnable);
        }

        public void actionPerformed(Browser browser) {
            // Each invocation builds a new reader and calls fetchSelectedNodes before getNodes.
            // Every handler below that passes nodes uses this same order.
            SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
        	SSCMOTMenuActions.scciAdd((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciRemove = new BrowserAction(
		m_Menu_ScciRemove, m_Menu_ScciRemoveHK, m_Menu_ScciRemoveDesc, m_Menu_ScciRemoveIcon) {
        public void update(Browser browser) {
            // The reverse of Add on the last test: the selection must already be in Surround.
            boolean bEnable =
				((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen &&
					SSCMOTMenuActions.getSelectedFileCount() > 0 &&
					SSCMOTMenuActions.areSelectedFilesInSurround();
			setEnabled(bEnable);
        }

        public void actionPerformed(Browser browser) {
            SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
			SSCMOTMenuActions.scciRemove((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciRename = new BrowserAction(
		m_Menu_ScciRename, m_Menu_ScciRenameHK, m_Menu_ScciRenameDesc, m_Menu_ScciRenameIcon) {
        public void update(Browser browser) {
            // Requires exactly one selected file in Surround. actionPerformed relies on this count
            // when it takes only the first node.
            boolean bEnable =
				((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen &&
					SSCMOTMenuActions.getSelectedFileCount() == 1 &&
					SSCMOTMenuActions.areSelectedFilesInSurround();
			setEnabled(bEnable);
        }

        public void actionPerformed(Browser browser) {
            SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
			// Index 0 is the single node that update's count-of-one check allowed. Any further
			// nodes would be ignored.
			SSCMOTMenuActions.scciRename((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes()[0]);
        }
	};

    public static BrowserAction m_ScciGet = new BrowserAction(
		m_Menu_ScciGet, m_Menu_ScciGetHK, m_Menu_ScciGetDesc, m_Menu_ScciGetIcon) {
        public void update(Browser browser) {
            // Does not check the selection count, only the open project and
            // areSelectedFilesInSurround(false). The false argument is paired with
            // fetchSelectedNodes(false) in actionPerformed.
            setEnabled(
				((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen &&
					SSCMOTMenuActions.areSelectedFilesInSurround(false));
        }

        public void actionPerformed(Browser browser) {
            SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			// Passes false to match the argument used by areSelectedFilesInSurround(false) in
			// update.
			pr.fetchSelectedNodes(false);
        	SSCMOTMenuActions.scciGet((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciGetProjectFile = new BrowserAction(
		m_Menu_ScciGetProjectFile, m_Menu_ScciGetHK, m_Menu_ScciGetDesc, m_Menu_ScciGetIcon) {
        public void update(Browser browser) {
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen);
        }

        public void actionPerformed(Browser browser) {
        	// scciGetProject takes no project or nodes, so the current selection does not affect
        	// it.
        	SSCMOTMenuActions.scciGetProject();
        }
	};

    public static BrowserAction m_ScciCheckout = new BrowserAction(
		m_Menu_ScciCheckout, m_Menu_ScciCheckoutHK, m_Menu_ScciCheckoutDesc, m_Menu_ScciCheckoutIcon) {
        public void update(Browser browser) {
			// Starts from the open-project flag, and each nested test can only narrow it to false.
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				// The false overload is used both here and for the count below.
				bEnable = SSCMOTMenuActions.areSelectedFilesInSurround(false);
				if ( bEnable ) {
					// The checked-out test applies only when exactly one file is selected. With
					// several files selected, their checkout state is not examined here.
					if ( SSCMOTMenuActions.getSelectedFileCount(false) == 1 ) {
						// Disabled when the single selected file is already checked out by the
						// user. For example, one such file gives !true, so the item is disabled.
						// Three files in Surround with one of them checked out stay enabled,
						// because the count is not 1. This call uses the no-argument overload,
						// unlike the false overloads around it.
						bEnable = ! SSCMOTMenuActions.areSelectedFilesCheckedOutByUser();
					}
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes(false);
            SSCMOTMenuActions.scciCheckout((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciCheckin = new BrowserAction(
		m_Menu_ScciCheckin, m_Menu_ScciCheckinHK, m_Menu_ScciCheckinDesc, m_Menu_ScciCheckinIcon) {
        // Mirrors Check Out, with the single-file test inverted.
        public void update(Browser browser) {
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				bEnable = SSCMOTMenuActions.areSelectedFilesInSurround(false);
				if ( bEnable ) {
					if ( SSCMOTMenuActions.getSelectedFileCount(false) == 1 ) {
						// A single selected file must already be checked out by the user for Check
						// In to be enabled. Multiple selected files skip this test.
						bEnable = SSCMOTMenuActions.areSelectedFilesCheckedOutByUser(false);
					}
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes(false);
            SSCMOTMenuActions.scciCheckin((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciCheckinProjectFile = new BrowserAction(
		m_Menu_ScciCheckinProjectFile, m_Menu_ScciCheckinHK, m_Menu_ScciCheckinDesc, m_Menu_ScciCheckinIcon) {
        public void update(Browser browser) {
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen);
        }

        public void actionPerformed(Browser browser) {
        	// scciCheckinProject takes no arguments, so neither the active project nor the
        	// selection is passed.
        	SSCMOTMenuActions.scciCheckinProject();
		}
	};

    public static BrowserAction m_ScciUndoCheckout = new BrowserAction(
		m_Menu_ScciUndoCheckout, m_Menu_ScciUndoCheckoutHK, m_Menu_ScciUndoCheckoutDesc, m_Menu_ScciUndoCheckoutIcon) {
        public void update(Browser browser) {
			// The enabling rule is the same as Check In's: in Surround, and checked out by the
			// user when only one file is selected.
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				bEnable = SSCMOTMenuActions.areSelectedFilesInSurround(false);
				if ( bEnable ) {
					if ( SSCMOTMenuActions.getSelectedFileCount(false) == 1 ) {
						bEnable = SSCMOTMenuActions.areSelectedFilesCheckedOutByUser(false);
					}
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes(false);
            // The handler method is named scciUncheckout and receives nodes gathered with the
            // false argument, like Check In.
            SSCMOTMenuActions.scciUncheckout((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciHistory = new BrowserAction(
		m_Menu_ScciHistory, m_Menu_ScciHistoryHK, m_Menu_ScciHistoryDesc, m_Menu_ScciHistoryIcon) {
        public void update(Browser browser) {
			// History is enabled only for exactly one selected file that is in Surround.
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				// A count of 0 or 2 takes the else branch and disables the item, even when the
				// project is open.
				if ( SSCMOTMenuActions.getSelectedFileCount() == 1 ) {
					bEnable = SSCMOTMenuActions.areSelectedFilesInSurround();
				}
				else {
					bEnable = false;
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
            SSCMOTMenuActions.scciHistory((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciProperties = new BrowserAction(
		m_Menu_ScciProperties, m_Menu_ScciPropertiesHK, m_Menu_ScciPropertiesDesc, m_Menu_ScciPropertiesIcon) {
        public void update(Browser browser) {
			// Same single-file-in-Surround rule as History.
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				if ( SSCMOTMenuActions.getSelectedFileCount() == 1 ) {
					bEnable = SSCMOTMenuActions.areSelectedFilesInSurround();
				}
				else {
					bEnable = false;
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
            SSCMOTMenuActions.scciProperties((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciDifferences = new BrowserAction(
		m_Menu_ScciDifferences, m_Menu_ScciDifferencesHK, m_Menu_ScciDifferencesDesc, m_Menu_ScciDifferencesIcon) {
        public void update(Browser browser) {
			// Same single-file-in-Surround rule as History and Properties.
			boolean bEnable = ((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen;
			if ( bEnable ) {
				if ( SSCMOTMenuActions.getSelectedFileCount() == 1 ) {
					bEnable = SSCMOTMenuActions.areSelectedFilesInSurround();
				}
				else {
					bEnable = false;
				}
			}
			setEnabled(bEnable);
		}

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			// Uses the no-argument fetchSelectedNodes, matching the no-argument count and Surround
			// checks in update.
			pr.fetchSelectedNodes();
            SSCMOTMenuActions.scciDifferences((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciRefreshFileStatus = new BrowserAction(
		m_Menu_ScciRefreshFileStatus, m_Menu_ScciRefreshFileStatusHK, m_Menu_ScciRefreshFileStatusDesc, m_Menu_ScciRefreshFileStatusIcon) {
        public void update(Browser browser) {
            // Only requires at least one selected file, not that the files are in Surround. Files
            // not yet added can therefore have their status refreshed.
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen &&
				SSCMOTMenuActions.getSelectedFileCount() > 0);
        }

        public void actionPerformed(Browser browser) {
			SSCMOTProjectReader pr = new SSCMOTProjectReader((JBProject)Browser.getActiveBrowser().getActiveProject());
			pr.fetchSelectedNodes();
            SSCMOTMenuActions.scciRefreshFileStatus((JBProject)Browser.getActiveBrowser().getActiveProject(), pr.getNodes());
        }
	};

    public static BrowserAction m_ScciRefreshProjectStatus = new BrowserAction(
		m_Menu_ScciRefreshProjectStatus, m_Menu_ScciRefreshProjectStatusHK, m_Menu_ScciRefreshProjectStatusDesc, m_Menu_ScciRefreshProjectStatusIcon) {
        public void update(Browser browser) {
            // Depends only on the open-project flag, since the refresh covers the whole project
            // rather than the selection.
            setEnabled(((SSCMOTVCS)VCSFactory.getVCS("Surround SCM")).m_fIsProjectOpen);
        }

        public void actionPerformed(Browser browser) {
    		// Passes the active project, cast to JBProject, and no nodes.
    		SSCMOTMenuActions.scciRefreshProjectStatus((JBProject)Browser.getActiveBrowser().getActiveProject());
        }
	};

	public static BrowserAction m_ScciStartSurroundSCM = new BrowserAction(
		m_Menu_ScciStartSurroundSCM, m_Menu_ScciStartSurroundSCMHK, m_Menu_ScciStartSurroundSCMDesc, m_Menu_ScciStartSurroundSCMIcon) {
		// Like Configure Integration, this action overrides no update, and its handler needs
		// neither a project nor a selection.
		public void actionPerformed(Browser browser) {
			SSCMOTMenuActions.scciStartSurroundSCM();
    	}
	};
}
