/*
 * Beetl function registered for BeetlSQL templates that turns Java property names into snake_case
 * column names, either one name or a comma-joined column list for a whole class and its
 * superclasses.
 */
package top.valnora.jdcbase.base.common.btsql;

import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.beetl.core.Context;
import org.beetl.core.Function;

import top.valnora.jdcbase.base.anno.FunsSqlIngore;

/**
 * <p>   beetlsql 自定义函数 vo属性名转pgsql字段名（驼峰转下划线）</p>
 * <p>   参数为字符串时转换该属性名；参数为vo对象（或类）时返回其全部属性对应的字段，逗号分隔，跳过 @FunsSqlIngore 标注的属性</p>
 */
public class Vo2PgsqlFieldFun implements Function {

    @Override
    public String call(Object[] paras, Context ctx) {
        // A missing or null argument renders as an empty string in the SQL instead of throwing.
        if (paras.length == 0 || paras[0] == null) {
            return "";
        }
        Object vo = paras[0];
        if (vo instanceof String) {
            // For example "userName" becomes "user_name".
            return StrUtil.toUnderlineCase((String) vo);
        }
        List<String> fields = new ArrayList<>();
        // A Class argument is used as is; any other object contributes its runtime class.
        Class<?> cls = vo instanceof Class ? (Class<?>) vo : vo.getClass();
        //含父类属性
        for (; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            // Subclass fields come before each superclass's fields, and the JVM does not guarantee
            // getDeclaredFields order, so the column order is not fixed.
            for (Field f : cls.getDeclaredFields()) {
                // Static fields such as serialVersionUID are skipped, as are fields carrying the
                // FunsSqlIngore annotation from either package tree.
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(FunsSqlIngore.class)
                        || f.isAnnotationPresent(top.valnora.anno.FunsSqlIngore.class)) {
                    continue;
                }
                fields.add(StrUtil.toUnderlineCase(f.getName()));
            }
        }
        // A class with no eligible fields yields an empty string.
        return String.join(",", fields);
    }

}
