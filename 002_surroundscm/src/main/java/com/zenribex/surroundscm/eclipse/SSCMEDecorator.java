/*
 * Adds overlay icons and text suffixes to workbench labels, but only for resources whose project
 * is mapped to this plugin's repository provider. decorate first turns the element into a
 * resource. It then drops the workspace root, projects of other providers and ignored resources.
 * Projects go to decorateProject; files go to decorateFile together with the status the plugin has
 * cached for their filesystem location; folders get nothing. decorateFile runs an icon pass and
 * then a text pass, and each pass reads its own switches from the decorator preferences page. The
 * public refresh methods let other code ask viewers to redraw labels, with the change event posted
 * to the display thread.
 */
package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.SSCMString;
import com.zenribex.surroundscm.eclipse.pages.SSCMEDecoratorPreferencesPage;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.core.RepositoryProvider;

/**
 * A lightweight decorator: it never draws images itself and only adds overlay descriptors and
 * suffix text to the IDecoration it is handed.
 */
public class SSCMEDecorator extends LabelProvider implements ILightweightLabelDecorator {

    /**
     * Asks for one element's label to be redrawn; the event goes through the private refresh so
     * that listeners hear about it on the UI thread.
     */
    public void refresh(Object element) {
        refresh(new LabelProviderChangedEvent(this, element));
    }

    /**
     * Same as the single-element form, but several elements travel in one event.
     */
    public void refresh(Object[] elements) {
        refresh(new LabelProviderChangedEvent(this, elements));
    }

    /**
     * Called by the framework for each element being labelled; nothing is added unless every
     * filter below passes.
     */
    public void decorate(Object element, IDecoration decoration) {
        IResource resource = getAsResource(element);

        // The workspace root has no project to look up a provider for, so it is skipped before the
        // provider lookup.
        if (resource == null || resource.getType() == IResource.ROOT)
            return;

        RepositoryProvider provider = RepositoryProvider.getProvider(resource
                .getProject());
        // Projects that are not shared, or are shared with a different team provider, keep their
        // plain labels.
        if (provider == null
                || !provider.getID().equals(SSCMEPlugin.getProviderPackageId()))
            return;

        // Projects branch off before the ignore check, so a project gets its marker whenever the
        // project icon preference is on.
        if (resource.getType() == IResource.PROJECT)
            decorateProject((IProject) resource, decoration);
        else {
            // If this is ignored then we stop here
            if (SSCMEPlugin.isResourceIgnored(resource)) {
                return;
            }

            // Folders pass every filter but receive no decoration.
            if (resource.getType() == IResource.FOLDER) {
            } else if (resource.getType() == IResource.FILE) {
                // The status is looked up by the file's filesystem location; if the cache returns
                // null, both passes return without adding anything.
                decorateFile(
                        (IFile) resource,
                        decoration,
                        SSCMEPlugin.getInstance().getCachedFileStatus(
                                resource.getLocation()));
            }
        }
    }

    /**
     * Puts the plugin's main icon over a shared project's image, but only when the project icon
     * preference is set.
     */
    protected void decorateProject(IProject project, IDecoration decoration) {
        // only show if the preferences ask for it
        if (!SSCMEDecoratorPreferencesPage.getIconDecorate_Project()) {
            return;
        }

        URL url = null;
        try {
            // The icon path is resolved relative to the plugin's install URL; a malformed URL is
            // printed to the error tracer.
            url = new URL(SSCMEPlugin.getInstance().getInstallURL(), "icons/main.png");
        } catch (MalformedURLException e) {
            e.printStackTrace(SSCMETracer.m_errorTracer);
        }
        decoration.addOverlay(ImageDescriptor.createFromURL(url));
    }

    /**
     * Icon pass first, then text pass; the two do not depend on each other and either may add
     * nothing.
     */
    protected void decorateFile(IFile file, IDecoration decoration, SSCMEFileStatus status) {
        decorateFileWithIcon(file, decoration, status);
        decorateFileWithText(file, decoration, status);
    }

