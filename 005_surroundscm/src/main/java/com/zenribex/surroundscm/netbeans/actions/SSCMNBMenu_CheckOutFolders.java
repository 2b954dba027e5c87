/*
 * Menu action that checks out selected folders through SSCMNBMenuActions.scciCheckout. enable
 * accepts a non-empty selection only when every node is a folder DataObject in an enabled,
 * non-ignored project. performAction passes the nodes' files straight on and does not refresh
 * other actions afterward.
 */
package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBMenuActions;
import com.zenribex.surroundscm.netbeans.ScmVersioningSystem;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class SSCMNBMenu_CheckOutFolders extends SSCMNBCookieAction {

    protected void performAction(Node[] node) {
        final File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciCheckout(files);
    }
    
    @Override
	protected boolean enable(Node[] nodes) {
		// Only an empty selection is rejected here, and CookieAction's own test is not called. The
		// loop below still returns false for any node without a DataObject, which covers the
		// per-node cookie requirement.
		if (nodes.length == 0)
			return false;
                // Without an existing ScmVersioningSystem instance the action is disabled.
                if (ScmVersioningSystem.isInstanceSafe()) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    if( !scmVS.approveActionEnable(nodes)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
                    // Returns at the first node that fails. For example, a folder plus a file
                    // returns false on the file.
                    for(int i = 0; i < nodes.length; i++){
                        DataObject dObj = nodes[i].getLookup().lookup(DataObject.class);
                        if (dObj == null) return false;
                        FileObject fo = dObj.getPrimaryFile();
                        if(!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {//must connect project first to be able to use options
                            return false;
                        }
                        if(scmVS.isResourceIgnored(fo)) {//can't check out ignored items
                            return false;
                        }
                        if(!fo.isFolder()){//can't check out files from this action
                            return false;
                        }
                    }
                    return true;
                }
                return false;
	}

    /**
     * Several folders may be selected, and all of them must pass the loop in enable.
     */
    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return "Check Out Folders";
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            DataObject.class
        };
    }
    
    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/checkout.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * true runs performAction outside the event thread.
     */
    protected boolean asynchronous() {
        return true;
    }

}
