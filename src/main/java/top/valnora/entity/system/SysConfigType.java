/*
 * Configuration group with a display name and a code. The controller test inserts one and expects
 * each ORM test endpoint to return it.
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

@Table("sys_config_type")
@ApiModel(value = "系统配置类型")
@Comment("系统配置类型表（config组）")
public class SysConfigType extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column("name")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("类型名称")
	@ApiModelProperty("类型名称")
	private String name;

	/**
	 * Tests clean up by code prefix, deleting any rows whose code starts with t2_.
	 */
	@Column("code")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("类型代码")
	@ApiModelProperty("类型代码")
	private String code;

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
}
