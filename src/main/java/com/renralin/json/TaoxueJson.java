/*
 * Gson fills both lists from the reply; a list stays null when its key is missing.
 */
package com.renralin.json;

import com.renralin.entity.Course;

import java.util.List;

/**
 * 首页数据：广告和精选课程
 */
public class TaoxueJson {
	private List<BannerJson> ads;
	private List<Course> courses;

	public List<BannerJson> getAds() { return ads; }
	public List<Course> getCourses() { return courses; }
}
