/*
 * When the IDE closes, this finalizes the ScmVersioningSystem singleton and returns true, which
 * lets closing proceed; without an instance it returns false.
 */
package com.zenribex.surroundscm.netbeans;

import org.openide.modules.ModuleInstall;

public final class ModuleLifecycleManager extends ModuleInstall {
    public boolean closing(){
        boolean bReturn = false;
        ScmVersioningSystem svcs = ScmVersioningSystem.getInstance();
        if( svcs  != null ){
            svcs.finalize();
            bReturn = true; 
        }
        
        return bReturn;
    }
}
