/*
 * Holds the result of a login: the account's AccountInfo, the Sa-Token SaTokenInfo for the
 * session, and a URL string named loginSuccessUrl. It is a plain bean, and every field is read and
 * written through its getter and setter.
 */
package top.valnora.jdcbase.base.vo.auth;

import cn.dev33.satoken.stp.SaTokenInfo;

import top.valnora.entity.base.AccountInfo;

public class LoginResult {
    private AccountInfo accountInfo;
    private SaTokenInfo tokenInfo;
    private String loginSuccessUrl;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public SaTokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(SaTokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public String getLoginSuccessUrl() {
        return loginSuccessUrl;
    }

    public void setLoginSuccessUrl(String loginSuccessUrl) {
        this.loginSuccessUrl = loginSuccessUrl;
    }
}
