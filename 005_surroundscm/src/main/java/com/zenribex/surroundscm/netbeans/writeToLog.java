package com.zenribex.surroundscm.netbeans;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class writeToLog {
    public BufferedWriter out ; //writes to log file for debugging purposes
    
    public writeToLog(){
        File file = new File("C:\\" + "javascmlog" + ".rtf");
        try{
            out = new BufferedWriter(new FileWriter("C:\\" + "javascmlog" + ".rtf", true));
        }catch(IOException e){}
    }
    
    public void write(String writeThis){//while connected, also passes the text to the debug output, else marks the entry as failed
        if (out == null) return; // the log file could not be opened
        try {
            if (ScmVersioningSystem.isInstanceSafe()){ 
                
                ScmVersioningSystem.getInstance().writeDebug(writeThis);
                
                out.write(writeThis + "\t" + Thread.currentThread().getName() + "\t" + Thread.currentThread().getId());
                out.flush();
            }else{
                out.write("SSCMLOG FAILED:\t" + writeThis);
                out.flush();
            }
        } catch (IOException ioe) {
            // Unable to write to the log file
        }
    }
    
    public void writeOnly(String writeThis){//writes the text without any extra information
        if (out == null) return;
        try {
            out.write(writeThis);
            out.flush();
        } catch (IOException ioe) {
            // Unable to write to the log file
        }
    }
}
