package com.zenribex.surroundscm.jdeveloper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

//
//  class to encapsulate utility functions that don't
//    have an obvious place to go in terms of associated
//    classes
//
public class SurroundSCMUtils {

	// ----- data
	
	public static String HIDDENINFO_FILENAME = ".MySCMServerInfo";
	
	// ----- methods
	
	/**
	 * Removes null URLs, URLs without a path and URLs of the hidden
	 * info file from the given list, and returns the remaining URLs.
	 * 
	 * @param urls the list to filter; it is modified in place
	 * @return the filtered array of URL needed
	 */
	public static URL[] GetFilteredURLArray(List<URL> urls) {
		List<URL> filterURLs = new ArrayList<URL>();
		for( int i=0; i<urls.size(); i++) 
		{ // cycle thru the URL list
			URL nextURL = urls.get(i);
			if ( nextURL == null ) 
			{ // found null URL, filter it out
				filterURLs.add(nextURL);
				continue;
			}
			
			String nextPath = nextURL.getFile();		
			if ( nextPath == null ) 
			{ // found null path, filter it out
				filterURLs.add(nextURL);
				continue;
			}
			
			if ( nextPath.contains( SurroundSCMUtils.HIDDENINFO_FILENAME ) ) 
			{ // found the SCM Info file
				filterURLs.add(nextURL);
				continue;
			}
		}
		
		// remove the filtered URLs from the list
		for (int i=0; i<filterURLs.size(); i++) {
			urls.remove(filterURLs.get(i));
		}
		return urls.toArray(new URL[0]);
	}
}
