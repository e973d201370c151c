/*
 * Runs each remote request on a new thread and calls OnLoadCallback from that worker thread, never
 * the caller's, so UI work in a callback must be moved to the main thread. Signature and
 * certificate requests go through HTTPTool, pull image paths out of the reply text and fetch each
 * image with downloadImage. The QQ and phone tests fetch an HTML document and pass it to
 * ParseQQFateTool or ParsePhoneFateTool. Any exception in a request, including one thrown by
 * onLoadSuccess, ends in onLoadFail.
 */
package com.galnevan.namestyle.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnevan.namestyle.callback.OnLoadCallback;
import com.galnevan.namestyle.model.CertificateData;
import com.galnevan.namestyle.model.PhoneFateData;
import com.galnevan.namestyle.model.QQFateData;
import com.galnevan.namestyle.model.SignatureData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.jsoup.nodes.Document;

public class DownloadManage {
	
	/**
	 * 
	 * @param context
	 * @param sData	发送签名请求
	 * @param onLoadCallback
	 */
	public static void downloadSignature(final Context context ,final SignatureData sData ,final OnLoadCallback onLoadCallback){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Sends the name with the fixed value "120" and the font and color strings
					// from SignatureData, for example "21" and "#00d5ff" for the defaults.
					String result = HTTPTool.sendSignaturePostRequest(sData.getName(), "120", sData.getBackgroundColorString(), sData.getFontTypeString(), sData.getFontColorString(), sData.getShadowColorString());
					// An empty result is reported as failure.
					if(!result.equals("")&&result!=null){
						// "src=.." is a regex, so the split consumes "src=" plus any two
						// characters, and the path is the text after the first match up to the
						// next space. A reply with no match leaves one element, so address[1]
						// throws and the request ends in onLoadFail.
						String[] address = result.split("src=..");
						String imgAddress = address[1].split(" ")[0];
						imgAddress = "http://www.yishuzi.com/i/"+imgAddress;
						Bitmap bitmap = downloadImage(context, imgAddress);
						if(bitmap!=null){
							onLoadCallback.onLoadSuccess(bitmap);
						}else{
							onLoadCallback.onLoadFail();
						}
					}else{
						onLoadCallback.onLoadFail();
					}
				} catch (Exception e) {
					onLoadCallback.onLoadFail();
				}
			}
		}).start();
	}
	
	/**
	 * 
	 * @param qqNum
	 * @param onLoadCallback	发送QQ测试请求
	 */
	public static void downloadQQFate(final String qqNum , final OnLoadCallback onLoadCallback){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> parms = new HashMap<String, String>();
				parms.put("st", "7");
				parms.put("word", qqNum);
				try {
					String url = "http://qq.1518.com/qq.php";
					Document html = HTTPTool.sendGetRequest(url, parms);
					QQFateData qqFateData = ParseQQFateTool.parseQQFateResult(html);
					onLoadCallback.onLoadSuccess(qqFateData);
				} catch (Exception e) {
					onLoadCallback.onLoadFail();
				}
			}
		}).start();
	}
	
	/**
	 * 
	 * @param phoneNum
	 * @param onLoadCallback	发送手机测试请求
	 */
	public static void downloadPhoneFate(final String phoneNum , final OnLoadCallback onLoadCallback){
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> parms = new HashMap<String, String>();
				parms.put("com", "gujia");
				parms.put("mobile", phoneNum);
				try {
					String url = "http://www.jihaoba.com/tools/";
					Document doc = HTTPTool.sendGetRequest(url, parms);
					PhoneFateData phoneFateData = ParsePhoneFateTool.parsePhoneFateResult(doc);
					onLoadCallback.onLoadSuccess(phoneFateData);
				} catch (Exception e) {
					onLoadCallback.onLoadFail();
				}
			}
		}).start();
	}
	
	/**
	 * 
	 * @param context
	 * @param data	发送证件照请求Post
	 * @param onLoadCallback
	 */
	public static void downloadCertificate(final Context context ,final CertificateData data ,final OnLoadCallback onLoadCallback){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// This request depends on the image having been written to FileUtils.TEMP_PATH
					// + "temp" beforehand.
					String iconPath = FileUtils.TEMP_PATH + "temp";
					String modifyAvatarIdUrl = "http://www.jiqie.com/up/100.php";
					String iconPathString = HTTPTool.uploadImage(new File(iconPath), modifyAvatarIdUrl);
					// Group 2 is a five-digit number in single quotes, and the loop keeps the last
					// match: for '10234' then '20567', iconId is "20567"; with no match it stays
					// "".
					String IdRegex = "('(\\d{5})')";
					Pattern p = Pattern.compile(IdRegex);
					Matcher m = p.matcher(iconPathString);
					String iconId = "";
					while(m.find()){
						iconId = m.group(2);
					}

					String result = HTTPTool.sendCertificatePostRequest(iconId, CertificateData.getAddressByPosition(data.getType()), 
							CertificateData.getTypeByPosition(data.getType()), data.getName(), data.getSex(), data.getAge(), data.getNumber(), CertificateData.getStringColor(data.getColor()));
					// Each gif match is downloaded and reported separately. So the callback can
					// fire several times; a reply with no match is reported as failure.
					String gifRegex = "src=..(.+gif)";
					// The group is greedy and . does not cross line breaks, so it runs from two
					// characters after "src=" to the last "gif" on that line.
					p = Pattern.compile(gifRegex);
					m = p.matcher(result);
					if(!m.find()){
						onLoadCallback.onLoadFail();
					}
					// reset rewinds the matcher, because the find() test above already used up the
					// first match.
					m.reset();
					while(m.find()){
						String gifPath = m.group(1);
						gifPath = "http://www.jiqie.com"+gifPath;
						Bitmap certificate = downloadImage(context, gifPath);
						if(certificate!=null){
							onLoadCallback.onLoadSuccess(certificate);
						}else{
							onLoadCallback.onLoadFail();
						}
					}
				} catch (Exception e) {
					onLoadCallback.onLoadFail();
				}
			}
		}).start();
	}
	
	
	private static Bitmap downloadImage(Context context,String url){
		Bitmap bitmap = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpParams httpParams = new BasicHttpParams();
			// Connecting and reading each give up after 5000 ms; a timeout lands in the empty
			// catch and the method returns null.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			httpRequest.setParams(httpParams);
			HttpResponse response= httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			InputStream instream = bufHttpEntity.getContent();
			InputStream is = new BufferedInputStream(instream);
			BitmapFactory.Options sDefaultOptions = new BitmapFactory.Options();
			sDefaultOptions.inDither = true;
			sDefaultOptions.inScaled = true;
			// With inDensity 160 and the screen density as target, the bitmap is scaled by
			// densityDpi/160: a 100-pixel-wide image decodes 200 pixels wide on a 320 dpi screen.
			sDefaultOptions.inDensity = 160;
			sDefaultOptions.inSampleSize = 1;
			sDefaultOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
			// decodeStream returns null for data it cannot decode, and any exception also leaves
			// bitmap null, which every caller reports as failure.
			bitmap = BitmapFactory.decodeStream(is, null, sDefaultOptions);
			is.close();
		} catch (Exception e) {
		} finally {
			// Closes the connection, also when the download failed.
			httpclient.getConnectionManager().shutdown();
		}
		return bitmap;
	}
}
