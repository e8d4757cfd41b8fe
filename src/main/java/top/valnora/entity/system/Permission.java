/*
 * Permission rows forming a tree: pid holds the parent permission's id, code is the permission
 * code, path a route, and meta a route meta object. PermMetaAdaptor converts between the PermMeta
 * object and its JSON text in the TEXT column on every read and write, so changing PermMeta's
 * fields changes what is stored.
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
import top.valnora.entity.adaptor.PermMeta;
import top.valnora.entity.adaptor.PermMetaAdaptor;

@Table("permission")
@ApiModel(value = "权限")
@Comment("权限表")
public class Permission extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Same width as Base ids, because it holds another permission's id.
	 */
	@Column("pid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("上级id")
	@ApiModelProperty("上级id")
	private String pid;

	@Column("name")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("权限名称")
	@ApiModelProperty("权限名称")
	private String name;

	@Column("code")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("权限代码")
	@ApiModelProperty("权限代码")
	private String code;

	/**
	 * TEXT so route paths of any length fit.
	 */
	@Column("path")
	@ColDefine(type = ColType.TEXT)
	@Comment("路由地址")
	@ApiModelProperty("路由地址")
	private String path;

	/**
	 * The adaptor is what lets a PermMeta object live in a TEXT column; without it Nutz has no
	 * mapping for this field type.
	 */
	@Column("meta")
	@ColDefine(type = ColType.TEXT, adaptor = PermMetaAdaptor.class)
	@Comment("路由meta(json)")
	@ApiModelProperty("路由meta")
	private PermMeta meta;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public PermMeta getMeta() {
		return meta;
	}

	public void setMeta(PermMeta meta) {
		this.meta = meta;
	}
}
