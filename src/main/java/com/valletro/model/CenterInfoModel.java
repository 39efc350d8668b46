/*
 * Holds three strings, a file path, a member name and a share link, as public fields with matching
 * accessors; each starts null until set.
 */
package com.valletro.model;

import java.io.Serializable;

public class CenterInfoModel implements Serializable{
	public String filepath;
	public String memname;
	public String share_url;
	
	public String getMemname() {
		return memname;
	}

	public void setMemname(String memname) {
		this.memname = memname;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	
	
}
