/*
 * Join row assigning one role to one user by their ids. The Nutz @One link on roleid lets the
 * matching Role object be loaded into role when links are fetched.
 */
package top.valnora.entity.system;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.One;
import org.nutz.dao.entity.annotation.Table;

import top.valnora.entity.BaseEntity;

@Table("user_role")
@ApiModel(value = "用户角色")
@Comment("用户角色关联表")
public class UserRole extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column("userid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("用户id")
	@ApiModelProperty("用户id")
	private String userid;

	@Column("roleid")
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("角色id")
	@ApiModelProperty("角色id")
	private String roleid;

	@One(field = "roleid")
	@ApiModelProperty("角色")
	private Role role;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
