/*
 * Builds form bodies for two image-making services and returns each raw reply as text for the
 * caller to parse. Both POSTs go through sendPostRequest, which creates a new DefaultHttpClient
 * per call and reads the whole entity. sendGetRequest uses Jsoup instead and returns a parsed
 * Document. uploadImage posts one file as multipart. getShareIntent makes no request; it only
 * wraps a path and a text in a send intent. Each network method declares throws Exception, so any
 * failure reaches the caller.
 */
package com.galnevan.namestyle.tool;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Blocking requests to the web services; callers run them off the UI thread. Forms go as UTF-8
 * and replies are read as UTF-8 text, whatever their status code.
 */
public class HTTPTool {

	/**
	 * 
	 * @return	发送签名请求，返回结果页面
	 */
	public static String sendSignaturePostRequest(String name, String size, String backgroundColor, String fontType, String fontColor, String shadowColor) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("size", size));
		params.add(new BasicNameValuePair("bgcolor", backgroundColor));
		params.add(new BasicNameValuePair("font", fontType));
		params.add(new BasicNameValuePair("fontcolor", fontColor));
		params.add(new BasicNameValuePair("shadowcolor", shadowColor));
		// The pair names are the service's form field names, so renaming them changes what the
		// server receives.
		return sendPostRequest("http://www.yishuzi.com/sign.php", params);
	}

	/**
	 * 
	 * @param url
	 * @param params	GET请求的参数
	 * @return	解析后的页面
	 */
	public static Document sendGetRequest(String url, Map<String, String> params) throws Exception {
		// Jsoup builds the query string from the map and parses the reply as HTML. By default it
		// throws on a non-OK status, unlike the POST methods here.
		return Jsoup.connect(url).data(params).get();
	}

	/**
	 * 
	 * @param file	上传的图片，表单字段为file
	 * @param url
	 * @return	返回结果
	 */
	public static String uploadImage(File file, String url) throws Exception {
		HttpPost request = new HttpPost(url);
		// The file is sent as a single binary part named "file", with the file's own name.
		request.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", file).build());
		return EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity(), "UTF-8");
	}

	/**
	 * 
	 * @param address	证件类型的地址
	 * @return	发送证件请求，返回结果
	 */
	public static String sendCertificatePostRequest(String iconId, String address, String type, String name, String sex, String age, String number, String color) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", iconId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("age", age));
		params.add(new BasicNameValuePair("number", number));
		params.add(new BasicNameValuePair("color", color));
		return sendPostRequest("http://www.jiqie.com" + address, params);
	}

	/**
	 * 
	 * @param path	图片路径
	 * @param text	分享的文字
	 * @return	分享图片的Intent
	 */
	public static Intent getShareIntent(String path, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	private static String sendPostRequest(String url, List<NameValuePair> params) throws Exception {
		HttpPost request = new HttpPost(url);
		// Encoding the form as UTF-8 sends Chinese names as percent-encoded UTF-8 bytes.
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity(), "UTF-8");
	}
}
