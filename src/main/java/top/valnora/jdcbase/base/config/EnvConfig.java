/*
 * Holds the active Spring profile, bound from spring.profiles.active, and offers checks for the
 * prod, dev and test names.
 */
package top.valnora.jdcbase.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
/**
 * 获取当前环境
 */
@ConfigurationProperties(prefix = "spring.profiles", ignoreInvalidFields = true, ignoreUnknownFields = true)
public class EnvConfig {


    private String active;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }




    /**
     *  是否为生产环境
     * @return true:是
     */
    public boolean isprod() {
        // The == test only matches the same string instance; the equals call does the real
        // comparison and is false when active is null, and also when several profiles are bound as
        // one value such as "dev,test".
        if (this.active == "prod" || "prod".equals(this.active)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  是否为开发环境
     * @return true:是
     */
    public boolean isdev() {
        if (this.active == "dev" || "dev".equals(this.active)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  是否为测试环境
     * @return true:是
     */
    public boolean istest() {
        if (this.active == "test" || "test".equals(this.active)) {
            return true;
        } else {
            return false;
        }
    }



}
