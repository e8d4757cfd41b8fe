/*
 * Exposes a Nutz file pool bean rooted at the nutzFilePool.path property, falling back to
 * /tmp/top/valnora when it is unset; the upload controller stores and serves files through it.
 */
package top.valnora.jdcbase.base.config;

import org.nutz.filepool.FilePool;
import org.nutz.filepool.NutFilePool;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * <p>  nutz文件池的配置</p>
 *
 *
 */
@Component
public class FilePoolConfig {

    @Value("${nutzFilePool.path:/tmp/top/valnora}")
    private String filePoolPath;


    @Bean
    public FilePool filePool () {
        return new NutFilePool(filePoolPath);
    }

}
