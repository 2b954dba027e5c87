/*
 * Supplies a single "Surround SCM" context-menu entry whose submenu is filled on demand from
 * SSCMNBAnnotator. The outer SystemAction does nothing when invoked. createContextAwareInstance
 * binds the menu's lookup to an action whose popup presenter is a JMenu, and that JMenu asks
 * SSCMNBAnnotator.getActions(context) for its items the first time it is selected.
 */
package com.zenribex.surroundscm.netbeans;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.openide.awt.Mnemonics;
import org.openide.util.ContextAwareAction;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Provides the single menu item for Surround SCM.  Once clicked on it will spawn the submenu
 * items from the annotator.
 * 
 */
public class SSCMNBCommandsMenuItem extends SystemAction implements ContextAwareAction
{
	public String getName() {
		return name;
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}

	public void actionPerformed(ActionEvent e) {
		// Should do nothing.
	}

	/**
	 * Each popup gets its own instance bound to the lookup it was opened for, so the submenu
	 * reflects that selection.
	 */
	public Action createContextAwareInstance(Lookup actionContext) {
		return new ScmContextCommandsMenuItem(actionContext);
	}

	private static class ScmContextCommandsMenuItem extends AbstractAction implements Presenter.Popup
	{
		private final Lookup context;

		public ScmContextCommandsMenuItem(Lookup context) {
			super(name);
			this.context = context;
		}

		public void actionPerformed(ActionEvent e) {
			// Do nothing.
		}

		/**
		 * A new JMenu is built on every call, so its once-only flag covers just that one menu.
		 */
		public JMenuItem getPopupPresenter() {
			return new ScmMenuItem();
		}

		private class ScmMenuItem extends JMenu {
			/** For serialization */
			static final long serialVersionUID = 1l;
			
			private boolean popupContructed;

			public ScmMenuItem() {
				Mnemonics.setLocalizedText(this, name);
			}

			/**
			 * Items are added on first selection rather than in the constructor; null actions
			 * become separators, and each item's text goes through Mnemonics so an ampersand sets
			 * its mnemonic.
			 */
			public void setSelected(boolean b) {
				if (b) {
					if (!popupContructed) {
						// Add all the nodes in the current selection.
						Action a [] = SSCMNBAnnotator.getActions(context);

						for( int i = 0; i < a.length; i++ ) {
							Action action = a[ i ];
							if (action == null) {
								add(new JSeparator());
							} else {
								JMenuItem item = new JMenuItem(a[ i ]);
								Mnemonics.setLocalizedText(item, item.getText());
								add(item);
							}
						}
						
						// Only do this once for each window.
						popupContructed = true;
					}
				}
				// Runs for both selection and deselection, after any building, so the normal JMenu
				// behaviour is kept.
				super.setSelected(b);
			}
		} 

	} 
	
	private static final String name = "Surround SCM";
	
}
