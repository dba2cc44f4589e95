/*
 * Carries one order of a class for the order screens. Unlike most other beans it is Serializable,
 * so it can go into an Intent or Bundle extra, and a few fields have setters so the app can fill
 * them in.
 */
package com.renralin.entity;

import java.io.Serializable;

/**
 * 订单，state：1 待支付，2 待评价机构，3 已评价机构
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int state;
	private double price;
	private String courseName;
	private String courseListPic;
	private String clazzName;
	private String schoolName;
	/**
	 * isApproved is an int flag as received, not a boolean like moneyBack.
	 */
	private int isApproved;
	private boolean moneyBack;
	/**
	 * insertDate stays the raw string from the response.
	 */
	private String insertDate;
	/** 机构评价内容 */
	private String remark;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getState() { return state; }
	public double getPrice() { return price; }
	public String getCourseName() { return courseName; }
	public String getCourseListPic() { return courseListPic; }
	public void setCourseListPic(String courseListPic) { this.courseListPic = courseListPic; }
	public String getClazzName() { return clazzName; }
	public String getSchoolName() { return schoolName; }
	public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
	public int getIsApproved() { return isApproved; }
	public boolean isMoneyBack() { return moneyBack; }
	public String getInsertDate() { return insertDate; }
	public String getRemark() { return remark; }
}
