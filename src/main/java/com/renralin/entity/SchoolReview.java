/*
 * Holds one user's review of a school: who wrote it, when, for which class, and the text.
 */
package com.renralin.entity;

/**
 * 机构评价
 */
public class SchoolReview {
	private int orderReviewId;
	private String userMobile;
	private String insertDate;
	private String clazzName;
	private String remark;

	public int getOrderReviewId() { return orderReviewId; }
	public String getUserMobile() { return userMobile; }
	public String getInsertDate() { return insertDate; }
	public String getClazzName() { return clazzName; }
	public String getRemark() { return remark; }
}
