/*
 * Answers, as a Beetl template function, whether the first argument passed to it is empty: a
 * missing or null argument, a blank string, and a collection, map or array with no elements count
 * as empty, while any other value counts as not empty.
 */
package top.valnora.jdcbase.base.common.btsql;

import java.util.Collection;
import java.util.Map;

import org.beetl.core.Context;
import org.beetl.core.Function;
import org.beetl.core.misc.PrimitiveArrayUtil;
import org.nutz.lang.Strings;

/**
 * <p>   beetlsql 自定义函数 在sql文件中可以判断值是否为空   不写完全，只判断几个重要的</p>
 *
 */
public class BlankFun implements Function {

    @Override
    public Boolean call(Object[] paras, Context ctx) {
        // A call with no arguments is treated as empty, the same as a null first argument.
        if(paras.length==0){
            return true;
        }
        Object result = paras[0];
        if(result==null) {
            return true;
        }

        if(result instanceof String){
            return Strings.isBlank(result+"");
        }

        //集合
        if (result instanceof Collection)
        {
            return ((Collection) result).size() == 0;
        }

        //MAP
        if (result instanceof Map)
        {
            return ((Map) result).size() == 0;
        }

        //一般数组
        if (result.getClass().isArray())
        {
            Class ct = result.getClass().getComponentType();
            // Primitive arrays such as int[] cannot be cast to Object[], so their length is read
            // through Beetl's array helper instead.
            if (ct.isPrimitive()){
                return PrimitiveArrayUtil.getSize(result) == 0;

            }else{
                return ((Object[]) result).length == 0;

            }

        }

        return false;

    }

}
