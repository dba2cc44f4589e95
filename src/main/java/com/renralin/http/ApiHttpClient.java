/*
 * Wraps every server call as a static method that names an endpoint path under API_URL, builds
 * form parameters and sends them through one shared AsyncHttpClient, handing the reply to the
 * caller's ApiResponseHandler. setHttpClient and setVersion must run before the first call:
 * without a client each request throws NullPointerException. API_URL is read at each call, so a
 * change applies only to later requests. Calls return at once, and results arrive in the handler.
 */
package com.renralin.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renralin.entity.SearchCondition;

/**
 * 接口调用：读取用 GET，提交用 POST，每个请求带上 app 版本号 version
 */
public class ApiHttpClient {
	/** 接口服务器地址 */
	public static String API_URL = "http://localhost:8765/";

	/**
	 * Shared by all requests; set once through setHttpClient.
	 */
	private static AsyncHttpClient client;
	/**
	 * Read each time params builds a set, so setVersion affects only later calls.
	 */
	private static String version;

	public static void setHttpClient(AsyncHttpClient c) {
		client = c;
	}

	public static void setVersion(String v) {
		version = v;
	}

	/**
	 * Paths are joined to API_URL with no separator, and API_URL ends in a slash, so every path is
	 * written without a leading one.
	 */
	private static void get(String path, RequestParams params, ApiResponseHandler<?> handler) {
		client.get(API_URL + path, params, handler);
	}

	private static void post(String path, RequestParams params, ApiResponseHandler<?> handler) {
		client.post(API_URL + path, params, handler);
	}

