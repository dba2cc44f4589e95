/*
 * Holds one course as the API returns it: names, pictures, rating and counts, with its school, its
 * classes and its reviews nested inside. It has only getters, so its values come from the parsed
 * response.
 */
package com.renralin.entity;

import java.util.List;

/**
 * 课程
 */
public class Course {
	private int courseId;
	private String courseName;
	private String courseThumbPic;
	private String coursePic;
	/** 逗号分隔的轮播图地址 */
	private String courseImageList;
	/** 逗号分隔的大图地址 */
	private String courseImageLists;
	private double score;
	private String courseIntro;
	private int reviewCount;
	private int followCount;
	private boolean moneyBack;
	/** 详细介绍网页地址 */
	private String autoText;
	/**
	 * The school offering the course, itself carrying nested lists.
	 */
	private School school;
	/**
	 * One entry per class of the course; each CourseSpec can link back through getCourse.
	 */
	private List<CourseSpec> courseSpecList;
	private List<Review> reviewList;

	public int getCourseId() { return courseId; }
	public String getCourseName() { return courseName; }
	public String getCourseThumbPic() { return courseThumbPic; }
	public String getCoursePic() { return coursePic; }
	public String getCourseImageList() { return courseImageList; }
	public String getCourseImageLists() { return courseImageLists; }
	public double getScore() { return score; }
	public String getCourseIntro() { return courseIntro; }
	public int getReviewCount() { return reviewCount; }
	public int getFollowCount() { return followCount; }
	public boolean isMoneyBack() { return moneyBack; }
	public String getAutoText() { return autoText; }
	public School getSchool() { return school; }
	public List<CourseSpec> getCourseSpecList() { return courseSpecList; }
	public List<Review> getReviewList() { return reviewList; }
}
