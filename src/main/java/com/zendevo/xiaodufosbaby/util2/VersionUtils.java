/*
 * Decides whether a camera firmware version is lower than an expected one by parsing dot-separated
 * integer parts and comparing the selected parts, most significant first. Null input, equal
 * versions and any parse or index failure all give false.
 */
package com.zendevo.xiaodufosbaby.util2;

public class VersionUtils {
	public static boolean isVersionLess(String cameraVersion, String expectVersion){
		if(cameraVersion == null || expectVersion == null){
			return false;
		}
		// Compares the first, third and fourth dot-separated numbers
		try {
			// Holds the positions of the first three dots; a fourth dot overflows the array, and
			// the exception is caught, giving false.
			int[] indexs = new int[3];
			int m = 0;
			for(int i = 0; i < cameraVersion.length(); i++){
				if(cameraVersion.charAt(i) == '.'){
					indexs[m] = i;
					m++;
				}
			}
			String first = cameraVersion.substring(0, indexs[0]);
			String third = cameraVersion.substring(indexs[1] + 1, indexs[2]);
			String fourth = cameraVersion.substring(indexs[2] + 1, cameraVersion.length());
			
			int[] vns = new int[3];
			vns[0] = Integer.parseInt(first);
			vns[1] = Integer.parseInt(third);
			vns[2] = Integer.parseInt(fourth);
			
			m = 0;
			for(int i = 0; i < expectVersion.length(); i++){
				if(expectVersion.charAt(i) == '.'){
					indexs[m] = i;
					m++;
				}
			}
			String expectFirst = expectVersion.substring(0, indexs[0]);
			String expectThird = expectVersion.substring(indexs[1] + 1, indexs[2]);
			String expectFourth = expectVersion.substring(indexs[2] + 1, expectVersion.length());
			
			int[] xvns = new int[3];
			xvns[0] = Integer.parseInt(expectFirst);
			xvns[1] = Integer.parseInt(expectThird);
			xvns[2] = Integer.parseInt(expectFourth);
			
			if(vns[0] == xvns[0] && vns[1] == xvns[1] && vns[2] == xvns[2]){
				return false;
			}
			
			if(vns[0] < xvns[0]){
				return true;
			}
			
			if(vns[0] > xvns[0]){
				return false;
			}
			
			if(vns[1] < xvns[1]){
				return true;
			}
			
			if(vns[1] > xvns[1]){
				return false;
			}
			
			if(vns[2] < xvns[2]){
				return true;
			}
			
			if(vns[2] > xvns[2]){
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
