package com.zenribex.surroundscm.netbeans.actions;

import com.zenribex.surroundscm.netbeans.SSCMNBFileStatus;
import com.zenribex.surroundscm.netbeans.SSCMNBFileStatusCache;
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

public class SSCMNBMenu_AddFiles extends SSCMNBCookieAction {
    
    protected void performAction(Node[] node) {
        ScmVersioningSystem.getInstance();//makes sure the instance is created
        final File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciAdd(files);
        refreshAllActions(node);
    }
    
    @Override
	protected boolean enable(Node[] nodes) {
		if (!super.enable(nodes))
			return false;
                if (ScmVersioningSystem.isInstanceSafe()) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    if( !scmVS.approveActionEnable(nodes)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
                    FileObject[] fo = Utils.getFileObjsFromNode(nodes);
                    SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();//gets the scm cache to read whether or not an item is controlled
                    SSCMNBFileStatus fstat = null;
                    if (fo.length < 1){//must add at least one file
                        return false;
                    }
                    for(int i = 0; i < fo.length; i++){
                        fstat = scmCache.getFileStatus(Utils.getPath(fo[i]));
                        if((fstat != null) && (fstat.getIsControlled())){//can't add a served item
                            return false;
                        }
                        if(!scmVS.getIsProjectEnabled(FileUtil.toFile(fo[i]))) {//must connect project first to be able to use options
                            return false;
                        }
                        if(scmVS.isResourceIgnored(fo[i])) {//can't add ignored items
                            return false;
                        }
                        if(fo[i].isFolder()){//can't add folders from this action
                            return false;
                        }
                    }
                    return true;
                }
                return false;
	}

    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return "Add Files";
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

    protected boolean asynchronous() {
        return true;
    }

}
