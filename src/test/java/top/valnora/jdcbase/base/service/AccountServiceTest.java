/*
 * Checks the jdcbase account service against real Redis and the database. Before each test a mock
 * web request is bound to the thread and a user with a known salt and password is inserted. After
 * each test the request binding, the user row and the phone code key are removed. The tests cover
 * password login, phone-code login through Redis, changing a password with the old one and
 * resetting it by id.
 */
package top.valnora.jdcbase.base.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import cn.dev33.satoken.stp.StpUtil;
import top.valnora.common.Funs;
import top.valnora.entity.base.UserInfo;
import top.valnora.jdcbase.base.redis.PrRedisKey;
import top.valnora.jdcbase.base.vo.auth.LoginResult;
import top.valnora.jdcbase.base.vo.auth.LoginVo;
import top.valnora.jdcbase.base.vo.auth.PhoneVrcodeLoginVo;

/**
 * jdcbase AccountService：密码登录（Sa-Token 登录）、手机验证码登录、修改与重置密码
 */
@SpringBootTest
class AccountServiceTest {

    @Autowired
    private AccountService accountService;

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private Dao dao;

    /**
     * One request object is kept for the test instance. It is bound in `RequestContextHolder` so
     * that Sa-Token and the service can find the current web request.
     */
    private final MockHttpServletRequest request = new MockHttpServletRequest();

    @BeforeEach
    void webRequest() {
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, new MockHttpServletResponse()));
        UserInfo user = new UserInfo();
        user.setId("t9_u1");
        user.setAccount("t9_13800000000");
        user.setPhone("t9_13800000000");
        user.setSalt("wxyz");
        // The stored password is `pwdEncry(plain, salt)`, so logging in with "123456" must match
        // it using the same salt.
        user.setPassword(Funs.pwdEncry("123456", "wxyz"));
        dao.insert(user);
    }

    @AfterEach
    void clean() {
        RequestContextHolder.resetRequestAttributes();
        dao.clear(UserInfo.class, Cnd.where("account", "like", "t9_%"));
        // Removes any code the phone test left in Redis, so the next run starts with no code
        // stored.
        redis.delete(PrRedisKey.PB_PHONE_VRCODE("t9_13800000000"));
    }

    @Test
    void pwdLoginLogsInUnderTheTypedLoginId() throws Exception {
        LoginVo vo = new LoginVo();
        vo.setAccount("t9_13800000000");
        vo.setPwd("123456");
        // The first argument is a login type. The Sa-Token login id is that type followed by the
        // user id: 2 and `t9_u1` give `2t9_u1`.
        LoginResult res = accountService.pwdLogin(2, UserInfo.class, request, vo);
        assertEquals("2t9_u1", StpUtil.getLoginId());
        assertEquals("t9_13800000000", ((UserInfo) res.getAccountInfo()).getAccount());
        // The token in the result is the one Sa-Token issued for the current login.
        assertEquals(StpUtil.getTokenValue(), res.getTokenInfo().getTokenValue());

        vo.setPwd("bad");
        assertEquals("密码错误", assertThrows(Exception.class, () -> accountService.pwdLogin(2, UserInfo.class, request, vo)).getMessage());
    }

    @Test
    void phoneVrcodeLoginChecksTheCodeKeptInRedis() throws Exception {
        PhoneVrcodeLoginVo vo = new PhoneVrcodeLoginVo();
        vo.setAccount("t9_13800000000");
        vo.setVrcode("8888");
        // With no code in Redis the login fails. With a stored code of 6666 the submitted 8888
        // also fails, and both cases give the same message.
        assertEquals("验证码输入错误", assertThrows(Exception.class,
                () -> accountService.phoneVrcodeLogin(3, UserInfo.class, request, vo)).getMessage());

        redis.opsForValue().set(PrRedisKey.PB_PHONE_VRCODE("t9_13800000000"), "6666");
        assertEquals("验证码输入错误", assertThrows(Exception.class,
                () -> accountService.phoneVrcodeLogin(3, UserInfo.class, request, vo)).getMessage());

        vo.setVrcode("6666");
        // The matching code logs in under type 3, giving login id `3t9_u1`.
        NutMap res = accountService.phoneVrcodeLogin(3, UserInfo.class, request, vo);
        assertEquals("t9_u1", res.getAs("userInfo", UserInfo.class).getId());
        assertEquals("3t9_u1", StpUtil.getLoginId());
        // 验证码用过一次即失效
        assertEquals("验证码输入错误", assertThrows(Exception.class,
                () -> accountService.phoneVrcodeLogin(3, UserInfo.class, request, vo)).getMessage());
    }

    @Test
    void setPwdAndResetPwdStoreTheNewPassword() throws Exception {
        // `setPwd` requires the correct old password, while `resetPwd` needs only a non-blank user
        // id. A whitespace id is refused.
        assertEquals("旧密码错误，请重新输入", accountService.setPwd(UserInfo.class, "bad", "new", "t9_u1").getMsg());
        assertEquals("参数不能空", accountService.resetPwd(UserInfo.class, "new", " ").getMsg());
        assertEquals(1, accountService.setPwd(UserInfo.class, "123456", "new", "t9_u1").getData());
        UserInfo user = dao.fetch(UserInfo.class, "t9_u1");
        // The salt is read again from the stored row, so the check holds whether or not the
        // service replaced the salt.
        assertEquals(Funs.pwdEncry("new", user.getSalt()), user.getPassword());

        assertEquals("保存成功", accountService.resetPwd(UserInfo.class, "again", "t9_u1").getMsg());
        user = dao.fetch(UserInfo.class, "t9_u1");
        assertEquals(Funs.pwdEncry("again", user.getSalt()), user.getPassword());
    }
}
