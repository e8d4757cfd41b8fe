package top.valnora.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Beetlsql扩展标识，不成为实体映射字段
 */
@Retention(RetentionPolicy.RUNTIME) //注解会在class字节码文件中存在，在运行时可以通过反射获取到
@Target({ElementType.FIELD,ElementType.METHOD}) //@Target 注解了可用范围 ，ElementType.FIELD 字段属性；ElementType.METHOD 注解方法
public @interface FunsSqlIngore {

}
