/*
 * Maps the nation_info table and inherits its shared columns from BaseEntity. It holds a text
 * name, with a non-unique index on it so that several rows may share a name and lookups by name
 * can use the index. It also holds an integer sort column.
 */
package top.valnora.entity.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Default;
import org.nutz.dao.entity.annotation.Index;
import org.nutz.dao.entity.annotation.Table;
import org.nutz.dao.entity.annotation.TableIndexes;

import top.valnora.entity.BaseEntity;

@Table("nation_info")
@ApiModel(value = "民族模块")
@Comment("民族模块")
@TableIndexes({
		@Index(fields = { "nationName" }, unique = false) })
public class NationInfo extends BaseEntity
{
	private static final long serialVersionUID = 1L;

	@Column("nation_name")
	@ColDefine(type = ColType.TEXT)
	@Comment("民族名称")
	@ApiModelProperty("民族名称")
	private String nationName;

	
	// The schema default of 0 agrees with Java, where an unset int field is also 0.
	@Column("sort")
	@ColDefine(type = ColType.INT, width = 10)
	@Comment("排序")
	@ApiModelProperty("排序")
	@Default("0")
	private int sort;


	public String getNationName() {
		return nationName;
	}


	public void setNationName(String nationName) {
		this.nationName = nationName;
	}


	public int getSort() {
		return sort;
	}


	public void setSort(int sort) {
		this.sort = sort;
	}

}
