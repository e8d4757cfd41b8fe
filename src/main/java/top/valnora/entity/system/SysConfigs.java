/*
 * One configuration entry in sys_configs: display name, code, value type and the value stored as
 * text. Type 1 keeps the value as a plain string, while types 2 and 3 put a JSON list of KV pairs
 * in the same TEXT column, so fieldType decides how fieldValue must be parsed.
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

@Table("sys_configs")
@ApiModel(value = "系统配置")
@Comment("系统配置表")
public class SysConfigs extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@Column("field_name")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("配置名称")
	@ApiModelProperty("配置名称")
	private String fieldName;

	@Column("field_code")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("配置代码")
	@ApiModelProperty("配置代码")
	private String fieldCode;

	/**
	 * The int default 0 matches none of the listed types, so set it explicitly when creating an
	 * entry.
	 */
	@Column("field_type")
	@ColDefine(type = ColType.INT, width = 2)
	@Comment("值类型:[1字符串 2、3 KV列表(json)]")
	@ApiModelProperty("值类型:[1字符串 2、3 KV列表(json)]")
	private int fieldType;

	/**
	 * TEXT so long JSON lists fit.
	 */
	@Column("field_value")
	@ColDefine(type = ColType.TEXT)
	@Comment("配置值")
	@ApiModelProperty("配置值")
	private String fieldValue;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
}
