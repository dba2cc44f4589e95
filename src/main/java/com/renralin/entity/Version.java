/*
 * Holds the server's latest version code and package path.
 */
package com.renralin.entity;

/**
 * 服务器上的最新版本，path 为安装包下载地址
 */
public class Version {
	private int versionCode;
	private String path;

	public int getVersionCode() { return versionCode; }
	public String getPath() { return path; }
}
