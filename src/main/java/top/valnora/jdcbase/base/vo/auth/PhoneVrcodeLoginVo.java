/*
 * Request bean holding an account and a verification code. Neither field has a validation
 * constraint, so either may be null.
 */
package top.valnora.jdcbase.base.vo.auth;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 账号验证码登录 <br/>
 */
@ApiModel("账号密码登录")
public class PhoneVrcodeLoginVo {

    @ApiModelProperty("帐号")
    private String account;

    @ApiModelProperty("验证码")
    private String vrcode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVrcode() {
        return vrcode;
    }

    public void setVrcode(String vrcode) {
        this.vrcode = vrcode;
    }
}
