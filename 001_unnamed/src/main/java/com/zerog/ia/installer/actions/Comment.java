package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.util.Hashtable;
import java.util.StringTokenizer;

import unnamed.ZeroGbd;

/*
 * A comment is an entry that does nothing but display text.  It just exists
 * in the ActionList; installing it does nothing.
 */
public class Comment extends Action  {
    
    public String commentStr = "";
    
    /**
     * Registers the builder name and icon of this action
     */
     static{
       ZeroGbd.a(Comment.class, "Add Comment", "com/zerog/ia/installer/images/actions/Comment.gif");
    }
    public static String[] getSerializableProperties() {
        String[] thisClassProperties = new String[1];
        thisClassProperties[0] = "commentStr";

        return thisClassProperties;
    }

    public String getCommentStr() {
        return this.commentStr;
    }


    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }


    public IAStatus installSelf() {
        IAStatus returnStatus = new IAStatus(this, 99);
        returnStatus.setReportLevel(-3);
        return returnStatus;
    }

    public String getVisualNameSelf() {
        String nameString = "Comment: ";


        if (commentStr != null && !commentStr.trim().equals(""))  {
            // Take the text up to the first newline, carriage return or tab
            StringTokenizer tokenizer = new StringTokenizer(commentStr, "\n\r\t");
            nameString+= tokenizer.nextToken();
        }
        else
            nameString+= "<Empty comment>";


        return nameString;
    }


    public static boolean canBeDisplayed() {
        return true;
    }

    public boolean hasInstallPermissions() {
        return true;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public boolean checkRulesSelf(Hashtable hashTable) {
        return false;
    }
}
