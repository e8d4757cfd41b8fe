/*
 * Binds the crontab.disenable property, which marks scheduled tasks as disabled; invalid or
 * unknown crontab keys are ignored and do not stop startup.
 */
package top.valnora.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 定时任务配置
 *
 */
@Component
@ConfigurationProperties(prefix = "crontab", ignoreInvalidFields = true, ignoreUnknownFields = true)
public class CrontabConfig {

    /** 是否禁用 (true:禁用 false:不禁用) */
    private boolean disenable;

    /**
     * This is false when the property is unset, so tasks are not disabled by default.
     */
    public boolean isDisenable() {
        return disenable;
    }

    public void setDisenable(boolean disenable) {
        this.disenable = disenable;
    }
}
