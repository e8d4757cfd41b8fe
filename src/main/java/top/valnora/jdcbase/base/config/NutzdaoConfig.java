/*
 * Binds the nutzdao.config.* properties that tell the Dao bean in DruidConfig whether to create
 * tables at startup and which packages to scan. autoCreate gates everything, pbEnable adds the
 * base package top.valnora.jdcbase, and entityPackage lists extra packages and may stay null.
 */
package top.valnora.jdcbase.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * <p>  nutzdao 自动建表配置类</p>
 *
 */
@Component
@ConfigurationProperties(prefix="nutzdao.config",ignoreInvalidFields=true,ignoreUnknownFields=true)
public class NutzdaoConfig {
    //是否启用自动建表内置定义的实体类，包括rbac权限模型
    private boolean pbEnable = true;
    //是否自动建表，true:自动建表，false：不自动建表，以下扫描包均不生效
    private boolean autoCreate = true;
    //扫描的实体类配置包部分
    private String[] entityPackage;


    public boolean isPbEnable() {
        return pbEnable;
    }

    public void setPbEnable(boolean pbEnable) {
        this.pbEnable = pbEnable;
    }

    public boolean isAutoCreate() {
        return autoCreate;
    }

    public void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    /**
     * Returns the bound array as it is, or null when the property is absent, a case the Dao bean
     * checks for.
     */
    public String[] getEntityPackage() {
        return entityPackage;
    }

    public void setEntityPackage(String[] entityPackage) {
        this.entityPackage = entityPackage;
    }


}
