/*
 * Reads an existing license server configuration from /etc/splicsvr.conf during install and copies
 * selected settings into installer variables. install opens the file through a file URL,
 * readEntries returns its kept lines, and install matches each by prefix and stores the text after
 * its first colon. A missing or unreadable file sets the existence flag to "no" and writes no
 * setting variable.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class SPLicSvrConf extends CustomCodeAction {
// Installer variable names
   private static boolean installTime;
   private final static String LS_CONF_EXIST = "LSCONF_EXISTS";
   private final static String LS_SERVER_PORT = "LSSERVER_PORT_CONF";
   private final static String LS_LOG_FILE_DIR = "LSLOGFILE_DIR_CONF";
   private final static String LS_APPL_DIR = "LSAPPLICATION_DIR_CONF";


    public void install(InstallerProxy installerProxy) throws InstallException {
       String [] strs;
       URL url = null;

       installTime = true;
       try {
        url = new URL("file:///etc/splicsvr.conf");
        // readEntries closes the reader itself; if opening or reading throws, control goes to the
        // catch before the flag is set to yes.
        strs = readEntries(new BufferedReader(new InputStreamReader(url.openStream())));
        installerProxy.setVariable(LS_CONF_EXIST, "yes");
 
        if (strs != null) {
        for (int i=0; i<=strs.length-1; i++) {
          // The later of duplicate lines wins; "ServerPort: 8080" stores " 8080" with its leading
          // space, and a line with no colon stores the whole line, since indexOf gives -1 and
          // substring(0) follows.
          if (strs[i].startsWith("ServerPort")) {
            int pos = strs[i].indexOf(":");
            installerProxy.setVariable(LS_SERVER_PORT, strs[i].substring(pos+1));
          }
          else if (strs[i].startsWith("LogDirectory")) {
            int pos = strs[i].indexOf(":");
            installerProxy.setVariable(LS_LOG_FILE_DIR, strs[i].substring(pos+1));
          }
          else if (strs[i].startsWith("ApplicationDirectory")) {
            int pos = strs[i].indexOf(":");
            installerProxy.setVariable(LS_APPL_DIR, strs[i].substring(pos+1));
        }
       }
        }

     }
     catch (IOException e) {
       installerProxy.setVariable(LS_CONF_EXIST, "no");
      return; 
     }  
    }

    public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
	    installTime = false;
    }

    public String getInstallStatusMessage() {
		return "Reading existing splicsvr.conf";
    }

    public String getUninstallStatusMessage() {
	    return "";
    }

    private static String[] readEntries (BufferedReader reader) throws IOException {

	// Collect the trimmed lines that are neither blank nor '#' comments
	String line;
	String [] line_array = null;
	Vector linesvec = new Vector(100, 10);
	try {
	  while ((line = reader.readLine()) != null) {
	    line = line.trim();
	    if (!line.startsWith("#") && !line.equals("")) {
		    linesvec.addElement(line);
	    }
	  }
	}
	catch (IOException e2) {
		throw new IOException(e2.getMessage());
	}
	finally {
		reader.close();
	}

	// Null rather than an empty array is returned when nothing was kept, which install checks for.
	if (linesvec.size() != 0) {
         line_array = new String[linesvec.size()];
	 linesvec.copyInto(line_array);

	}
	return(line_array);
      } 
}
