/*
 * Shows a small, borderless, non-resizable progress window with an icon, a text line and a
 * percentage bar, centred on its parent frame. Callers set or step the bar and text. Each change
 * is painted synchronously when the dialog is visible and the caller is on the event dispatch
 * thread, so updates appear even while that thread is busy running the work.
 */
package com.zenribex.surroundscm;

import com.zenribex.surroundscm.res.SSCMIcons;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * This class implements a generic dialog that is used to show the status of the Surround API
 * function. Currently this class does not provide any way for the user to interrupt or
 * cancel the Surround API function.
 *
 */
public class SSCMProgressDlg extends JDialog {

	protected JLabel          m_labelImage ;
	protected JLabel          m_labelProgressDesc ;
	protected JProgressBar    m_progressProgressBar ;
	protected Box             m_boxMain ;

	public SSCMProgressDlg(Frame p_frameParent, String p_strTitle) {
		// Modal is false, so setVisible(true) returns at once and the caller carries on with its
		// work while the dialog shows.
		super(p_frameParent, "", false) ;
		try {
			dialogInit() ;
			pack() ;
			Point p =p_frameParent.getLocation();
			Dimension dim = p_frameParent.getSize() ;
			// Centres on the parent: a parent at (100, 50) sized 800 by 600, with a dialog packed
			// to 300 by 80, gives (350, 310). A null parent throws here, and the catch leaves the
			// dialog at its default position.
			setLocation(p.x + (dim.width - getSize().width) / 2, p.y + (dim.height- getSize().height) / 2);
		}
		catch(Exception p_exception)
		{
			p_exception.printStackTrace(SSCMTracer.m_errorTracer) ;
		}
	}

	public void resetProgress() {
		setProgress(0) ;
	}

	public void setProgress(int p_i) {
		m_progressProgressBar.setValue(p_i) ;
		makePaint() ;
	}

	/**
	 * JProgressBar clamps into its range, so adding 10 to 95 on the default 0 to 100 bar shows
	 * 100.
	 */
	public void updateProgress(int p_i) {
		m_progressProgressBar.setValue(m_progressProgressBar.getValue() + p_i) ;
		makePaint() ;
	}

	public void changeProgressMaximum(int p_i) {
		m_progressProgressBar.setMaximum(p_i) ;
	}

	public void setText(String p_str) {
		m_labelProgressDesc.setText(p_str) ;
		makePaint() ;
	}

	public boolean hasBeenCancelled() {
		return false ;
	}

	public void setVisible(boolean p_f) {
		super.setVisible(p_f) ;
		makePaint() ;
	}

	protected void dialogInit() {
		super.dialogInit() ;
        Box boxProgress = Box.createVerticalBox() ;

		m_labelProgressDesc = new JLabel() ;
		m_labelProgressDesc.setText("This is my progress description!") ;
		boxProgress.add(Box.createVerticalStrut(4));
		boxProgress.add(m_labelProgressDesc);
		boxProgress.add(Box.createVerticalStrut(4));

        m_progressProgressBar = new JProgressBar(0, 100);
        m_progressProgressBar.setValue(0) ;
		m_progressProgressBar.setStringPainted(true) ;
		boxProgress.add(m_progressProgressBar);
		boxProgress.add(Box.createVerticalStrut(4));
		// create image icon
		Box boxIcon = Box.createVerticalBox() ;
        boxIcon.add(Box.createVerticalStrut(4));

		m_labelImage = new JLabel() ;
		m_labelImage.setIcon(SSCMIcons.VcsIcon_Zenribex48) ;
		boxIcon.add(m_labelImage) ;

        boxIcon.add(Box.createVerticalStrut(4));

		m_boxMain = Box.createHorizontalBox() ;
		m_boxMain.add(Box.createHorizontalStrut(4));
		m_boxMain.add(boxIcon) ;
		m_boxMain.add(Box.createHorizontalStrut(12));
		m_boxMain.add(boxProgress) ;
        m_boxMain.add(Box.createHorizontalStrut(4));
		getContentPane().add(m_boxMain);

        setResizable(false) ;
        // setUndecorated must run before the dialog becomes displayable, which is why it sits
        // here, ahead of the constructor's pack().
        setUndecorated(true);
	}

	protected void makePaint() {
		if (isVisible() == true) {
			// paintImmediately belongs on the event dispatch thread. From any other thread, the
			// bar and label still change and Swing repaints them later.
			if (SwingUtilities.isEventDispatchThread() == true) {
				Dimension dim = m_boxMain.getSize();
				m_boxMain.paintImmediately(0,0,dim.width, dim.height);
			}
		}
	}
}
