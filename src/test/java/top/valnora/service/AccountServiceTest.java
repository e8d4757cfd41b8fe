/*
 * Runs AccountService inside the Spring context against its database. Each test inserts users,
 * roles and user-role links with ids prefixed "t8_", then logs in, checks refusals, or changes and
 * resets passwords. Before each test a mock request is bound to the current thread, and the same
 * request is passed to login. After each test the binding is removed and every "t8_" row is
 * deleted, so tests start from the same data. Stored passwords are Funs.pwdEncry of the plain text
 * with the fixed salt "abcd", and that is what login has to match.
 */
package top.valnora.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import cn.dev33.satoken.stp.SaTokenInfo;
import cn.dev33.satoken.stp.StpUtil;
import top.valnora.common.Funs;
import top.valnora.core.Resp;
import top.valnora.core.UserLoginOpType;
import top.valnora.entity.base.UserInfo;
import top.valnora.entity.system.Role;
import top.valnora.entity.system.UserRole;
import top.valnora.jdcbase.base.vo.auth.LoginVo;

/**
 * top.valnora AccountService：登录（用户、token 信息、角色）与修改、重置密码
 */
@SpringBootTest
class AccountServiceTest {

	@Autowired
	private AccountService accountService;

	@Autowired
	private Dao dao;

	/**
	 * JUnit makes a new test instance per test method by default, so each test gets a fresh
	 * request.
	 */
	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@BeforeEach
	void webRequest() {
		// Code that reads the current request from RequestContextHolder, rather than from a
		// parameter, finds this mock request during the test.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, new MockHttpServletResponse()));
	}

	@AfterEach
	void clean() {
		RequestContextHolder.resetRequestAttributes();
		dao.clear(UserInfo.class, Cnd.where("account", "like", "t8_%"));
		dao.clear(UserRole.class, Cnd.where("userid", "like", "t8_%"));
		dao.clear(Role.class, Cnd.where("id", "like", "t8_%"));
	}

	/**
	 * The phone is set to the account as well, and the inserted entity returned by dao.insert is
	 * handed back to the caller.
	 */
	static UserInfo user(Dao dao, String id, String account, String pwd, int state) {
		UserInfo user = new UserInfo();
		user.setId(id);
		user.setAccount(account);
		user.setPhone(account);
		user.setSalt("abcd");
		user.setPassword(Funs.pwdEncry(pwd, "abcd"));
		user.setState(state);
		return dao.insert(user);
	}

	static LoginVo vo(String account, String pwd) {
		LoginVo vo = new LoginVo();
		vo.setAccount(account);
		vo.setPwd(pwd);
		return vo;
	}

	@Test
	void loginGivesUserTokenInfoAndRoles() throws Exception {
		user(dao, "t8_u1", "t8_zhang", "123456", UserLoginOpType.Normal.value());
		Role role = new Role();
		role.setId("t8_r1");
		role.setName("教师");
		dao.insert(role);
		UserRole link = new UserRole();
		link.init();
		link.setUserid("t8_u1");
		link.setRoleid("t8_r1");
		dao.insert(link);

		NutMap res = accountService.login(1, UserInfo.class, request, vo("t8_zhang", "123456"));
		assertEquals("t8_u1", res.getAs("userInfo", UserInfo.class).getId());
		assertEquals("satoken", res.getAs("tokenInfo", SaTokenInfo.class).getTokenName());
		// The login id joins the first argument of login to the user id: 1 and "t8_u1" give
		// "1t8_u1".
		assertEquals("1t8_u1", StpUtil.getLoginId());
		// The token returned to the caller is the one now active for the bound request, so login
		// really signed the user in.
		assertEquals(StpUtil.getTokenValue(), res.getAs("tokenInfo", SaTokenInfo.class).getTokenValue());
		List<Role> roles = res.getList("roles", Role.class);
		assertEquals("教师", roles.get(0).getName());
	}

	@Test
	void loginRefusesUnknownUserWrongPasswordAndLockedAccount() {
		// The order of the checks matters: a wrong password on the locked account gives "密码错误", so
		// the password is checked before the lock state.
		user(dao, "t8_u2", "t8_li", "123456", UserLoginOpType.LOCK.value());
		assertEquals("用户不存在", assertThrows(Exception.class,
				() -> accountService.login(1, UserInfo.class, request, vo("t8_none", "123456"))).getMessage());
		assertEquals("密码错误", assertThrows(Exception.class,
				() -> accountService.login(1, UserInfo.class, request, vo("t8_li", "bad"))).getMessage());
		assertEquals("帐号锁定, 不能登陆", assertThrows(Exception.class,
				() -> accountService.login(1, UserInfo.class, request, vo("t8_li", "123456"))).getMessage());
	}

	@Test
	void setPwdAndResetPwdChangeTheSaltAndThePassword() throws Exception {
		user(dao, "t8_u3", "t8_wang", "old", UserLoginOpType.Normal.value());
		// Each call blanks exactly one argument, so each validation message is tied to its own
		// empty parameter.
		assertEquals("参数不能空", accountService.setPwd(UserInfo.class, "old", "new", "").getMsg());
		assertEquals("旧密码不能空", accountService.setPwd(UserInfo.class, "", "new", "t8_u3").getMsg());
		assertEquals("新密码不能空", accountService.setPwd(UserInfo.class, "old", "", "t8_u3").getMsg());
		assertEquals("旧密码错误，请重新输入", accountService.setPwd(UserInfo.class, "bad", "new", "t8_u3").getMsg());

		// A successful change returns data 1 and also replaces the salt, so the stored salt is no
		// longer "abcd".
		assertEquals(1, accountService.setPwd(UserInfo.class, "old", "new", "t8_u3").getData());
		assertNotEquals("abcd", dao.fetch(UserInfo.class, "t8_u3").getSalt());
		// The check here is that login with the new password does not throw.
		accountService.login(1, UserInfo.class, request, vo("t8_wang", "new"));

		assertEquals("新密码不能空", accountService.resetPwd(UserInfo.class, "", "t8_u3").getMsg());
		// resetPwd needs no old password, only the new one and the user id.
		Resp<UserInfo> reset = accountService.resetPwd(UserInfo.class, "reset", "t8_u3");
		assertEquals("保存成功", reset.getMsg());
		accountService.login(1, UserInfo.class, request, vo("t8_wang", "reset"));
	}
}
