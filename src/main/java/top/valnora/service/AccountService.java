/*
 * Implements account login, password change and password reset for any entity extending
 * AccountInfo, with the concrete table chosen by the Class argument. Passwords are compared and
 * stored as Funs.pwdEncry(plain, salt), using a salt kept on the same row. login checks existence,
 * password and lock state in that order, then loads roles and opens a Sa-Token session. setPwd and
 * resetPwd both replace the salt and hash; only setPwd requires the old password first.
 */
package top.valnora.service;

import cn.dev33.satoken.stp.StpUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.dao.entity.Record;
import org.nutz.dao.entity.annotation.Table;
import org.nutz.lang.Strings;
import org.nutz.lang.random.R;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.valnora.common.Funs;
import top.valnora.core.Resp;
import top.valnora.core.UserLoginOpType;
import top.valnora.entity.base.AccountInfo;
import top.valnora.entity.system.Role;
import top.valnora.entity.system.UserRole;
import top.valnora.jdcbase.base.vo.auth.LoginVo;

@Service
public class AccountService {

    @Autowired
    private Dao dao;

	public <T extends AccountInfo> NutMap login(int type, Class<T> table, HttpServletRequest request, LoginVo dto) throws Exception {
        String account = dto.getAccount();
        String pwd = dto.getPwd();
        // The table name comes from the entity's @Table annotation, so an entity class without it
        // throws NullPointerException here.
        String tableName = table.getAnnotation(Table.class).value();
        // Only rows with isdelete 0 count, so soft-deleted accounts report "user not found".
        Cnd cnd = Cnd.where("isdelete", "=", 0).and("account", "=", account);
        Record record = dao.fetch(tableName, cnd);
        if (record == null) {
            throw new Exception("用户不存在");
        }
        T userInfo = record.toPojo(table);

        // Because the password is checked before the lock state, a locked account given a wrong
        // password reports a password error, not the lock.
        if (!Strings.equals(Funs.pwdEncry(pwd, userInfo.getSalt()), userInfo.getPassword())) {
            throw new Exception("密码错误");
        }
        if (userInfo.getState() ==  UserLoginOpType.LOCK.value()) {
            throw new Exception("帐号锁定, 不能登陆");
        }

        // Each user-role row triggers its own fetchLinks query, so N roles cost N+1 queries; with
        // no rows, roles stays empty.
        List<UserRole> userRoleList = dao.query(UserRole.class, Cnd.where("userid", "=", userInfo.getId()));
        List<Role> roles = new ArrayList<>();
        userRoleList.forEach(userRole -> {
            dao.fetchLinks(userRole, "role");
            roles.add(userRole.getRole());
        });

        // The login id combines type and user id, so the same id in two account tables gives
        // distinct sessions. Token info is read after login so it describes the new session.
        StpUtil.login(Funs.getSaLoginId(type, userInfo.getId()));
        return NutMap.NEW()
                .addv("userInfo", userInfo)
                .addv("tokenInfo", StpUtil.getTokenInfo())
                .addv("roles", roles);
    }

    public <T extends AccountInfo> Resp setPwd(Class<T> t, String oldPwd, String newPwd, String id) {
        if (Strings.isBlank(id)) {
            return new Resp().error("参数不能空");
        }
        if (Strings.isBlank(oldPwd)) {
            return new Resp().error("旧密码不能空");
        }
        if (Strings.isBlank(newPwd)) {
            return new Resp().error("新密码不能空");
        }

        T data = dao.fetch(t, id);
        if (data == null) {
            return new Resp().error("用户不存在");
        }
        if (!Strings.equals(Funs.pwdEncry(oldPwd, data.getSalt()), data.getPassword())) {
            return new Resp().error("旧密码错误，请重新输入");
        }
        // A fresh 4-character salt is drawn on every change, so the stored hash changes even if
        // the new password equals the old one.
        String salt = R.captchaChar(4);
        data.setSalt(salt);
        data.setPassword(Funs.pwdEncry(newPwd, salt));
        int n = dao.update(data);

        // n is the number of updated rows, 1 on success and 0 if nothing was written.
        return Resp.OBJ_O(n);
    }

    /**
     * Same as setPwd but skips the old-password check; a missing user and a failed update both
     * return "保存失败".
     */
    public <T extends AccountInfo> Resp<T> resetPwd(Class<T> t, String newPwd, String id) {
        if (Strings.isBlank(id)) {
            return new Resp().error("参数不能空");
        }
        if (Strings.isBlank(newPwd)) {
            return new Resp().error("新密码不能空");
        }

        T data = dao.fetch(t, id);
        if (data == null) {
            return new Resp().error("保存失败");
        }

        String salt = R.captchaChar(4);
        data.setSalt(salt);
        data.setPassword(Funs.pwdEncry(newPwd, salt));
        int n = dao.update(data);
        if (n > 0) {
            return new Resp().ok("保存成功", data);
        }

        return new Resp().error("保存失败");
    }
}