    /**
     * Chooses at most one overlay from the status bits, and only controlled files can get one.
     * With checkout icons on, only files checked out by the current user get an icon. The icon is
     * picked by testing exclusive, then multiple, then plain checkout, each with a shared and an
     * unshared variant. With checkout icons off, every controlled file gets the normal icon.
     * Example: controlled, checked out by user and multi set, with shared and exclusive clear,
     * gives filemycheckoutmulti.png.
     */
    protected void decorateFileWithIcon(IFile file, IDecoration decoration, SSCMEFileStatus status) {
        if (status == null) {
            return;
        }
        
        if (!SSCMEDecoratorPreferencesPage.getIconDecorate_FileStatus()) {
            return;
        }
        
        URL url = null;
        if (status.getIsControlled() ) {
            if (SSCMEDecoratorPreferencesPage.getIconDecorate_FileCheckoutStatus()) {
                // Exclusive is tested before multiple, so a status with both bits set shows the
                // exclusive icon.
                if (!status.getIsCheckedOutByUser()) {
                    // Checked out by someone else or not at all
                } else if (status.getIsCheckedOutExclusive()) {
                    // Checked out CO User-Ex
                    try {
                      if (status.getIsShared())
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/sharedfilemycheckoutex.png" );
                      else
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/filemycheckoutex.png" );
                    } catch( MalformedURLException e ) {
                        e.printStackTrace( SSCMETracer.m_errorTracer );
                    }
                } else if (status.getIsCheckedOutMultiple()) {
                    // Checked out CO User-Multi
                    try {
                      if (status.getIsShared())
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/sharedfilemycheckoutmulti.png" );
                      else
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/filemycheckoutmulti.png" );
                    } catch( MalformedURLException e ) {
                        e.printStackTrace( SSCMETracer.m_errorTracer );
                    }
                } else {
                    // Checked out to us
                    try {
                      if (status.getIsShared())
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/sharedfilemycheckout.png" );
                      else
                        url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/filemycheckout.png" );
                    } catch( MalformedURLException e ) {
                        e.printStackTrace( SSCMETracer.m_errorTracer );
                    }
                }
            } else {
                try {
                    // With checkout icons turned off, checkout state is ignored and all controlled
                    // files look the same.
                    url = new URL( SSCMEPlugin.getInstance().getInstallURL(), "icons/filenormal.png" );
                } catch( MalformedURLException e ) {
                    e.printStackTrace( SSCMETracer.m_errorTracer );
                }
            }
        } else {
            // Not controlled
        }

        // url is still null for uncontrolled files, for files not checked out by the user when
        // checkout icons are on, and after a failed URL build; in each case no overlay is added.
        if (url != null) {
            decoration.addOverlay(ImageDescriptor.createFromURL(url));
        }
    }

