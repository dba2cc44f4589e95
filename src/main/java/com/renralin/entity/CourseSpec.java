/*
 * Describes one class of a course: schedule, place, size, price and teacher, with a link back to
 * its course.
 */
package com.renralin.entity;

/**
 * 课程班级（规格）
 */
public class CourseSpec {
	private int specId;
	private String specName;
	private double price;
	private double orgPrice;
	/**
	 * Dates and lesson time are kept as the strings the API sends and are not parsed here.
	 */
	private String beginDate;
	private String endDate;
	private String lessonTime;
	private String address;
	private int periodCount;
	private String clazzMapping;
	private String clazzSize;
	/**
	 * Teacher and course are nested objects, so a spec taken from a course's list may point back
	 * at that same course.
	 */
	private Teacher teacher;
	private Course course;

	public int getSpecId() { return specId; }
	public String getSpecName() { return specName; }
	public double getPrice() { return price; }
	public double getOrgPrice() { return orgPrice; }
	public String getBeginDate() { return beginDate; }
	public String getEndDate() { return endDate; }
	public String getLessonTime() { return lessonTime; }
	public String getAddress() { return address; }
	public int getPeriodCount() { return periodCount; }
	public String getClazzMapping() { return clazzMapping; }
	public String getClazzSize() { return clazzSize; }
	public Teacher getTeacher() { return teacher; }
	public Course getCourse() { return course; }
}
