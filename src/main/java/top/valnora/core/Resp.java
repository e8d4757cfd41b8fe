/*
 * Response envelope holding a status code, message and payload, with code starting as SUCCESS.
 * Static factories build a fresh instance through NEW, while ok, error and data change this
 * instance and return it for chaining.
 */
package top.valnora.core;

import java.io.Serializable;

/**
 * 统一返回结果
 *
 * @param <T> 数据类型
 */
public class Resp<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 成功 */
	public static final int SUCCESS = 200;
	/** 失败 */
	public static final int FAIL = 500;
	/** 未登录 */
	public static final int NOT_LOGIN = 401;
	/** 没有权限 */
	public static final int NOT_PERM = 403;

	private int code = SUCCESS;

	private String msg;

	private T data;

	/**
	 * Every other static builder goes through here; fields are set directly because the class has
	 * no setters.
	 */
	public static <T> Resp<T> NEW(int code, String msg, T data) {
		Resp<T> resp = new Resp<>();
		resp.code = code;
		resp.msg = msg;
		resp.data = data;
		return resp;
	}

	public static <T> Resp<T> OK(String msg) {
		return NEW(SUCCESS, msg, null);
	}

	public static <T> Resp<T> OK(String msg, T data) {
		return NEW(SUCCESS, msg, data);
	}

	public static <T> Resp<T> ERROR(String msg) {
		return NEW(FAIL, msg, null);
	}

	/** 对象操作结果（保存、更新、删除） */
	public static <T> Resp<T> OBJ_O(T data) {
		return NEW(SUCCESS, "操作成功", data);
	}

	/** 列表查询结果 */
	public static <T> Resp<T> LIST_Q(T list) {
		return NEW(SUCCESS, "查询成功", list);
	}

	@SuppressWarnings("unchecked")
	public <E> Resp<E> ok(String msg, E data) {
		Resp<E> resp = (Resp<E>) this;
		resp.code = SUCCESS;
		resp.msg = msg;
		resp.data = data;
		return resp;
	}

	@SuppressWarnings("unchecked")
	public <E> Resp<E> error(String msg) {
		Resp<E> resp = (Resp<E>) this;
		resp.code = FAIL;
		resp.msg = msg;
		resp.data = null;
		return resp;
	}

	/**
	 * Only the payload changes; code and msg keep whatever was set before.
	 */
	public Resp<T> data(T data) {
		this.data = data;
		return this;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
