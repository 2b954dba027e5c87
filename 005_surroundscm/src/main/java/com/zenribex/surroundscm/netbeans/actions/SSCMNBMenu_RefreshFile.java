/*
 * Adds an action that reloads SCM status for the selected files and redraws their annotation.
 * enable() walks every node and requires a DataObject whose primary file is a plain file in an
 * enabled project and is not ignored; any folder or failing node disables the whole selection.
 * performAction reloads the status for the file array, then refreshes the annotation through
 * FileStatusProvider, then calls refreshAllActions with the same nodes.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.FileStatusProvider;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class SSCMNBMenu_RefreshFile extends SSCMNBCookieAction {

    @Override
    protected void performAction(final Node[] node) {
        ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();

        final File[] fileArr = Utils.getFilesFromNodes(node);
        // The status reload comes first, so the annotation refresh that follows reads updated
        // data.
        scmVS.refreshFileStatusData(fileArr);

        FileStatusProvider.getInstance().refreshFilesAnnotation(fileArr, true, true);
        refreshAllActions(node);
    }

    @Override
    protected boolean enable(Node[] node) {
        if (!super.enable(node)) {
            return false;
        }

        if (!ScmVersioningSystem.isInstanceSafe()) {
            return false;
        }

        final ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
        if (!scmVS.approveActionEnable(node)) {
            return false;
        }

        // Every selected node is checked, and the first one that fails returns false. Folders are
        // refused, so selecting only files is the sole way to enable the action.
        for (int i = 0; i < node.length; i++) {
            DataObject dObj = node[i].getLookup().lookup(DataObject.class);
            if (dObj == null) {
                return false;
            }

            FileObject fo = dObj.getPrimaryFile();

            if (!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {
                return false;
            }

            if (scmVS.isResourceIgnored(fo)) {
                return false;
            }

            if (fo.isFolder()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected int mode() {
        // MODE_ALL allows several files to be selected at once, provided each carries a
        // DataObject.
        return CookieAction.MODE_ALL;
    }

    @Override
    public String getName() {
        return "Refresh Files"; // NOI18N
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
                    org.openide.loaders.DataObject.class
                };
    }

    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/refreshfile.png"; // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        // Returning true asks the framework to run the reload asynchronously, rather than on the
        // thread that invoked the action.
        return true;
    }
}
