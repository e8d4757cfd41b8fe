/*
 * One stored upload per row of file_info: original name, title, on-disk path, the URL it is served
 * at, suffix, byte size, uploader id, content MD5 and content type, with id and isdelete inherited
 * from BaseEntity. The file pool tests create rows through the upload endpoints, find them by name
 * and fetch the bytes back through url.
 */
package top.valnora.entity.system;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Table;

import top.valnora.entity.BaseEntity;

@Table("file_info")
@ApiModel(value = "文件信息")
@Comment("文件信息表")
public class FileInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Name, title, path and url are TEXT, so their length is not capped by the column definition.
	 */
	@Column("name")
	@ColDefine(type = ColType.TEXT)
	@Comment("文件名称")
	@ApiModelProperty("文件名称")
	private String name;

	@Column("title")
	@ColDefine(type = ColType.TEXT)
	@Comment("文件标题")
	@ApiModelProperty("文件标题")
	private String title;

	@Column("path")
	@ColDefine(type = ColType.TEXT)
	@Comment("存储路径")
	@ApiModelProperty("存储路径")
	private String path;

	@Column("url")
	@ColDefine(type = ColType.TEXT)
	@Comment("访问地址")
	@ApiModelProperty("访问地址")
	private String url;

	@Column("suffix")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("后缀")
	@ApiModelProperty("后缀")
	private String suffix;

	/**
	 * Held as a long so sizes past the int range are not cut off on the Java side.
	 */
	@Column("size")
	@ColDefine(type = ColType.INT, width = 20)
	@Comment("文件大小")
	@ApiModelProperty("文件大小")
	private long size;

	/**
	 * Same width as the id column in Base, so any entity id fits.
	 */
	@Column("userid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("上传者id")
	@ApiModelProperty("上传者id")
	private String userid;

	/**
	 * Width 32 matches the hex form of an MD5 digest.
	 */
	@Column("file_md5")
	@ColDefine(type = ColType.VARCHAR, width = 32)
	@Comment("文件md5")
	@ApiModelProperty("文件md5")
	private String fileMd5;

	/**
	 * Width 255 is the same as MimeType.contentType, so values can be compared between the two
	 * tables.
	 */
	@Column("content_type")
	@ColDefine(type = ColType.VARCHAR, width = 255)
	@Comment("文件类型")
	@ApiModelProperty("文件类型")
	private String contentType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
