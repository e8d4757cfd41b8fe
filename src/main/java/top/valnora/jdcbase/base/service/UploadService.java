/*
 * Copies a local file into the configured upload directory under a per-date subfolder and builds a
 * FileInfo describing it; it can also persist that record. It also scales images with
 * Thumbnailator. uploadAndSaveDB calls upload and then saves the result, so upload alone writes
 * the file to disk but creates no database row. The file suffix comes from the MimeType table when
 * the content type is known, and otherwise from the file path itself.
 */
package top.valnora.jdcbase.base.service;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.codec.digest.DigestUtils;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.lang.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.valnora.common.Funs;
import top.valnora.config.FileUploadConf;
import top.valnora.jdcbase.base.entity.base.MimeType;
import top.valnora.entity.system.FileInfo;

@Service
public class UploadService {

	@Autowired
	private FileUploadConf fileUploadConf;
	@Autowired
	private Dao dao;


	/**
	 * 上传文件并保存数据
	 * @param file
	 * @throws Exception
	 */
	public FileInfo uploadAndSaveDB(File file,String originalFilename,String title,String contentType) throws Exception {
		//保存记录
		FileInfo data = upload(file,originalFilename,title,contentType);
		// insertOrUpdate returns the stored entity, which replaces the unsaved instance.
		data = this.dao.insertOrUpdate(data);
		return data;
	}

	/***
	 * 获取文件后缀
	 * @param contentType
	 * @param filePath
	 * @return
	 */
	private  String getSuffix( String contentType,String filePath){
		// 根据content-type换算文件后缀名
		String suffix = "";
		// The lookup uses only non-deleted MIME rows; a blank or unknown content type, or a row
		// with a blank suffix, falls back to the path's suffix.
		if(Strings.isNotBlank(contentType)) {
			Cnd cnd = Cnd.where("isdelete", "=", 0);
			cnd.and("content_type", "=", contentType);
			MimeType type = this.dao.fetch(MimeType.class, cnd);
			if(type != null){
				suffix = type.getSuffix();
			}
		}
		if(Strings.isBlank(suffix)){
			suffix = Funs.getFileSuffix(filePath);
		}
		return suffix;
	}

	/**
	 * 上传文件
	 * @param originalFilename
	 * @param title
	 * @param contentType
	 * @return
	 * @throws Exception
	 */
	public FileInfo upload(File file,String originalFilename,String title,String contentType) throws Exception {
		
		String dir = fileUploadConf.getSavePath();
		System.out.println("dir=" + dir);
		File fileBaseDir = new File(dir);
		// Stops before any copying if the base directory is not writable, which includes it not
		// existing.
		if(!fileBaseDir.canWrite()) {
			throw new Exception("上传目录没有写权限。");
		}
		String ymd = Funs.getNowLocalDate();

		String fileSuffix = getSuffix(contentType,file.getAbsolutePath());
		String fileName = Funs.getFileNameBySm3()+fileSuffix;
		// Paths begin with the separator, such as "/<date>/<name>.png"; new File(dir, ...)
		// resolves them under the base directory, and the same string forms the tail of the URL.
		String saveDirPath = File.separator+ymd;
		String saveFilePath = saveDirPath+ File.separator + fileName;
		
		//生成新目录
		File saveDir = new File(dir, saveDirPath);
		// index.html is created only when the date folder is new, so it is made once per folder.
		if(!saveDir.exists()) {
			saveDir.mkdirs();
			
			//生成欢迎文件
			File f = new File(saveDir, "index.html");
			f.createNewFile();
		}
		File saveFile = new File(dir, saveFilePath);

		// The last argument lets the copy overwrite an existing file of the same generated name.
		FileUtil.copy(file, saveFile,true);
		// Separators are turned into '/', so on Windows "\<date>\<name>" becomes "/<date>/<name>"
		// after the base URL.
		String url = fileUploadConf.getBaseUrl() + saveFilePath.replace(File.separator, "/");
		
		
		FileInfo data = new FileInfo();
		// init() runs before the setters, so they take precedence over anything it sets for the
		// same fields.
		data.init();
		data.setName(originalFilename);
		data.setTitle(title);
		data.setContentType(contentType);
		data.setPath(saveFile.getAbsolutePath());
		// The MD5 is taken from the saved copy, and try-with-resources closes the stream.
		try (FileInputStream fileInputStream = new FileInputStream(saveFile)) {
			data.setFileMd5(DigestUtils.md5Hex(fileInputStream));
		}
		data.setUrl(url);
		data.setSuffix(fileSuffix);
		data.setSize(saveFile.length());


		// The defaults stay when no one is logged in, because StpUtil.getLoginId then throws;
		// otherwise the login id's first character is read as the user type and the rest as the
		// user id.
		String userid = "DEFAULT";
		String usertype = "DEFAULT";
		try {
			userid = StpUtil.getLoginId().toString().substring(1);
			usertype = StpUtil.getLoginId().toString().substring(0, 1);
		}catch(Exception e) {
			System.err.println("未登录用户上传，采用默认userid=DEFAULT");
		}
		data.setUserid(userid);
		
		return data;
	}

	/**
	 * 图片压缩
	 * @param file 原始文件
	 * @param saveFile 保存文件
	 * @param scale 比例
	 */
	public void compress(File file, File saveFile, double scale){
		// Errors are printed and thrown on to the caller. A scale of 0.5 halves width and height.
		try {
			Thumbnails.of(file).scale(scale).toFile(saveFile.getPath());
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("图片压缩失败", e);
		}
	}

	/**
	 * 图片压缩
	 * @param is
	 * @param saveFile
	 * @param scale
	 */
	public void compress(InputStream is, File saveFile, double scale){
		try {
			Thumbnails.of(is).scale(scale).toFile(saveFile.getPath());
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("图片压缩失败", e);
		}
	}


}
