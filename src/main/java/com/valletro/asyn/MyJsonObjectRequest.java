/*
 * A Volley POST whose body is a prepared form-encoded string and whose reply is parsed into a
 * JSONObject for the caller's listener.
 */
package com.valletro.asyn;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 以表单形式POST参数，把返回的JSON交给监听
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

	public MyJsonObjectRequest(String url, String body, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Context context) {
		// JsonRequest sends body as-is; the context argument is not used here.
		super(Method.POST, url, body, listener, errorListener);
	}

	@Override
	public String getBodyContentType() {
		// Declares the body as form data so the server reads the query-style fields built by the
		// callers.
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Uses the charset from the Content-Type header, or utf-8 when none is given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both decoding and JSON failures become ParseError, so the error listener runs
			// instead of the response listener.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
