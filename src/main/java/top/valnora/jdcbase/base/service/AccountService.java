/*
 * Authenticates accounts stored in any table whose entity extends AccountInfo, and changes their
 * passwords. Both login methods look up a non-deleted row by account in the table named by the
 * entity's @Table annotation. They then check either the salted password or a one-time code held
 * in Redis, reject locked accounts, and start a Sa-Token session under a login id built from the
 * user type and row id. The two password methods fetch the row by primary key, give it a fresh
 * salt and update it.
 */
package top.valnora.jdcbase.base.service;

import cn.dev33.satoken.stp.StpUtil;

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
import top.valnora.jdcbase.base.redis.PrRedisKey;
import top.valnora.redis.RedisCache;
import top.valnora.jdcbase.base.vo.auth.LoginResult;
import top.valnora.jdcbase.base.vo.auth.PhoneVrcodeLoginVo;
import top.valnora.jdcbase.base.vo.auth.LoginVo;

@Service
public class AccountService {
    @Autowired
    private Dao dao;
    @Autowired
    private RedisCache redisCache;

    // 用户名密码登录
    public <T extends AccountInfo>  LoginResult pwdLogin(int type,final Class<T> table,HttpServletRequest request,LoginVo dto) throws Exception{
        String account = dto.getAccount();
        String pwd = dto.getPwd();
        // The entity class must carry @Table, whose value is used as the raw table name; the row
        // is fetched as a Record and only mapped to the entity afterwards.
        String tableName = table.getAnnotation(Table.class).value();
        Cnd cnd = Cnd.where("isdelete", "=", 0).and("account", "=", account);
        Record record = this.dao.fetch(tableName, cnd);
        if(record == null){
            throw new Exception("用户不存在");
        }
        T userInfo = record.toPojo(table);
        // 验证密码是否一致
        if(!Strings.equals(Funs.pwdEncry(pwd, userInfo.getSalt()), userInfo.getPassword())){
            throw new Exception("密码错误");
        }
        // 验证帐号是否锁定
        if(userInfo.getState() == UserLoginOpType.LOCK.value()){
            throw new Exception("帐号锁定, 不能登陆");
        }
        // 依据用户类型和id生成loginId
        String loginId = Funs.getSaLoginId(type, userInfo.getId());
        StpUtil.login(loginId);
        LoginResult res = new LoginResult();
        res.setAccountInfo(userInfo);
        // The token info is read after login, so it describes the session just created.
        res.setTokenInfo(StpUtil.getTokenInfo());
        return res;
    }
    // 手机号验证码登录
    public <T extends AccountInfo> NutMap phoneVrcodeLogin(int type,final Class<T> table,HttpServletRequest request,PhoneVrcodeLoginVo dto) throws Exception{
        String account = dto.getAccount();
        String vrcode = dto.getVrcode();
        // 验证验证码是否一致
        String storageVrcode = redisCache.getCacheObject(PrRedisKey.PB_PHONE_VRCODE(dto.getAccount()));
        if(Strings.isBlank(storageVrcode) || !Strings.equals(vrcode, storageVrcode)){
            throw new Exception("验证码输入错误");
        }
        // 验证码只能使用一次
        redisCache.deleteObject(PrRedisKey.PB_PHONE_VRCODE(dto.getAccount()));
        String tableName = table.getAnnotation(Table.class).value();
        Cnd cnd = Cnd.where("isdelete", "=", 0).and("account", "=", account);
        Record record = this.dao.fetch(tableName, cnd);
        if(record == null){
            throw new Exception("用户不存在");
        }
        T userInfo = record.toPojo(table);
        // 验证帐号是否锁定
        if(userInfo.getState() == UserLoginOpType.LOCK.value()){
            throw new Exception("帐号锁定, 不能登陆");
        }
        StpUtil.login(Funs.getSaLoginId(type, userInfo.getId()));
        // Returns the same two parts as LoginResult, but in a NutMap under the keys userInfo and
        // tokenInfo.
        return NutMap.NEW().addv("userInfo", userInfo).addv("tokenInfo", StpUtil.getTokenInfo());
    }

    public <T extends AccountInfo> Resp setPwd (Class<T> t,String oldPwd,String newPwd,String id){
        // Bad input comes back as an error Resp rather than an exception, and the order of the
        // checks decides which message the caller sees.
        if (Strings.isBlank(id)) {
            return new Resp<>().error("参数不能空");
        }
        if (Strings.isBlank(oldPwd)){
            return   new Resp<>().error("旧密码不能空");
        }
        if (Strings.isBlank(newPwd)){
            return   new Resp<>().error("新密码不能空");
        }
        T data = this.dao.fetch(t,id);
        if (data == null) {
            return new Resp<>().error("用户不存在");
        }
        if (!Strings.equals(Funs.pwdEncry(oldPwd, data.getSalt()), data.getPassword())) {
            return new Resp<>().error("旧密码错误，请重新输入");
        }
        // Every change gets a fresh 4-character salt, so the stored password changes even when the
        // new password equals the old one.
        String salt = R.captchaChar(4);
        data.setSalt(salt);// 密码盐
        data.setPassword(Funs.pwdEncry(newPwd, salt));

        int n = this.dao.update(data);
        // The update count is wrapped as it is; 0 means no row was written.
        return Resp.OBJ_O(n);
    }

    /**
     * Unlike setPwd, no old password is needed, and a missing row and a failed update both report
     * 保存失败.
     */
    public <T extends AccountInfo> Resp<T> resetPwd (Class<T> t,String newPwd,String id){

        if (Strings.isBlank(id)) {
            return new Resp<>().error("参数不能空");
        }
        if (Strings.isBlank(newPwd)){
            return   new Resp<>().error("新密码不能空");
        }


        T data = this.dao.fetch(t,id);
        if (data == null) {
            return new Resp<>().error("保存失败");
        }
        String salt = R.captchaChar(4);
        data.setSalt(salt);// 密码盐
        data.setPassword(Funs.pwdEncry(newPwd, salt));
        int n = this.dao.update(data);
        if (n > 0){
            // On success, the updated entity with its new salt and encoded password is returned in
            // the Resp.
            return new Resp<>().ok("保存成功",data);
        }
        return new Resp<>().error("保存失败");

    }
}
