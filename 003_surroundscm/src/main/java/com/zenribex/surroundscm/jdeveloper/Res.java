/*
 * Supplies the add-in's display names, description, action labels and two icon resource paths as a
 * fixed key-value table that ListResourceBundle looks up by key.
 */
package com.zenribex.surroundscm.jdeveloper;

import java.util.ListResourceBundle;

public class Res extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        // Each row pairs a lookup key with its value; the two icon values are classpath paths, not
        // display text.
        return new Object[][]
        {
            {"EXTENSION_NAME", "Surround SCM JDeveloper Extension"},
            {"SSCM_SHORT_NAME", "Surround SCM"},
            {"SSCM_LONG_NAME", "Surround SCM"},
            {"SSCM_DESCRIPTION", "Provides integrated support for Surround SCM."},
            {"SSCM_CONNECT_ACTION_NAME", "Connect to Surround SCM"},
            {"SSCM_PENDINGCHANGES_ACTION_NAME", "Pending Changes (Surround SCM)"},
            {"SSCM_EXPORT_ICON", "com/zenribex/surroundscm/res/postproject.png"},
            {"SSCM_IMPORT_ICON", "com/zenribex/surroundscm/res/pullproject.png"},
        };
    }

}
