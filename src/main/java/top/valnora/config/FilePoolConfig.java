/*
 * Exposes a Nutz FilePool bean rooted at upload.filePoolPath, or at /tmp/top/valnora when the
 * property is unset.
 */
package top.valnora.config;

import org.nutz.filepool.FilePool;
import org.nutz.filepool.NutFilePool;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * 文件池 配置
 *
 */
@Component
public class FilePoolConfig {

	/**
	 * 附件存储目录
	 */
	@Value("${upload.filePoolPath:/tmp/top/valnora}")
	private String filePoolPath;

	/**
	 * 文件池
	 * @return
	 */
	@Bean
	public FilePool filePool() {
		// As a singleton bean, every class that injects FilePool shares this one directory.
		return new NutFilePool(filePoolPath);
	}
}
