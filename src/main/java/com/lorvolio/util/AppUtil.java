package com.lorvolio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lorvolio.bean.XmlHostsBean;
import com.lorvolio.core.StreamWatchdog;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

public class AppUtil {

	/**
	 * The server hosts ship with the app as this class-path resource:
	 * &lt;hosts&gt;&lt;ip&gt;dispatcher host&lt;/ip&gt;&lt;fs&gt;file server host:port&lt;/fs&gt;&lt;/hosts&gt;
	 */
	private static final String HOSTS_RESOURCE = "/hosts.xml";

	private static final Random random = new Random();

	/**
	 * 命令标识：a 加 5 位数字，前后各一个空格，且不与待回复的记录重复
	 */
	public static String generateUniqueToken(StreamWatchdog store) {
		String token;
		do {
			token = String.format("a%05d", random.nextInt(100000));
		} while (store.getRecorderBean(token) != null);
		return " " + token + " ";
	}

	/**
	 * 流命令标识：b 加 5 位数字，前后各一个空格
	 */
	public static String newRandomId() {
		return " " + String.format("b%05d", random.nextInt(100000)) + " ";
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.isEmpty()) {
			id = UUID.randomUUID().toString();
		}
		return id;
	}

	/**
	 * URL-encodes a parameter, so it holds no spaces.
	 */
	public static String encodeParam(String param) {
		try {
			return URLEncoder.encode(param == null ? "" : param, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The account is reset when no password is saved any more.
	 */
	public static boolean shouldResetAccount(Context context) {
		return context.getSharedPreferences("myAccountInfo", 0).getString("myAccountPwd", "fail").equals("fail");
	}

	public static XmlHostsBean loadXmlHosts() {
		XmlHostsBean hosts = new XmlHostsBean();
		try (InputStream input = AppUtil.class.getResourceAsStream(HOSTS_RESOURCE)) {
			if (input != null) {
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
				hosts.setIp(text(document, "ip"));
				hosts.setFileServer(text(document, "fs"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hosts;
	}

	private static String text(Document document, String name) {
		NodeList nodes = document.getElementsByTagName(name);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
	}

	/**
	 * @return 当前网络类型，无网络时为-1
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	public static byte[] concatBytes(List<byte[]> list) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] bytes : list) {
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}
}
