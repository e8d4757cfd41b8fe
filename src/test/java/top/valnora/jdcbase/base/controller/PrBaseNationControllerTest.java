/*
 * Checks the nation controller. The `save` helper posts JSON to `addOrUpdate` and returns the id
 * in the reply, so a body without an id creates a row and a body with an id updates that row. The
 * test then checks that `list` orders rows by sort and that `delete` marks a row deleted instead
 * of removing it. Names start with `t4n_` for cleanup.
 */
package top.valnora.jdcbase.base.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import top.valnora.entity.base.NationInfo;

/**
 * /jdcbase/prbase/nation：保存（新增再更新）、按 sort 列出未删除的、软删除及其错误回答
 */
@SpringBootTest
@AutoConfigureMockMvc
class PrBaseNationControllerTest {

    private static final String BASE = "/jdcbase/prbase/nation";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private Dao dao;

    @AfterEach
    void clean() {
        // Soft-deleted rows still exist, so cleanup matches them by name rather than relying on
        // `delete`.
        dao.clear(NationInfo.class, Cnd.where("nation_name", "like", "t4n_%"));
    }

    private String save(String json) throws Exception {
        String body = mvc.perform(post(BASE + "/addOrUpdate").contentType(MediaType.APPLICATION_JSON).content(json))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return Json.fromJson(NutMap.class, body).getAs("data", NutMap.class).getString("id");
    }

    @Test
    void savedNationsAreListedBySortUntilSoftDeleted() throws Exception {
        // The negative sort values put these rows ahead of others. The index-based checks below
        // assume no other undeleted row sorts lower than -3 or between -3 and -2.
        String han = save("{\"nationName\":\"t4n_汉族\",\"sort\":-1}");
        save("{\"nationName\":\"t4n_壮族\",\"sort\":-2}");
        // Saving with an existing id returns that id, which shows an update took place. The name
        // changes, and the sort moves from -1 to -3.
        assertEquals(han, save("{\"id\":\"" + han + "\",\"nationName\":\"t4n_汉\",\"sort\":-3}"));

        mvc.perform(get(BASE + "/list"))
                .andExpect(jsonPath("$.data[0].nationName").value("t4n_汉"))
                .andExpect(jsonPath("$.data[1].nationName").value("t4n_壮族"));

        // `delete` answers with 1, the number of rows affected. The row is kept with `isdelete`
        // set to 1, and `list` then skips it.
        mvc.perform(delete(BASE + "/delete").param("id", han)).andExpect(jsonPath("$.data").value(1));
        assertEquals(1, dao.fetch(NationInfo.class, han).getIsdelete());
        mvc.perform(get(BASE + "/list")).andExpect(jsonPath("$.data[0].nationName").value("t4n_壮族"));
    }

    @Test
    void deleteRefusesBlankAndUnknownIds() throws Exception {
        // An id that is only whitespace counts as missing. An unknown id is answered with the
        // already-deleted message.
        mvc.perform(delete(BASE + "/delete").param("id", " ")).andExpect(jsonPath("$.msg").value("id不能为空"));
        mvc.perform(delete(BASE + "/delete").param("id", "t4n_none")).andExpect(jsonPath("$.msg").value("该数据已经被删除了"));
    }
}
