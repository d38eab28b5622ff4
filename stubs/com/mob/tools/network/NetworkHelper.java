package com.mob.tools.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Stand-in for MobTools' HTTP client (com.mob.tools.network.NetworkHelper): GET and POST over HttpURLConnection,
 * parameters URL-encoded as UTF-8 in list order, multipart when a file pair (field name, file path) is given.
 * Returns the body; throws on a failed connection or a status other than 200.
 */
public class NetworkHelper {

	public String httpGet(String url, ArrayList<KVPair<String>> values, ArrayList<KVPair<String>> headers,
			Integer timeout) throws Throwable {
		String query = encode(values);
		if (query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = open(url, headers, timeout);
		return read(conn);
	}

	public String httpPost(String url, ArrayList<KVPair<String>> values, KVPair<String> file,
			ArrayList<KVPair<String>> headers, Integer timeout) throws Throwable {
		HttpURLConnection conn = open(url, headers, timeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		byte[] body;
		if (file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			body = encode(values).getBytes("UTF-8");
		} else {
			String boundary = "----" + Long.toHexString(System.nanoTime());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (values != null) {
				for (KVPair<String> kv : values) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv.name
							+ "\"\r\n\r\n" + (kv.value == null ? "" : kv.value) + "\r\n").getBytes("UTF-8"));
				}
			}
			File f = new File(file.value);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.name
					+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(f);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		}
		OutputStream os = conn.getOutputStream();
		try {
			os.write(body);
		} finally {
			os.close();
		}
		return read(conn);
	}

	private static String encode(ArrayList<KVPair<String>> values) throws Throwable {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (KVPair<String> kv : values) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(kv.name, "UTF-8")).append('=')
						.append(URLEncoder.encode(kv.value == null ? "" : kv.value, "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String url, ArrayList<KVPair<String>> headers, Integer timeout)
			throws Throwable {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int ms = timeout == null ? 30000 : timeout;
		conn.setConnectTimeout(ms);
		conn.setReadTimeout(ms);
		if (headers != null) {
			for (KVPair<String> kv : headers) {
				conn.setRequestProperty(kv.name, kv.value);
			}
		}
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Throwable {
		try {
			int status = conn.getResponseCode();
			InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			}
			String body = out.toString("UTF-8");
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Throwable("HTTP " + status + ": " + body);
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Throwable {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
