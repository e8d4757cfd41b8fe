/*
 * Turns Sa-Token authentication failures into Resp results. Spring picks the handler by the
 * exception's type. The not-login case returns a fixed message with code NOT_LOGIN.
 * Missing-permission and missing-role failures both map to NOT_PERM and pass the exception message
 * as both text arguments.
 */
package top.valnora.exception;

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

    /**
     * 处理: 未登录异常
     */
    @ExceptionHandler(NotLoginException.class)
    public Object handleException(NotLoginException e, HttpServletRequest req) {
        e.printStackTrace();
        return Resp.NEW(Resp.NOT_LOGIN, "未登录", e.getMessage());
    }
    /**
     * 处理: 没有权限异常
     */
    @ExceptionHandler(NotPermissionException.class)
    public Object handleException(NotPermissionException e, HttpServletRequest req) {
        // Unlike the other two handlers, this one prints no stack trace before building the
        // response.
        return Resp.NEW(Resp.NOT_PERM, e.getMessage(), e.getMessage());
    }

    /**
     * 处理: 没有角色异常
     */
    @ExceptionHandler(NotRoleException.class)
    public Object handleException(NotRoleException e, HttpServletRequest req) {
        e.printStackTrace();
        return Resp.NEW(Resp.NOT_PERM, e.getMessage(), e.getMessage());
    }

}