    /**
     * Builds one suffix from up to two bracketed parts: a control or checkout part first, then a
     * local-state part, each present only when its preference is on.
     */
    protected void decorateFileWithText(IFile file, IDecoration decoration, SSCMEFileStatus status) {
        if (status == null) {
            return;
        }
        
        if (!SSCMEDecoratorPreferencesPage.getTextDecorate_FileStatus()) {
            return;
        }
        
        String strText = "";
        // Without the checkout text preference, only controlled or not-controlled is shown; with
        // it, the fuller checkout description in the next branch is used instead.
        if (SSCMEDecoratorPreferencesPage.getTextDecorate_FileStatus()
                && !SSCMEDecoratorPreferencesPage.getTextDecorate_FileCheckoutStatus()) {
            String strFileStatus = null;
            if ( status.getIsControlled() ) {
                strFileStatus = "controlled";
            } else {
                strFileStatus = "not-controlled";
            }
            if (strFileStatus != null) {
                try {
                    String strTemp = " [{fs}]";
                    strTemp = SSCMString.stringReplace(strTemp, "{fs}", strFileStatus);
                    strText += strTemp;
                } catch (Exception e) {
                    e.printStackTrace(SSCMETracer.m_errorTracer);
                }
            }
        } else if (SSCMEDecoratorPreferencesPage.getTextDecorate_FileCheckoutStatus()) {
            // Tests run from most to least specific: uncontrolled, then checked out by this user,
            // then checked out by someone else, then plain controlled. Example: controlled,
            // checked out and exclusive set, but not by-user, gives " [CO-other-ex]".
            String strFileStatus = null;
            if ( !status.getIsControlled() ) {
                strFileStatus = "not-controlled";
            } else if ( status.getIsCheckedOutByUser() ) {
                if ( status.getIsCheckedOutExclusive() ) {
                    strFileStatus = "CO-user-ex";
                } else if ( status.getIsCheckedOutMultiple() ) {
                    strFileStatus = "CO-multi";
                } else {
                    strFileStatus = "CO-user";
                }
            } else if ( status.getIsCheckedOut() ) {
                if ( status.getIsCheckedOutExclusive() ) {
                    strFileStatus = "CO-other-ex";
                } else if ( status.getIsCheckedOutMultiple() ) {
                    strFileStatus = "CO-other-multi";
                } else {
                    strFileStatus = "CO-other";
                }
            } else {
                strFileStatus = "controlled";
            } 
            if (strFileStatus != null) {
                try {
                    String strTemp = " [{fcos}]";
                    strTemp = SSCMString.stringReplace(strTemp, "{fcos}", strFileStatus);
                    strText += strTemp;
                } catch (Exception e) {
                    e.printStackTrace(SSCMETracer.m_errorTracer);
                }
            }
        }
        
        // Local state is appended only for controlled files, after any part above. Missing
        // outranks every other flag, and modified together with old reads "modified & old".
        if (SSCMEDecoratorPreferencesPage.getTextDecorate_FileLocalStatus() && status.getIsControlled()) {
            String strFileStatus = null;
            if ( status.getIsMissing() ) {
                strFileStatus = "missing";
            } else if ( status.getIsOld() && status.getIsModified() ) {
                strFileStatus = "modified & old";
            } else if ( status.getIsModified() ) {
                strFileStatus = "modified";
            } else if ( status.getIsOld() ) {
                strFileStatus = "old";
            } else if ( status.getStatus() == ISSCMFileStatus.SccStatus_Unknown ) {
                strFileStatus = "unknown";
            } else {
                strFileStatus = "current";
            }
            if (strFileStatus != null) {
                try {
                    String strTemp = " [{fls}]";
                    strTemp = SSCMString.stringReplace(strTemp, "{fls}", strFileStatus);
                    strText += strTemp;
                } catch (Exception e) {
                    e.printStackTrace(SSCMETracer.m_errorTracer);
                }
            }
        }

        // An empty string means no preference produced a part, so no suffix is added.
        if ( strText.length() > 0) {
            decoration.addSuffix(strText);
        }
    }

    /**
     * fireLabelProviderChanged runs later on the display thread through asyncExec, so callers on
     * any thread return at once without waiting for the viewers.
     */
    private void refresh(final LabelProviderChangedEvent event) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                fireLabelProviderChanged(event);
            }
        });
    }

    /**
     * Get the resource for the element.
     */
    protected IResource getAsResource(Object element) {
        // Resources are returned unchanged; other adaptable elements are asked for an IResource
        // adapter, which may be null.
        if (element instanceof IResource) {
            return (IResource) element;
        }
        if (element instanceof IAdaptable) {
            IAdaptable a = (IAdaptable) element;
            Object adapted = a.getAdapter( IResource.class );
            return (IResource) adapted;
        }
        // decorate stops on null, so elements that are neither resources nor adaptable are left
        // undecorated.
        return null;
    }
}
