/*
 * Maps the user_info table, extending AccountInfo with personal profile columns. Annotations serve
 * three consumers: Nutz Dao builds the columns and indexes, Swagger documents the fields, and
 * EasyExcel reads the @ExcelProperty headers. Unique indexes on account and phone make the
 * database reject a second row with either value already taken. Getters and setters only copy
 * fields, with no checks.
 */
package top.valnora.entity.base;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Index;
import org.nutz.dao.entity.annotation.Table;
import org.nutz.dao.entity.annotation.TableIndexes;

@Table("user_info")
@ApiModel(value = "用户基本信息")
@Comment("用户基本信息表")
@TableIndexes({ @Index(fields = { "account" }, unique = true),
		@Index(fields = { "phone" }, unique = true), })
public class UserInfo extends AccountInfo {

	// Kept as text up to 20 characters rather than a number, so every character of the identifier
	// is stored as entered.
	@Column("idcard")
	@ColDefine(type = ColType.VARCHAR, width = 20)
	@Comment("身份证号")
	@ApiModelProperty("身份证号")
	@ExcelProperty(value = "身份证号")
	private String idcard;

	@Column("name")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("姓名")
	@ApiModelProperty("姓名")
	@ExcelProperty(value = "姓名")
	private String name;

	// An int code where the listed values are 1 and 2. An unset field reads as 0, which matches
	// neither, and this field has no @ExcelProperty header.
	@Column("sex")
	@ColDefine(type = ColType.INT, width = 1)
	@Comment("性别:[1男   2女]")
	@ApiModelProperty("性别:[1男   2女]")
	private int sex;

	@Column("nation")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("民族")
	@ApiModelProperty("民族")
	@ExcelProperty(value = "民族")
	private String nation;

	// Dates here and in inschoolDay are free text up to 50 characters, so the column checks no
	// date format.
	@Column("birthday")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("出生日期")
	@ApiModelProperty("出生日期")
	@ExcelProperty(value = "出生日期")
	private String birthday;

	@Column("inschool_day")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("入学时间")
	@ApiModelProperty("入学时间")
	@ExcelProperty(value = "入学时间")
	private String inschoolDay;

	// Covered by a unique index, so saving a second user with the same phone fails at the
	// database. It is stored as text so leading zeros and symbols are kept.
	@Column("phone")
	@ColDefine(type = ColType.VARCHAR, width = 50)
	@Comment("手机号")
	@ApiModelProperty("手机号")
	@ExcelProperty(value = "手机号")
	private String phone;

	@Column("family_addr")
	@ColDefine(type = ColType.TEXT)
	@Comment("家庭地址")
	@ApiModelProperty("家庭地址")
	@ExcelProperty(value = "家庭地址")
	private String familyAddr;

	@Column("native_place")
	@ColDefine(type = ColType.VARCHAR, width = 100)
	@Comment("籍贯")
	@ApiModelProperty("籍贯")
	@ExcelProperty(value = "籍贯")
	private String nativePlace;

	@Column("email")
	@ColDefine(type = ColType.TEXT)
	@Comment("电子邮件")
	@ApiModelProperty("电子邮件")
	@ExcelProperty(value = "电子邮件")
	private String email;

	@Column("hobby")
	@ColDefine(type = ColType.TEXT)
	@Comment("业余爱好")
	@ApiModelProperty("业余爱好")
	@ExcelProperty(value = "业余爱好")
	private String hobby;

	// Like sex and education, this field carries no @ExcelProperty header.
	@Column("imageurl")
	@ColDefine(type = ColType.TEXT)
	@Comment("头像")
	@ApiModelProperty("头像")
	private String imageurl;

	// An int code whose listed values run from 1 to 5. An unset field is 0, outside that range, so
	// readers must not treat 0 as a valid level.
	@Column("education")
	@ColDefine(type = ColType.INT, width = 5)
	@Comment("学历[1:专科，2本科,3专升本，4预科，5研究生]")
	@ApiModelProperty("学历[1:专科，2本科,3专升本，4预科，5研究生]")
	private int education;

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getInschoolDay() {
		return inschoolDay;
	}

	public void setInschoolDay(String inschoolDay) {
		this.inschoolDay = inschoolDay;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFamilyAddr() {
		return familyAddr;
	}

	public void setFamilyAddr(String familyAddr) {
		this.familyAddr = familyAddr;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

}
