/*
 * Upload settings bound by Spring Boot from properties under the upload prefix: where files are
 * stored, the URL prefix they are served under, and named lists of allowed suffixes; invalid or
 * unknown keys are ignored instead of failing startup.
 */
package top.valnora.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 文件上传配置
 *
 */
@Component
@ConfigurationProperties(prefix = "upload", ignoreInvalidFields = true, ignoreUnknownFields = true)
public class FileUploadConf {

	/** 上传文件保存目录 */
	private String savePath;

	/** 访问地址前缀 */
	private String baseUrl;

	/** 允许的后缀列表（含点，逗号分隔），如 all、imageNoGif */
	private Map<String, String> ext = new HashMap<>();

	/**
	 * Returns the same live map as getExt, so changes made through either one are seen by both.
	 */
	public Map<String, String> extMap() {
		return ext;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Map<String, String> getExt() {
		return ext;
	}

	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}
}
