package top.valnora.jdcbase.base.config;

import org.springframework.context.annotation.Configuration;

/**
 * <p>   freemarker 配置类</p>
 */
@Configuration
public class FreemarkerConfig {

}
