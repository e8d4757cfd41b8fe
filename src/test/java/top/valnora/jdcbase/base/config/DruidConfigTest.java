/*
 * Runs the beetlsql functions `isBlank` and `vo2PgsqlField`, registered on the shared
 * `SQLManager`, inside real SQL templates sent to the database. `blank` renders a function result
 * as literal text in a `select`. The vo test inserts a nation row and selects it using column
 * lists built from a query object.
 */
package top.valnora.jdcbase.base.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.beetl.sql.core.SQLManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.valnora.entity.base.NationInfo;
import top.valnora.jdcbase.base.anno.FunsSqlIngore;

/**
 * sqlManager 上注册的 beetlsql 函数 isBlank、vo2PgsqlField，在真实的 sql 模板中运行
 */
@SpringBootTest
class DruidConfigTest {

    @Autowired
    private SQLManager sqlManager;

    @Autowired
    private Dao dao;

    /** 查询用的 vo：remark 不参与 sql 生成 */
    public static class NationQuery {
        private String nationName;
        private int sort;
        @FunsSqlIngore
        private String remark;
    }

    @AfterEach
    void clean() {
        // Only nation rows whose names start with `t16_` are cleared.
        dao.clear(NationInfo.class, Cnd.where("nation_name", "like", "t16_%"));
    }

    /**
     * Binds the value as `v` and places the function's text output inside a quoted literal. The
     * database returns that text as column `b`, so the result is the string "true" or "false".
     */
    private String blank(String fun, Object value) {
        Map<String, Object> paras = new HashMap<>();
        paras.put("v", value);
        List<Map> rows = sqlManager.execute("select '#text(" + fun + "(v))#' as b", Map.class, paras);
        return String.valueOf(rows.get(0).get("b"));
    }

    @Test
    void isBlankOfBothTreesInATemplate() {
        // Registers the main tree's `BlankFun` under a second name so that both implementations
        // face the same cases.
        sqlManager.getBeetl().getGroupTemplate().registerFunction("isBlankMain", new top.valnora.common.btsql.BlankFun());
        for (String fun : new String[] { "isBlank", "isBlankMain" }) {
            // Null, whitespace, empty collections, empty maps and empty arrays of both primitive
            // and object type must all count as blank.
            for (Object value : Arrays.asList(null, " ", Collections.emptyList(), Collections.emptyMap(), new int[0], new String[0])) {
                assertEquals("true", blank(fun, value), fun + " " + value);
            }
            // Any non-empty value counts as not blank, including the number 0.
            for (Object value : Arrays.asList("a", Arrays.asList(1), Collections.singletonMap("k", 1), new int[] { 1 }, new String[] { "a" }, 0)) {
                assertEquals("false", blank(fun, value), fun + " " + value);
            }
        }
    }

    @Test
    void vo2PgsqlFieldTurnsVoPropertiesIntoColumns() {
        NationInfo nation = new NationInfo();
        nation.init();
        nation.setNationName("t16_回族");
        nation.setSort(5);
        dao.insert(nation);

        Map<String, Object> paras = new HashMap<>();
        paras.put("vo", new NationQuery());
        paras.put("name", "nationName");
        paras.put("value", "t16_回族");
        List<Map> rows = sqlManager.execute(
                "select #text(vo2PgsqlField(vo))# from nation_info where #text(vo2PgsqlField(name))# = #value#", Map.class, paras);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).size());
        assertEquals(5, ((Number) rows.get(0).get("sort")).intValue());
    }
}
