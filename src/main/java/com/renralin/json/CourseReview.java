/*
 * Read-only enrolment record parsed from the reply. The exceptions are clazzUserId and the three
 * display names, which have setters so callers can fill or change them after parsing.
 */
package com.renralin.json;

import java.io.Serializable;

/**
 * 用户报名的班级及其评价状态
 */
public class CourseReview implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across builds that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int userId;
	private int clazzId;
	private int clazzUserId;
	/** 订单ID */
	private int tradeId;
	private String clazzName;
	private String courseName;
	private String coursePic;
	private String schoolName;
	/** 0 未评价班级，1 已评价 */
	private int isReviewClazz;
	/** 0 未评价机构，1 已评价 */
	private int isReviewSchool;

	public int getUserId() { return userId; }
	public int getClazzId() { return clazzId; }
	public int getClazzUserId() { return clazzUserId; }
	public void setClazzUserId(int clazzUserId) { this.clazzUserId = clazzUserId; }
	public int getTradeId() { return tradeId; }
	public String getClazzName() { return clazzName; }
	public void setClazzName(String clazzName) { this.clazzName = clazzName; }
	public String getCourseName() { return courseName; }
	public void setCourseName(String courseName) { this.courseName = courseName; }
	public String getCoursePic() { return coursePic; }
	public void setCoursePic(String coursePic) { this.coursePic = coursePic; }
	public String getSchoolName() { return schoolName; }
	public int getIsReviewClazz() { return isReviewClazz; }
	public int getIsReviewSchool() { return isReviewSchool; }
}
