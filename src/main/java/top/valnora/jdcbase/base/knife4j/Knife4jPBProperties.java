package top.valnora.jdcbase.base.knife4j;

/**
 * <p>   knife4j 配置，由 Knife4jPBImportBeanDefinitionRegistrar 绑定</p>
 */
public class Knife4jPBProperties {

}
