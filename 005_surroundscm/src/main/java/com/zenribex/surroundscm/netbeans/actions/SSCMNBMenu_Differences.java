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

public class SSCMNBMenu_Differences extends SSCMNBCookieAction {

    protected void performAction(Node[] node) {
        File[] files = Utils.getFilesFromNodes(node);
        if ((files == null) || (files.length <= 0) || (files[0] == null))
            return;//nothing to compare
        
        SSCMNBMenuActions.scciDifferences(files);
    }
    
    @Override
	protected boolean enable(Node[] node) {
		if (!super.enable(node))
			return false;
                if (ScmVersioningSystem.isInstanceSafe()) {
                    ScmVersioningSystem scmVS = ScmVersioningSystem.getInstance();
                    if( !scmVS.approveActionEnable(node)) return false;//checks for conditions in ScmVersioningSystem where actions are not valid (ie, offline project, actions in progress, etc)
                    DataObject dObj = node[0].getLookup().lookup(DataObject.class);
                    if (dObj == null) return false;
                    FileObject fo = dObj.getPrimaryFile();
                    File foFile = FileUtil.toFile(fo);
                    if (foFile == null || Utils.getProject(foFile).getProjectDirectory() == fo) return false;//can't do a diff on the project directory
                    if(!scmVS.getIsProjectEnabled(foFile)) {//must connect project first to be able to use options
                        return false;
                    }
                    if(scmVS.isResourceIgnored(fo)) {//can't get differences for ignored objects
                        return false;
                    }
                    if(fo.isFolder()){//can't do a diff on folders
                        return false;
                    }
                    SSCMNBFileStatusCache scmCache = scmVS.getScmStatusCache();//gets the scm cache to read whether or not an item is controlled
                    SSCMNBFileStatus fstat = scmCache.getFileStatus(Utils.getPath(fo));
                    if ((fstat != null) && (fstat.getIsControlled())){//can't do a diff on a non-served item
                        return true;
                    }

                }
                return false;
	}

    public String getName() {
        return "Differences";
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses() {
        return new Class[] {
            DataObject.class
        };
    }
    
    @Override
    protected String iconResource() {
        return "com/zenribex/surroundscm/res/differences.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return true;
    }
    
}
