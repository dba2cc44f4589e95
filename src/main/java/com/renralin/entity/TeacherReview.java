/*
 * Holds a teacher's comment on a class a student attended, together with the course and teacher
 * pictures and whether the student has reviewed that class yet. It has only getters, so its values
 * come from the response.
 */
package com.renralin.entity;

/**
 * 老师对学员所在班级的点评
 */
public class TeacherReview {
	private int userId;
	private int clazzId;
	private int clazzUserId;
	private String clazzName;
	private String courseName;
	private String coursePic;
	private String teacherName;
	private String teacherPic;
	private String reviewContent;
	/** 逗号分隔的图片地址 */
	private String teacherReivewPic;
	/**
	 * insertDate is kept as the raw string.
	 */
	private String insertDate;
	/** 学员是否已评价该班级：0 否，1 是 */
	private int isReivewClazz;

	public int getUserId() { return userId; }
	public int getClazzId() { return clazzId; }
	public int getClazzUserId() { return clazzUserId; }
	public String getClazzName() { return clazzName; }
	public String getCourseName() { return courseName; }
	public String getCoursePic() { return coursePic; }
	public String getTeacherName() { return teacherName; }
	public String getTeacherPic() { return teacherPic; }
	public String getReviewContent() { return reviewContent; }
	public String getTeacherReivewPic() { return teacherReivewPic; }
	public String getInsertDate() { return insertDate; }
	public int getIsReivewClazz() { return isReivewClazz; }
}
