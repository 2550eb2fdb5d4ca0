/*
 * A body-relaxation list item that reuses XingliTiaojieBean's four fields and getters unchanged.
 */
package com.example.bean;

/**
 * 身体放松列表的一项，与心理放松的项相同
 */
public class ShengtitiaojieBean extends XingliTiaojieBean {
	public ShengtitiaojieBean(String nid, String title, String intro, String thumb) {
		super(nid, title, intro, thumb);
	}
}