	/**
	 * Takes alternating keys and values: keys must be Strings and the count must be even, or the
	 * cast or the index throws. Null values are dropped and others become text through
	 * String.valueOf, so params("userId", 7, "status", null) yields version plus userId=7.
	 */
	private static RequestParams params(Object... keysAndValues) {
		RequestParams params = new RequestParams();
		params.put("version", version);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				params.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
			}
		}
		return params;
	}

	/**
	 * The two int fields can never be null, so they are always sent.
	 */
	private static RequestParams params(SearchCondition c) {
		return params("keyword", c.getKeyword(), "category", c.getCategory(), "district", c.getDistrict(),
				"orderby", c.getOrderby(), "pageNo", c.getPageNo());
	}

	/** 首页广告与精选课程 */
	public static void getTaoxueIndexData(ApiResponseHandler<?> handler) {
		get("api/index", params(), handler);
	}

	/**
	 * A GET carrying only the version parameter.
	 */
	public static void getAPPVersion(ApiResponseHandler<?> handler) {
		get("api/version", params(), handler);
	}

	/** 上报推送 clientId */
	public static void updateEToken(String clientId, ApiResponseHandler<?> handler) {
		// clientId is the only extra field; if it is null, only version is posted.
		post("api/user/etoken", params("clientId", clientId), handler);
	}

	public static void login(String mobile, String password, ApiResponseHandler<?> handler) {
		// Mobile and password go as form fields of the POST body.
		post("api/user/login", params("mobile", mobile, "password", password), handler);
	}

	public static void getRegisterAuthCode(String mobile, ApiResponseHandler<?> handler) {
		post("api/user/authcode/register", params("mobile", mobile), handler);
	}

	public static void register(String mobile, String inviteCode, String password, String authCode,
			ApiResponseHandler<?> handler) {
		// A null inviteCode is simply omitted, so the other three fields are sent without it.
		post("api/user/register", params("mobile", mobile, "inviteCode", inviteCode, "password", password,
				"authCode", authCode), handler);
	}

	public static void getResetPwdAuthCode(String mobile, ApiResponseHandler<?> handler) {
		post("api/user/authcode/reset", params("mobile", mobile), handler);
	}

	public static void resetPwd(String mobile, String authCode, String password, ApiResponseHandler<?> handler) {
		post("api/user/resetpwd", params("mobile", mobile, "authCode", authCode, "password", password), handler);
	}

	public static void modifyPassword(int userId, String oldPassword, String newPassword,
			ApiResponseHandler<?> handler) {
		// userId is an int here and becomes its decimal text, so 42 is sent as "42".
		post("api/user/modifypwd", params("userId", userId, "oldPassword", oldPassword, "newPassword", newPassword),
				handler);
	}

	public static void getUserPoints(int userId, ApiResponseHandler<?> handler) {
		get("api/user/info", params("userId", userId), handler);
	}

	public static void searchCourseList(SearchCondition condition, ApiResponseHandler<?> handler) {
		get("api/course/list", params(condition), handler);
	}

	/**
	 * Ids arrive as strings; a null userId is omitted, so the request then carries only courseId
	 * and version.
	 */
	public static void getCourseDetail(String courseId, String userId, ApiResponseHandler<?> handler) {
		get("api/course/detail", params("courseId", courseId, "userId", userId), handler);
	}

	/** 课程评价，currentId 之后的一页 */
	public static void loadMoreCourseComments(String courseId, int currentId, ApiResponseHandler<?> handler) {
		get("api/course/reviews", params("courseId", courseId, "currentId", currentId), handler);
	}

	public static void getSpecDetailInfo(String specId, ApiResponseHandler<?> handler) {
		get("api/spec/detail", params("specId", specId), handler);
	}

	public static void searchOgList(SearchCondition condition, ApiResponseHandler<?> handler) {
		get("api/school/list", params(condition), handler);
	}

	/**
	 * ogId is an int here, while getOgCourseList and getOgTeacherList take it as a String; both
	 * reach the server as the same decimal text.
	 */
	public static void getOgDetail(int ogId, ApiResponseHandler<?> handler) {
		get("api/school/detail", params("ogId", ogId), handler);
	}

	public static void getOgCourseList(String ogId, ApiResponseHandler<?> handler) {
		get("api/school/courses", params("ogId", ogId), handler);
	}

	public static void getOgTeacherList(String ogId, ApiResponseHandler<?> handler) {
		get("api/school/teachers", params("ogId", ogId), handler);
	}

	/** 机构评价，currentId 之后的一页 */
	public static void loadMoreSchoolComments(String ogId, int currentId, ApiResponseHandler<?> handler) {
		get("api/school/reviews", params("ogId", ogId, "currentId", currentId), handler);
	}

	public static void getTeacherDetailInfo(String teacherId, ApiResponseHandler<?> handler) {
		get("api/teacher/detail", params("teacherId", teacherId), handler);
	}

	/** 老师的班级评价，currentId 之后的一页 */
	public static void loadMoreTeacherComments(String teacherId, int currentId, ApiResponseHandler<?> handler) {
		get("api/teacher/reviews", params("teacherId", teacherId, "currentId", currentId), handler);
	}

	/**
	 * Creates an order for one spec; any null text field, such as words, is left out of the POST.
	 */
	public static void order(int userId, String specId, String studentName, String mobile, String words,
			ApiResponseHandler<?> handler) {
		post("api/order/create", params("userId", userId, "specId", specId, "studentName", studentName,
				"mobile", mobile, "words", words), handler);
	}

	/** 我的订单，status 为 null 时不限状态；direction 0 取 currentId 之后更早的一页 */
	public static void getMyOrdersByStatus(int userId, Integer status, String currentId, String direction,
			ApiResponseHandler<?> handler) {
		get("api/order/list", params("userId", userId, "status", status, "currentId", currentId,
				"direction", direction), handler);
	}

	/**
	 * Every value, amount included, is passed as a string and sent unchanged.
	 */
	public static void applyRefund(String userId, String mobile, String schoolName, String specName,
			String amount, String reason, ApiResponseHandler<?> handler) {
		post("api/order/refund", params("userId", userId, "mobile", mobile, "schoolName", schoolName,
				"specName", specName, "amount", amount, "reason", reason), handler);
	}

	/** 评价班级 */
	public static void judgeCourse(int clazzUserId, int userId, float star1, float star2, float star3,
			float star4, String remark, boolean anonymous, ApiResponseHandler<?> handler) {
		// Ratings are floats formatted by String.valueOf, so 4.5f is sent as "4.5" and 5f as
		// "5.0"; the anonymous flag is sent as 1 or 0, not true or false.
		post("api/review/class", params("clazzUserId", clazzUserId, "userId", userId, "star1", star1,
				"star2", star2, "star3", star3, "star4", star4, "remark", remark, "isAnonymous", anonymous ? 1 : 0), handler);
	}

	/** 评价机构 */
	public static void judgeSchool(int orderId, int userId, float star1, float star2, float star3,
			String remark, boolean anonymous, ApiResponseHandler<?> handler) {
		// Same encoding as judgeCourse, with three ratings and orderId in place of clazzUserId.
		post("api/review/school", params("orderId", orderId, "userId", userId, "star1", star1, "star2", star2,
				"star3", star3, "remark", remark, "isAnonymous", anonymous ? 1 : 0), handler);
	}

	/** 我的班级评价 */
	public static void getCourseCommentList(int userId, String currentId, String direction,
			ApiResponseHandler<?> handler) {
		get("api/review/mine", params("userId", userId, "currentId", currentId, "direction", direction), handler);
	}

	/** 我报名的班级及评价状态 */
	public static void getAllCourseReviewList(int userId, int pageNo, ApiResponseHandler<?> handler) {
		get("api/review/classes", params("userId", userId, "pageNo", pageNo), handler);
	}

	/** 老师对我的班级的点评 */
	public static void getTeacherReviews(int userId, int pageNo, ApiResponseHandler<?> handler) {
		get("api/review/teacher", params("userId", userId, "pageNo", pageNo), handler);
	}

	/**
	 * Even when userId is null, contact and content are still posted.
	 */
	public static void suggestion(String userId, String contact, String content, ApiResponseHandler<?> handler) {
		post("api/suggestion", params("userId", userId, "contact", contact, "content", content), handler);
	}

	/**
	 * Takes no filter or page, so only version is sent.
	 */
	public static void getSystemMsgList(ApiResponseHandler<?> handler) {
		get("api/message/list", params(), handler);
	}
}
