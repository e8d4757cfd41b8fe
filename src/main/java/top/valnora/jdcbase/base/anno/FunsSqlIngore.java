package top.valnora.jdcbase.base.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>   基础框架 对象的属性参与sql语句生成的时候，用此注解标注，用于排除掉不需要参与sql语句生成的属性</p>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface FunsSqlIngore {

}
