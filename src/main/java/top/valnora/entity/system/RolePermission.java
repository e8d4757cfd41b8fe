/*
 * Join row granting one permission to one role: roleid and permid hold the ids of Role and
 * Permission, and rolecode carries the role's code next to its id.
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

@Table("role_permission")
@ApiModel(value = "角色权限")
@Comment("角色权限关联表")
public class RolePermission extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column("roleid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("角色id")
	@ApiModelProperty("角色id")
	private String roleid;

	/**
	 * Copied value rather than a link, so it can drift from Role.code if only one side is edited.
	 */
	@Column("rolecode")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("角色代码")
	@ApiModelProperty("角色代码")
	private String rolecode;

	/**
	 * Width 64 like every id in Base.
	 */
	@Column("permid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("权限id")
	@ApiModelProperty("权限id")
	private String permid;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	public String getPermid() {
		return permid;
	}

	public void setPermid(String permid) {
		this.permid = permid;
	}
}
