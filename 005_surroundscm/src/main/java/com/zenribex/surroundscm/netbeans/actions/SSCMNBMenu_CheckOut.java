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

public class SSCMNBMenu_CheckOut extends SSCMNBCookieAction {
    
    protected void performAction(Node[] node) {
        final File[] files = Utils.getFilesFromNodes(node);
        SSCMNBMenuActions.scciCheckout(files);
        refreshAllActions(node);
    }
    
    @Override
	protected boolean enable(Node[] nodes) {
		if (!super.enable(nodes))
			return false;
                if (ScmVersioningSystem.isInstanceSafe()) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    if( !scmVS.approveActionEnable(nodes)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
                    SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();//gets the scm cache to read whether or not an item is checked out or not
                    SSCMNBFileStatus fstat = null;
                    for(int i = 0; i < nodes.length; i++){
                        DataObject dObj = nodes[i].getLookup().lookup(DataObject.class);
                        if (dObj == null) return false;
                        FileObject fo = dObj.getPrimaryFile();
                        fstat = scmCache.getFileStatus(Utils.getPath(fo));
                        if((fstat != null) && ((fstat.getIsCheckedOutByUser()) || (!fstat.getIsControlled()))){//can't check out things that are already checked out or aren't controlled
                            return false;
                        }
                        if(!scmVS.getIsProjectEnabled(FileUtil.toFile(fo))) {//must connect project first to be able to use options
                            return false;
                        }
                        if(scmVS.isResourceIgnored(fo)) {//can't check out ignored items
                            return false;
                        }
                        if(fo.isFolder()){//can't check out folders from this action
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
        return "Check Out Files";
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

    protected boolean asynchronous() {
        return true;
    }

}
