/*
 * Holds one teacher's profile: two picture URLs, descriptive texts and the class reviews attached
 * to them.
 */
package com.renralin.entity;

import java.util.List;

/**
 * 老师
 */
public class Teacher {
	private int teacherId;
	private String teacherName;
	private String teacherPic;
	private String teacherBigPic;
	private String teacherIntro;
	private String trait;
	private String goodAt;
	private String experience;
	/**
	 * numOfReView arrives as its own number; nothing here ties it to the size of reviews.
	 */
	private int numOfReView;
	private List<Review> reviews;

	public int getTeacherId() { return teacherId; }
	public String getTeacherName() { return teacherName; }
	public String getTeacherPic() { return teacherPic; }
	public String getTeacherBigPic() { return teacherBigPic; }
	public String getTeacherIntro() { return teacherIntro; }
	public String getTrait() { return trait; }
	public String getGoodAt() { return goodAt; }
	public String getExperience() { return experience; }
	public int getNumOfReView() { return numOfReView; }
	public List<Review> getReviews() { return reviews; }
}
