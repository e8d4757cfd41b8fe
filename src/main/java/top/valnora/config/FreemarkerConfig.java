package top.valnora.config;

import org.springframework.context.annotation.Configuration;

/**
 * Freemarker 配置
 */
@Configuration
public class FreemarkerConfig {

}
