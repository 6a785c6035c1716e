package com.galvavan.movie.common.connectivity;

import com.galvavan.movie.BuildConfig;
import com.galvavan.movie.common.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Request header builder.
 */
public class RequestHeaders {
	/**
	 * Build request header map.
	 *
	 * @return Return a header map including client info and session id.
	 */
	public static Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		try {
			headers.put("X-Client", buildClientInfo());
			// The session id is always empty, so every request is sent with an empty "sessionid"
			// header.
			String sid = getSessionId();
			headers.put("sessionid",sid );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headers;
	}

	/**
	 * Session id sent with the headers; currently always empty.
	 */
	private static String getSessionId() {
		return "" ;
	}

	/**
	 * Build request header map with no session id coming.
	 */
	public static Map<String, String> buildBaseHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		try {
			headers.put("X-Client", buildClientInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headers;
	}

	/**
	 * Build client info, which will be written to HTTP header.
	 *
	 * @return Return client info as semicolon separated key=value pairs
	 */
	private static String buildClientInfo() {
		String sdk = "" ;
		try {
			sdk = URLEncoder.encode(DeviceUtils.getOsVersion(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String type = "" ;
		try {
			type = URLEncoder.encode(DeviceUtils.getDeviceModel(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String rootPaht = "" ;
		try {
			rootPaht = URLEncoder.encode(DeviceUtils.getStorageRootPath(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Width and height are joined with '*', for example 1080*1920.
		String screenSize=DeviceUtils.getScreenWidth()+"*"+DeviceUtils.getScreenHeight();
		String imei=DeviceUtils.getDeviceId();
		String imsi=DeviceUtils.getSubscriberId();
		String cell_id=DeviceUtils.getBlankString();
		int versionCode=BuildConfig.VERSION_CODE;
		String mac=DeviceUtils.getMacAddress();

		StringBuilder headers = new StringBuilder();
		headers.append("sdk=").append(sdk).append(";")
		.append("screenSize=").append(screenSize).append(";")
		.append("type=").append(type).append(";")
		.append("imei=").append(imei).append(";")
		.append("imsi=").append(imsi).append(";")
		.append("cell_id=").append(cell_id).append(";")
		.append("version=").append(versionCode).append(";")
		.append("mac=").append(mac).append(";")
		.append("rootPath=").append(rootPaht).append(";")
		.append("rn=").append(DeviceUtils.generateRandomNumber()).append(";") ;
		return headers.toString();
	}
}
