/*
 * Loads native libraries at most once per name and remembers the outcome, through a lazily created
 * singleton whose loading methods are synchronized on that one instance. Both loading methods
 * share one map keyed by library name, so a name recorded by one counts for the other.
 */
package com.zenribex.surroundscm.netbeans;

import java.util.HashMap;
import java.util.Map;

public class SSCMNBLibrarian 
{
	
 private Map<String,Boolean> libMap;
 private static SSCMNBLibrarian instance;
 
 private SSCMNBLibrarian()  {  libMap = new HashMap<String,Boolean>();  }
 
 public synchronized static SSCMNBLibrarian getInstance()
  {
 	 if (null == instance)  { instance = new SSCMNBLibrarian(); }
 	 return instance;
  }

 
 /**
  * Loads by name through System.loadLibrary. A name already recorded as loaded returns true
  * without loading again, and one recorded as failed returns false without a retry. An
  * UnsatisfiedLinkError is not recorded, so the next call tries again, while any other Error is
  * stored as false.
  */
 public synchronized boolean loadLibrary(final String strLibraryName)
  {
   Boolean existingResult = libMap.get(strLibraryName);	  
   Boolean jniLoaded = true;
   
   if (null != existingResult)  
    {
 	  // A previous attempt failed; report it again instead of success //
 	  if (existingResult.equals(Boolean.FALSE))  { jniLoaded = false; }	  

	}
   else
	{
	  try 
       {
	    System.loadLibrary(strLibraryName);
	    libMap.put(strLibraryName, Boolean.valueOf(true));
	   }
	  catch(UnsatisfiedLinkError ule)  {  jniLoaded = false;  }
	  catch(Error e) { e.printStackTrace();  libMap.put(strLibraryName, Boolean.valueOf(false));  jniLoaded = false; }
	}
   
   return jniLoaded;
  }

 

 /**
  * Follows the same caching rules but loads from strFullPath and records the result under
  * strLibraryName, so once that name has succeeded no other path with the same name is attempted.
  */
 public synchronized boolean loadSpecificLibrary(final String strFullPath, final String strLibraryName)
  {
   Boolean existingResult = libMap.get(strLibraryName);	  
   Boolean jniLoaded = true;
   
   if (null != existingResult)  
    {
 	  // A previous attempt failed; report it again instead of success //
 	  if (existingResult.equals(Boolean.FALSE))  { jniLoaded = false; }	  

	}
   else
	{
	  try 
       {
	    System.load(strFullPath);

	    libMap.put(strLibraryName, Boolean.valueOf(true));
	   }
	  catch(UnsatisfiedLinkError ule)  {  jniLoaded = false;  }
	  catch(Error e) { e.printStackTrace();  libMap.put(strLibraryName, Boolean.valueOf(false));  jniLoaded = false; }
	}
   
   return jniLoaded;
  }
 
}
