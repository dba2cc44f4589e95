/*
 * Holds one school as the API returns it: profile, contact, rating and counts, plus nested lists
 * of its courses, teachers and reviews. It has only getters, so its values come from the parsed
 * response.
 */
package com.renralin.entity;

import java.util.List;

/**
 * 机构
 */
public class School {
	private int schoolId;
	private String schoolName;
	private String schoolSpecial;
	private String schoolThumbPic;
	/** 逗号分隔的轮播图地址 */
	private String schoolImageList;
	/** 逗号分隔的大图地址 */
	private String schoolImageLists;
	private double score;
	/**
	 * isApproved is an int flag, as in Order.
	 */
	private int isApproved;
	private int hits;
	private String schoolAddress;
	private String schoolMobile;
	private String schoolIntro;
	/** 详细介绍网页地址 */
	private String autoText;
	/**
	 * numOfReview arrives as its own number, separate from the reviews list; nothing here ties the
	 * two together.
	 */
	private int numOfReview;
	/**
	 * Nested courses are Course beans, which can in turn nest a School.
	 */
	private List<Course> courses;
	private List<Teacher> teachers;
	private List<SchoolReview> reviews;

	public int getSchoolId() { return schoolId; }
	public String getSchoolName() { return schoolName; }
	public String getSchoolSpecial() { return schoolSpecial; }
	public String getSchoolThumbPic() { return schoolThumbPic; }
	public String getSchoolImageList() { return schoolImageList; }
	public String getSchoolImageLists() { return schoolImageLists; }
	public double getScore() { return score; }
	public int getIsApproved() { return isApproved; }
	public int getHits() { return hits; }
	public String getSchoolAddress() { return schoolAddress; }
	public String getSchoolMobile() { return schoolMobile; }
	public String getSchoolIntro() { return schoolIntro; }
	public String getAutoText() { return autoText; }
	public int getNumOfReview() { return numOfReview; }
	public List<Course> getCourses() { return courses; }
	public List<Teacher> getTeachers() { return teachers; }
	public List<SchoolReview> getReviews() { return reviews; }
}
