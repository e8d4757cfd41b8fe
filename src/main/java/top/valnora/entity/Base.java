/*
 * Common superclass for Nutz Dao entities, giving each a 64-character string primary key and an
 * isdelete flag that defaults to 0. It also lets an entity initialize, upsert and soft-delete
 * itself through a Dao passed in by the caller.
 */
package top.valnora.entity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.nutz.dao.Chain;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Default;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.lang.Strings;
import org.nutz.lang.random.R;

/**
 * 实体公共字段：主键 id 与软删除标记 isdelete
 */
public class Base implements Serializable {

	private static final long serialVersionUID = 1L;

	@Name
	@ColDefine(type = ColType.VARCHAR, width = 64)
	@Comment("主键")
	@ApiModelProperty("主键")
	private String id;

	@Column("isdelete")
	@ColDefine(type = ColType.INT, width = 1)
	@Comment("是否删除:[0否 1是]")
	@ApiModelProperty("是否删除:[0否 1是]")
	@Default("0")
	private int isdelete;

	/**
	 * 新记录初始化：没有id时生成id，标记为未删除
	 */
	public void init() {
		if (Strings.isBlank(id)) {
			// R.UU32 yields a compact random UUID string that fits in the 64-character id column.
			id = R.UU32();
		}
		// isdelete is reset even when an id was already supplied, so calling init on an object
		// marked deleted revives it.
		isdelete = 0;
	}

	/**
	 * 保存，已存在则更新
	 */
	@SuppressWarnings("unchecked")
	public <T> T insertOrUpdate(Dao dao) {
		// Only a blank id triggers init, so an object that already has an id keeps its isdelete
		// value and the Dao chooses between insert and update.
		if (Strings.isBlank(id)) {
			init();
		}
		return (T) dao.insertOrUpdate(this);
	}

	/**
	 * 软删除，返回更新条数
	 */
	public int deletedSoft(Dao dao) {
		// The field is set too, so the in-memory object matches the row after the update.
		isdelete = 1;
		// Only the isdelete column of the row with this id is changed, and the table comes from
		// getClass, so each subclass updates its own table.
		return dao.update(getClass(), Chain.make("isdelete", 1), Cnd.where("id", "=", id));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}
}
