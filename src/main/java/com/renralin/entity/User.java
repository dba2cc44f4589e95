/*
 * Holds the signed-in user. Unlike the response beans, every field has a setter, so the app can
 * build or update it, for example storing new points.
 */
package com.renralin.entity;

/**
 * 登录用户
 */
public class User {
	private int userId;
	private String nickName;
	private String avatar;
	private String mobile;
	private int points;
	/**
	 * token is stored with the profile and handed back unchanged.
	 */
	private String token;

	public int getUserId() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public int getPoints() { return points; }
	public void setPoints(int points) { this.points = points; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
}
