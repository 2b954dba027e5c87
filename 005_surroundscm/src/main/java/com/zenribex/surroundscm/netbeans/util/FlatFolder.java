/*
 * A folder taken without its subfolders: what a NonRecursiveFolder (a Java package) stands for when
 * the module looks up the status of a folder.
 */
package com.zenribex.surroundscm.netbeans.util;

import java.io.File;

public class FlatFolder extends File {

    public FlatFolder(String path) {
        super(path);
    }
}
