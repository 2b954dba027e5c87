/*
 * Menu action that adds whole folders to Surround SCM. enable screens the selection: every node
 * must be a folder DataObject inside an enabled project and must not be ignored. performAction
 * then converts the nodes to files and hands them to SSCMNBMenuActions.scciAdd.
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

public class SSCMNBMenu_AddFolders extends SSCMNBCookieAction {

    protected void performAction(Node[] node) {
        // Called only so that the shared ScmVersioningSystem exists before scciAdd runs; the
        // returned instance is discarded.
        ScmVersioningSystem.getInstance();
        final File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciAdd(files);
    }
    
    @Override
	protected boolean enable(Node[] nodes) {
		// CookieAction's own test fails unless every node carries a DataObject, as required by
		// MODE_ALL.
		if (!super.enable(nodes))
			return false;
                // If no versioning system instance exists yet, none of the checks below run and
                // the action stays disabled.
                if (ScmVersioningSystem.isInstanceSafe()) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    if( !scmVS.approveActionEnable(nodes)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
                    // One failing node disables the whole selection. For example, with two folders
                    // where the second is ignored, the second pass returns false.
                    for(int i = 0; i < nodes.length; i++){
                        DataObject dObj = nodes[i].getLookup().lookup(DataObject.class);
                        if (dObj == null) return false;
                        FileObject fo = dObj.getPrimaryFile();
                        if(!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {//must connect project first to be able to use options
                            return false;
                        }
                        if(scmVS.isResourceIgnored(fo)) {//can't add ignored items
                            return false;
                        }
                        if(!fo.isFolder()){//can't add files from this action
                            return false;
                        }
                    }
                    return true;
                }
                return false;
	}

    /**
     * MODE_ALL allows several nodes at once, as long as each one supplies a DataObject.
     */
    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return "Add Folders";
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            DataObject.class
        };
    }
    
    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/addfile.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * true lets the platform run performAction off the event thread, so the add call does not hold
     * the UI.
     */
    protected boolean asynchronous() {
        return true;
    }

}
