package top.valnora.knife4j;

/**
 * knife4j 配置，由 Knife4jImportBeanDefinitionRegistrar 绑定
 */
public class Knife4jProperties {

}
