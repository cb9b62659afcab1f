/*
 * Lists camera models with their display names, returned by getName. CameraInfo2 uses FOSBAOPLUS's
 * name as its default model.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum CameraModel {

	FOSBABY ("FosBaby"),
	FOSBAOPLUS ("FosBaoPlus"),
	FB836 ("FB836"),
	FB956 ("FB956"),
	FBIQ ("FBIQ"),
	FB816 ("FB816");
	
	private String name = "";
	
	private CameraModel (String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
}
