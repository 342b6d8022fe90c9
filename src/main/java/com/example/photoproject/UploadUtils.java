/*
 * Sends one file to a URL as a multipart/form-data POST, streaming its bytes between a part header
 * and a closing boundary. It then reads the whole response body as text. Any IOException, or a
 * status other than 200, yields null instead.
 */
package com.example.photoproject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUtils {

	/**
	 * Used in the Content-Type header and in both delimiter lines; all three must agree for the
	 * server to find the part.
	 */
	private static final String BOUNDARY = "----photoproject-upload";

	/** POSTs the file as one multipart/form-data part; returns the server's answer, or null. */
	public static String uploadFile(File file, String requestURL) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The CRLF ends the file content, and the trailing two dashes mark the final boundary.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			// readLine drops line breaks, so a multi-line answer is joined without separators
			// before trimming.
			for (String line; (line = reader.readLine()) != null;) {
				answer.append(line);
			}
			reader.close();
			conn.disconnect();
			return answer.toString().trim();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
