/*
 * Request bean for a password login. It carries the account, password, verification code, a user
 * type and a target system, and Swagger's ApiModelProperty annotations describe each field. It has
 * no validation annotations, so any String field may arrive null.
 */
package top.valnora.jdcbase.base.vo.auth;

import io.swagger.annotations.ApiModelProperty;

/**
 * 登陆类
 */
public class LoginVo {

    @ApiModelProperty("帐号")
    private String account;

    @ApiModelProperty("登陆密码")
    private String pwd;

    @ApiModelProperty("验证码")
    private String vrcode;


    /**
     * As a primitive int, type is 0 when the request leaves it out, which is the
     * administrator/teacher value.
     */
    @ApiModelProperty("登陆类型0管理员/教师, 1学生登录,2专家")
    private int type;

    /**
     * systype also defaults to 0, which is outside the 1–5 values listed in its description.
     */
    @ApiModelProperty("登陆系统类型：1-人才培养方案管理系统、2-课程教学大纲管理系统、3-教学执行计划管理系统、4-课程目标达成度系统、5-专家评审系统")
    private int systype;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVrcode() {
        return vrcode;
    }

    public void setVrcode(String vrcode) {
        this.vrcode = vrcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSystype() {
        return systype;
    }

    public void setSystype(int systype) {
        this.systype = systype;
    }
}
