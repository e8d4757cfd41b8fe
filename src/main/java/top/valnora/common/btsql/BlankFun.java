/*
 * Beetl template function that reports whether its first argument is empty. The argument counts as
 * empty when it is missing, null, a blank string, an empty collection or map, or a zero-length
 * array.
 */
package top.valnora.common.btsql;

import java.util.Collection;
import java.util.Map;

import org.beetl.core.Context;
import org.beetl.core.Function;
import org.beetl.core.misc.PrimitiveArrayUtil;
import org.nutz.lang.Strings;

/**
 *
 * @desc 小工具_数据判空
 */
public class BlankFun implements Function {

    /**
     * 数据判空
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Boolean call(Object[] paras, Context ctx) {
        // A call with no arguments counts as empty, so it yields true.
        if (paras.length == 0) {
            return true;
        }
        Object result = paras[0];
        if (result == null) {
            return true;
        }
        // Strings.isBlank also treats whitespace as blank, so "  " gives true.
        if (result instanceof String) {
            return Strings.isBlank(result + "");
        }
        if (result instanceof Collection) {
            return ((Collection) result).size() == 0;
        }
        if (result instanceof Map) {
            return ((Map) result).size() == 0;
        }
        // Primitive arrays such as int[] cannot be cast to Object[], so their length is read
        // through PrimitiveArrayUtil; new int[0] gives true.
        if (result.getClass().isArray()) {
            Class ct = result.getClass().getComponentType();

            if (ct.isPrimitive()) {
                return PrimitiveArrayUtil.getSize(result) == 0;
            }

            return ((Object[]) result).length == 0;
        }
        // Any other object counts as non-empty, including the number 0.
        return false;
    }

}
