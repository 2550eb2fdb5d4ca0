/*
 * Holds one entry of a relaxation list. Myfragment1 and Myfragment2 fill nid, title, intro and
 * thumb from the JSON fields of the same names, and the list adapters read them back through the
 * getters. There are no setters, so an entry never changes after it is built.
 */
package com.example.bean;

/**
 * 放松列表的一项
 */
public class XingliTiaojieBean {
	private String nid, title, intro, thumb;

	public XingliTiaojieBean(String nid, String title, String intro, String thumb) {
		this.nid = nid;
		this.title = title;
		this.intro = intro;
		this.thumb = thumb;
	}

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getThumb() {
		return thumb;
	}
}
