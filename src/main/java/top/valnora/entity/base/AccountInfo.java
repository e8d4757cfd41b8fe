/*
 * Login account fields (account name, password, salt and lock state) shared by entities that
 * extend this class; it has no @Table, so the columns exist only in subclasses' tables.
 */
package top.valnora.entity.base;

import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;

import top.valnora.core.UserLoginOpType;
import top.valnora.entity.BaseEntity;

/**
 * 帐号信息：帐号、密码、密码盐、状态
 */
public class AccountInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column("account")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("帐号")
	@ApiModelProperty("帐号")
	private String account;

	/**
	 * Width 128 bounds the stored password string, including any digest written into it.
	 */
	@Column("password")
	@ColDefine(type = ColType.VARCHAR, width = 128)
	@Comment("密码")
	@ApiModelProperty("密码")
	private String password;

	@Column("salt")
	@ColDefine(type = ColType.VARCHAR, width = 20)
	@Comment("密码盐")
	@ApiModelProperty("密码盐")
	private String salt;

	@Column("state")
	@ColDefine(type = ColType.INT, width = 1)
	@Comment("状态:[0锁定 1正常]")
	@ApiModelProperty("状态:[0锁定 1正常]")
	private int state = UserLoginOpType.Normal.value();

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
