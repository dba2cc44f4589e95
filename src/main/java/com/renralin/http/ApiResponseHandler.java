/*
 * Bridges the HTTP library's text callbacks to two app callbacks. A received body is parsed as an
 * ApiResponse of T, then routed to onSuccess when its code is "0" and to onError with the server's
 * code and error otherwise. Unparseable bodies and transport failures reach onError with the HTTP
 * status as the code.
 */
package com.renralin.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析接口返回：code 为 "0" 时回调 onSuccess，否则（包括网络错误）回调 onError。
 * T 取自匿名子类的泛型参数。
 */
public abstract class ApiResponseHandler<T> extends TextHttpResponseHandler {

	public abstract void onSuccess(String code, ApiResponse<T> data);

	public abstract void onError(String code, String errorMessage);

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ApiResponse<T> response;
		try {
			response = ApiResponse.parse(responseString, dataType());
		} catch (RuntimeException e) {
			onError(String.valueOf(statusCode), "数据解析错误");
			return;
		}
		if ("0".equals(response.getCode())) {
			onSuccess(response.getCode(), response);
		} else {
			onError(response.getCode(), response.getError());
		}
	}

	/** T, from the anonymous subclass; a generic caller that knows T overrides this. */
	protected Type dataType() {
		// The cast fails unless the direct superclass carries a concrete type argument.
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onError(String.valueOf(statusCode), "网络请求失败");
	}
}
