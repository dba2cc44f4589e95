/*
 * Holds one system message: title, text and time as a raw string.
 */
package com.renralin.entity;

/**
 * 系统消息
 */
public class SystemMessage {
	private String title;
	private String content;
	private String insertDate;

	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getInsertDate() { return insertDate; }
}
