/*
 * Builds Redis key strings by prefixing the given value with a fixed name and a colon. For
 * example, PB_ADMININFO("42") yields "PB_ADMININFO:42".
 */
package top.valnora.jdcbase.base.redis;

public class PrRedisKey {
    /**
     * 图形验证码
     * @param val
     * @return
     */
    public final static String PB_PHOTO_VRCODE(String val){
        return "PB_PHOTO_VRCODE:"+val;
    }
    public final static String PB_PHONE_VRCODE(String val){
        return "PB_PHONE_VRCODE:"+val;
    }


    /**
     * 管理员信息
     * @param val
     * @return
     */
    public final static String PB_ADMININFO(String val){
        return "PB_ADMININFO:"+val;
    }

}
