/*
 * Read-only advert record filled by Gson from the home page reply; it has getters only.
 */
package com.renralin.json;

/**
 * 首页广告：positionId 1 为轮播，2 到 5 为四个活动图
 */
public class BannerJson {
	private int positionId;
	private String pic;
	/** http 网页地址，或 wxtaoxueapp://动作?参数 */
	private String url;
	private String intro;

	public int getPositionId() { return positionId; }
	public String getPic() { return pic; }
	public String getUrl() { return url; }
	public String getIntro() { return intro; }
}
