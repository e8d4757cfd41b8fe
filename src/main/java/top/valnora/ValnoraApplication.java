/*
 * Entry point that starts the Spring Boot context from this package, so its component scan also
 * reaches subpackages such as jdcbase.
 */
package top.valnora;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * 启动类：扫描 top.valnora 与 top.valnora.jdcbase 两个目录树。
 * 两树中同名的组件以全类名作为 bean 名称，互不冲突。
 */
@SpringBootApplication(nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class ValnoraApplication {

	/**
	 * Passing args through lets command-line options such as --spring.profiles.active override the
	 * packaged configuration.
	 */
	public static void main(String[] args) {
		SpringApplication.run(ValnoraApplication.class, args);
	}
}
