/*
 * Orders File objects newest first by lastModified, turning the long difference into -1, 0 or 1
 * instead of casting it to int; non-File arguments fail the cast.
 */
package com.zendevo.xiaodufosbaby.util2;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator{
	public int compareByModified(File first, File second){
		long diff = second.lastModified() - first.lastModified();
		if(diff > 0){
			return 1;
		}
		else if(diff == 0){
			return 0;
		}
		else{
			return -1;
		}
	}
	
	public int compare(Object first, Object second){
		return compareByModified((File)first, (File)second);
	}
}
