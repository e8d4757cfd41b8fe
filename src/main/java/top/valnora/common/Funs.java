/*
 * Stateless static helpers used across the app: SM3 hashing for passwords and generated file
 * names, current date and time strings, blank checks delegated to Nutz, download response headers,
 * and formatting of login ids and file suffixes.
 */
package top.valnora.common;

import cn.hutool.crypto.SmUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nutz.lang.Files;
import org.nutz.lang.Strings;

/**
 * 公共小工具
 */
public class Funs {

	/**
	 * 密码加密：sm3(密码 + 盐)
	 */
	public static String pwdEncry(String pwd, String salt) {
		// The salt is appended after the password before hashing, so the same password with
		// different salts gives different digests; changing the order or the separator would stop
		// matching digests produced earlier.
		return SmUtil.sm3(pwd + salt);
	}

	/**
	 * 生成不重复的文件名（sm3摘要，不含后缀）
	 */
	public static String getFileNameBySm3() {
		// A random UUID plus the nanosecond clock is hashed, giving a 64-character hex name
		// because SM3 digests are 256 bits.
		return SmUtil.sm3(UUID.randomUUID().toString() + System.nanoTime());
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getNowLocalDate() {
		return LocalDate.now().toString();
	}

	/**
	 * 当前时间数字串 yyyyMMddHHmmssSSS
	 */
	public static String getNowFullTimeNum() {
		// A new SimpleDateFormat is built on every call because the class is not thread-safe; the
		// result is always 17 digits.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	public static boolean isBlank(String str) {
		return Strings.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return Strings.isNotBlank(str);
	}

	/**
	 * 设置文件下载响应头
	 */
	public static void setDownloadHeader(HttpServletRequest request, HttpServletResponse response, String fileName) {
		String name = fileName;
		try {
			// URLEncoder turns spaces into +, which browsers would show literally in the saved
			// name, so they become %20; if encoding fails, the raw name is sent unchanged.
			name = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment;filename=" + name);
	}

	/**
	 * Sa-Token 登录id：一位用户类型 + 用户id
	 */
	public static String getSaLoginId(int type, String id) {
		// Plain concatenation with no separator, for example type 1 and id "abc" give "1abc".
		return type + id;
	}

	/**
	 * 文件后缀（含点，小写），没有后缀时为空串
	 */
	public static String getFileSuffix(String filePath) {
		// Lowercasing makes ".JPG" and ".jpg" compare equal against the allowed-suffix lists.
		return Files.getSuffix(filePath).toLowerCase();
	}
}
