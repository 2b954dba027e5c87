/*
 * Wraps a native Surround SCM interface and tracks two flags: initialized, set by the
 * constructor's native initialize call, and connected, set by connect and cleared by disconnect.
 * Each native call is placed in a SurroundSCMRunnable, run with dispatchAndWait, and its
 * SSCMNativeInterfaceResult is read back with getResult. Connect, disconnect and uninitialize do
 * nothing unless initialization succeeded, and finalize closes the project before uninitializing.
 */
package com.zenribex.surroundscm.jdeveloper;

import com.zenribex.surroundscm.SSCMNativeInterface;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;

import oracle.ide.Ide;

/**
 *  Establish or end the connection to the SCC provider.
 */
public class SurroundSCMConnection {

    /**
     * Slash-separated name of the result class, handed to every native call.
     */
    private final String m_classnativeresult =
            "com/zenribex/surroundscm/SSCMNativeInterfaceResult";
    private String m_jdeveloperappname = "Oracle JDeveloper";
    private byte m_jdevelopermajorver = 1;
    private byte m_jdeveloperminorver = 0;
    /**
     * Stays false if the native call returns null or fails; connect, disconnect and uninitialize
     * check it first.
     */
    private boolean m_initialized = false;
    private boolean m_connected = false;
    private SSCMNativeInterface m_sscm = null;

    public SurroundSCMConnection(SSCMNativeInterface nativeinterface) {
        m_sscm = nativeinterface;
        initialize();
    }

    @Override
    protected void finalize() {
        // Disconnect must run first, since both calls require m_initialized and uninitialize may
        // clear it.
        disconnect();
        uninitialize();
    }

    public boolean isInitialized() {
        return m_initialized;
    }

    public boolean isConnected() {
        return m_connected;
    }

    private boolean initialize() {
        if (m_sscm != null) {
            //get jdeveloper version
            String sversion =
                Float.toString(Ide.getVersion()); // major.minor version
            if (sversion != null) {
                // The version float is split at the dot, so 12.2 becomes "12.2", giving major 12
                // and minor 2; each part is narrowed to a byte.
                int idx = sversion.indexOf(".");
                if (idx >= 0) {
                    m_jdevelopermajorver =
                            (byte)Integer.parseInt(sversion.substring(0,idx));
                    m_jdeveloperminorver =
                            (byte)Integer.parseInt(sversion.substring(idx + 1));
                } else {
                    m_jdevelopermajorver = (byte)Integer.parseInt(sversion);
                    m_jdeveloperminorver = 0;
                }
            }
        }
        SurroundSCMRunnable runnable = new SurroundSCMRunnable() {
            @Override
            public void runImpl() {
                setResult(m_sscm.jniScciInitialize(
                        m_classnativeresult, m_jdeveloperappname,
                        m_jdevelopermajorver, m_jdeveloperminorver));
            }
        };
        runnable.dispatchAndWait();
        SSCMNativeInterfaceResult result = runnable.getResult();
        // A null result leaves m_initialized at its default of false.
        if (result != null) {
            m_initialized = result.isSuccess();
        }
        return m_initialized;
    }

    private void uninitialize() {
        if (m_sscm != null && m_initialized) {
            SurroundSCMRunnable runnable = new SurroundSCMRunnable() {
                @Override
                public void runImpl() {
                    setResult(m_sscm.jniScciUninitialize(m_classnativeresult));
                }
            };
            runnable.dispatchAndWait();
            SSCMNativeInterfaceResult result = runnable.getResult();
            if (result != null) {
                // Success clears the flag; a failed call leaves it set, so a later call still
                // tries again.
                m_initialized = !result.isSuccess();
            }
        }
    }

    public boolean connect() {
        // If already connected, this returns true without making a second open-project call.
        if (m_sscm != null && m_initialized && !m_connected) {
            final String frame = Ide.getMainWindow().getMainTitle();
            SurroundSCMRunnable runnable = new SurroundSCMRunnable() {
                @Override
                public void runImpl() {
                    setResult(m_sscm.jniScciOpenProject(
                            m_classnativeresult, frame, "", ""));
                }
            };
            runnable.dispatchAndWait();
            SSCMNativeInterfaceResult result = runnable.getResult();
            // A missing result counts as a failed connection.
            if (result == null) {
                m_connected = false;
            } else {
                m_connected = result.isSuccess();
            }
        }
        return m_connected;
    }

    public boolean disconnect() {
        // Unlike connect, this does not check m_connected, so the close call is made even when no
        // project is open.
        if (m_sscm != null && m_initialized) {
            SurroundSCMRunnable runnable = new SurroundSCMRunnable() {
                @Override
                public void runImpl() {
                    setResult(m_sscm.jniScciCloseProject(
                            m_classnativeresult, ""));
                }
            };
            runnable.dispatchAndWait();
            SSCMNativeInterfaceResult result = runnable.getResult();
            if (result != null) {
                // Success clears m_connected; a null result leaves it unchanged.
                m_connected = !result.isSuccess();
            }
        }
        // Returns true when not connected, whether or not any native call ran.
        return m_connected == false;
    }
}
