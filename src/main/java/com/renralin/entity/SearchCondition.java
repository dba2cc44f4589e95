/*
 * Carries the filters and page number for course and school searches. ApiHttpClient sends every
 * field but leaves out null strings, while orderby and pageNo always go, so a fresh condition
 * sends orderby 0 and pageNo 1.
 */
package com.renralin.entity;

/**
 * 课程、机构搜索条件，pageNo 从 1 开始
 */
public class SearchCondition {
	private String keyword;
	private String category;
	private String district;
	private int orderby;
	private int pageNo = 1;

	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public int getOrderby() { return orderby; }
	public void setOrderby(int orderby) { this.orderby = orderby; }
	public int getPageNo() { return pageNo; }
	public void setPageNo(int pageNo) { this.pageNo = pageNo; }
}
