/*
 * Turns a server reply into an ApiResponse. The code and error fields are read as strings. When
 * data is present and not JSON null, it is kept as raw JSON text and also parsed as T, or as a
 * List<T> when it is an array. Only one of data and list is filled per reply.
 */
package com.renralin.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 接口返回：{"code":"0","error":null,"data":对象或数组}，code 为 "0" 表示成功
 */
public class ApiResponse<T> {
	private String code;
	private String error;
	private T data;
	private List<T> list;
	private String dataJson;

	public String getCode() { return code; }
	public String getError() { return error; }
	/** data 为对象时的内容 */
	public T getData() { return data; }
	/** data 为数组时的内容 */
	public List<T> getList() { return list; }
	/** data 的原始 JSON */
	public String getDataJson() { return dataJson; }

	/**
	 * Throws a Gson runtime exception when json is not an object or a field cannot be read as a
	 * string; ApiResponseHandler catches it.
	 */
	static <T> ApiResponse<T> parse(String json, Type type) {
		JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
		ApiResponse<T> response = new ApiResponse<T>();
		response.code = string(obj.get("code"));
		response.error = string(obj.get("error"));
		JsonElement data = obj.get("data");
		if (data != null && !data.isJsonNull()) {
			Gson gson = new Gson();
			response.dataJson = data.toString();
			if (data.isJsonArray()) {
				response.list = gson.fromJson(data, TypeToken.getParameterized(List.class, type).getType());
			} else {
				response.data = gson.fromJson(data, type);
			}
		}
		return response;
	}

	private static String string(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
