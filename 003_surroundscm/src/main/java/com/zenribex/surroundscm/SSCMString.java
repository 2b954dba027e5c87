/*
 * Replaces each non-overlapping match of a substring from left to right, dropping matches when the
 * replacement is null.
 */
package com.zenribex.surroundscm;

/**
 * This class is a container for assorted string handling functions - ie. replace.
 *
 */
public class SSCMString {

    public static String stringReplace(String p_strOriginal, String p_strFind, String p_strReplace) {
        int iIndex = 0 ;
        int iSrchIndex = p_strOriginal.indexOf(p_strFind, 0) ;
        StringBuffer sbTmp = new StringBuffer() ;
        while(iSrchIndex != -1) {
            sbTmp.append(p_strOriginal.substring(iIndex, iSrchIndex)) ;
            if(p_strReplace != null) {
                sbTmp.append(p_strReplace) ;
            }
            // Resuming past the whole match keeps matches from overlapping: replacing "aa" with
            // "b" in "aaa" gives "ba".
            iIndex = iSrchIndex + p_strFind.length() ;
            iSrchIndex = p_strOriginal.indexOf(p_strFind, iIndex) ;
        }
        sbTmp.append(p_strOriginal.substring(iIndex)) ;
        return(sbTmp.toString()) ;
    }
}
