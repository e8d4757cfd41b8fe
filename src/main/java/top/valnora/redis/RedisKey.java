/*
 * Prefix constants for Redis keys; three end with a colon and VRCODE ends with an underscore.
 */
package top.valnora.redis;

public class RedisKey {
    /** 下载文件 */
    public static final String DOWNLOAD = "download:";
    public static final String AREACODELIST = "getAreaCodeList:";

    public static final String VRCODE = "vrcode_";

    public static final String USERINFO = "userInfo:";

}
