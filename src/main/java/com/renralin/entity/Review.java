/*
 * Holds one class review by a user, with the class it was written for and, once set, the order it
 * belongs to.
 */
package com.renralin.entity;

/**
 * 班级评价
 */
public class Review {
	private int id;
	private int userId;
	private String userMobile;
	private int clazzId;
	private String clazzName;
	private String content;
	/** .NET 日期格式，如 /Date(1430000000000)/ */
	private String created;
	/**
	 * The only writable field, so an order can be attached after parsing.
	 */
	private Order order;

	public int getId() { return id; }
	public int getUserId() { return userId; }
	public String getUserMobile() { return userMobile; }
	public int getClazzId() { return clazzId; }
	public String getClazzName() { return clazzName; }
	public String getContent() { return content; }
	public String getCreated() { return created; }
	public Order getOrder() { return order; }
	public void setOrder(Order order) { this.order = order; }
}
