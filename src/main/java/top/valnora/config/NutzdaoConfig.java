/*
 * Holds the settings under nutzdao.config: whether Nutz.Dao is enabled, whether tables may be
 * created automatically, and which packages hold the entity classes. Spring Boot fills them
 * through the setters and ignores invalid or unknown keys.
 */
package top.valnora.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Nutzdao 配置
 */
@Component
@ConfigurationProperties(prefix="nutzdao.config", ignoreInvalidFields=true, ignoreUnknownFields=true)
public class NutzdaoConfig {

    /** 是否启用 */
    private boolean enable;

    /** 自动创建表（高危操作，谨慎使用，生产环境不建议！ true:自动创建表，false:手动管理） */
    private boolean autoCreate;

    /** 实体类所在包 */
    private String[] entityPackage;

    /**
     * Both flags are false when unset.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAutoCreate() {
        return autoCreate;
    }

    public void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    /**
     * This is null when no packages are configured, and it returns the stored array itself.
     */
    public String[] getEntityPackage() {
        return entityPackage;
    }

    public void setEntityPackage(String[] entityPackage) {
        this.entityPackage = entityPackage;
    }
}
