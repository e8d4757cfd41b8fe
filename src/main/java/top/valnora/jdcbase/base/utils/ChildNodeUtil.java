/*
 * Builds a tree out of a flat list by reflection. list2pidMap groups the elements by the String
 * value of their parent-id field. list2tree takes the group whose key equals pidFirstValue as the
 * roots. handleTree then walks down, setting each element's children field to the group keyed by
 * that element's own id. getAllField gives both steps a name-to-Field map that takes in superclass
 * fields, so the id, pid and children fields may be declared in a parent class. The elements
 * passed in are changed in place and reused in the result.
 */
package top.valnora.jdcbase.base.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Strings;

public class ChildNodeUtil {
    /**
     * 扁平数据转化为树
     * <p>
     * list 待转化扁平数据
     * <p>
     * idName id字段名称
     * <p>
     * pidName pid字段名称
     * <p>
     * pidFirstValue 第一个pid的值
     * <p>
     * childrenName children字段名称
     * <p>
     * <T> 你的扁平数据对象类型
     */

    public static <T> List<T> list2tree(List<T> list, String idName, String pidName, String pidFirstValue, String childrenName) {

        // A null list comes back as null and an empty list comes back as the same empty list,
        // before any reflection runs.
        if (null == list || list.size() <= 0) {
            return list;
        }

        // Reflection errors, a missing id or pid field, and a ClassCastException from a non-String
        // id are all printed and rethrown wrapped in a RuntimeException.
        try {
            //扁平数据以pid为key建立一个map
            Map<String, List<T>> maps = list2pidMap(list, idName, pidName);
            //取出第一级的pid
            List<T> treeList = maps.get(pidFirstValue);
            //递归生成树结构
            handleTree(treeList, maps, idName, childrenName);
            return treeList;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 递归生成树数据
     */
    private static <T> void handleTree(List<T> list, Map<String, List<T>> maps, String idName, String childrenName) throws Exception {
        if (null == list || list.size() <= 0) {
            return;
        }
        for (T t : list) {
            Map<String, Field> fields = ChildNodeUtil.getAllField(t, true);
            Field idField = fields.get(idName);
            idField.setAccessible(true);
            // The id is cast to String because the map keys are the String pid values, and a match
            // needs equal strings.
            String idValue = (String) idField.get(t);
            List<T> children = maps.get(idValue);
            // Leaves have no group in the map, so their children field is never looked up or
            // written.
            if (null != children) {
                handleTree(children, maps, idName, childrenName);
                Field childrenField = fields.get(childrenName);
                childrenField.setAccessible(true);
                // The list stored is the same list object held in the map, so the declared type of
                // the children field must accept a List.
                childrenField.set(t, children);
            }
        }
    }

    /**
     * 将扁平数组list以pid字段作为key分组存储
     */
    private static <T> Map<String, List<T>> list2pidMap(List<T> list, String idName, String pidName) throws Exception {

        // The pid values become keys. A null pid is kept under the null key, which HashMap allows.
        Map<String, List<T>> maps = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            Map<String, Field> fields = ChildNodeUtil.getAllField(list.get(i), true);
            //判断对象中是否有id和pid字段
            Field field = fields.get(idName);
            if (null == field) {
                // The index i in these messages is zero-based.
                throw new Exception("list数据的第【" + i + "】条数据没有【" + idName + "】字段");
            }

            Field pidField = fields.get(pidName);
            if (null == pidField) {
                throw new Exception("list数据的第【" + i + "】条数据没有【" + pidName + "】字段");
            }
            //获取pid的值
            pidField.setAccessible(true);
            String pidKey = (String) pidField.get(list.get(i));
            List<T> subList = maps.get(pidKey);
            // Elements keep their input order within each pid group.
            if (null == subList) {
                subList = new ArrayList<>();
            }

            subList.add(list.get(i));
            maps.put(pidKey, subList);
        }
        return maps;
    }

    /**
     * 获得对象所有字段合集-暨含父类
     *
     * @param <T>    泛型
     * @param data   对象
     * @param extend 是否检索父类字段
     * @return fs
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, Field> getAllField(final T data, final boolean extend) {
        // Calling getClass means data must not be null.
        Class<T> cls = (Class<T>) data.getClass();
        List<Field> fs = new ArrayList<>();
        // A do-while loop, so the object's own declared fields are always collected, even when
        // extend is false.
        do {
            Field[] pfs = cls.getDeclaredFields();
            fs.addAll(Arrays.asList(pfs));
            cls = (Class<T>) cls.getSuperclass();
        } while (extend && !Strings.equals(cls.getName(), Object.class.getName()));
        Map<String, Field> map = new HashMap<>();
        if (fs == null) return map;
        // Subclass fields are added first, so when a superclass declares a field with the same
        // name, its later put replaces the subclass entry.
        fs.forEach(f -> map.put(f.getName(), f));
        return map;
    }

}
