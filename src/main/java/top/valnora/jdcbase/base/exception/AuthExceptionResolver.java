/*
 * Turns Sa-Token authorization exceptions thrown from any controller into Resp bodies. The code
 * passed to Resp.NEW depends on the kind of failure: NOT_LOGIN when the caller is not logged in,
 * and NOT_PERM when a permission or a role is missing.
 */
package top.valnora.jdcbase.base.exception;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.exception.NotPermissionException;
import cn.dev33.satoken.exception.NotRoleException;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import top.valnora.core.Resp;

@RestControllerAdvice
public class AuthExceptionResolver {

    private final Logger log = LogManager.getLogger(AuthExceptionResolver.class);

    // 接口未登录，或者未携带信息的异常捕获
    @ExceptionHandler(NotLoginException.class)
    public Object handleException(NotLoginException e,HttpServletRequest req){
        e.printStackTrace();
        // Unlike the two NOT_PERM handlers, which pass the exception message as both the second
        // and third argument, this handler passes a fixed label as the second argument and the
        // message as the third.
        return Resp.NEW(Resp.NOT_LOGIN,"未登录",e.getMessage());
    }

    // 接口没有权限
    @ExceptionHandler(NotPermissionException.class)
    public Object handleException(NotPermissionException e,HttpServletRequest req){
        return Resp.NEW(Resp.NOT_PERM,e.getMessage(),e.getMessage());
    }

    // 接口没有角色
    @ExceptionHandler(NotRoleException.class)
    public Object handleException(NotRoleException e,HttpServletRequest req){
        e.printStackTrace();
        return Resp.NEW(Resp.NOT_PERM,e.getMessage(),e.getMessage());
    }

}
