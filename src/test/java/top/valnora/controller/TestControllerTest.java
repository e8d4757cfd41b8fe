/*
 * Inserts a sys_config_type row with Nutz Dao, then calls the three ORM test endpoints and expects
 * each one to return that row inside a successful Resp envelope. Rows whose code starts with t2_
 * are removed after each test.
 */
package top.valnora.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import top.valnora.entity.system.SysConfigType;

/**
 * 程序在本机 PostgreSQL、Redis 上启动，/test/beetsql、/test/nutzdao、/test/wooddb 分别经 BeetlSQL、Nutz Dao、Wood 返回 sys_config_type 的数据
 */
@SpringBootTest
@AutoConfigureMockMvc
class TestControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private Dao dao;

	@AfterEach
	void clean() {
		// clear deletes rows outright instead of soft-deleting them; in SQL LIKE the underscore in
		// t2_% also matches any single character.
		dao.clear(SysConfigType.class, Cnd.where("code", "like", "t2_%"));
	}

	@Test
	void eachOrmAnswersRowsOfSysConfigType() throws Exception {
		SysConfigType type = new SysConfigType();
		// init assigns the id here because dao.insert is called directly instead of going through
		// insertOrUpdate.
		type.init();
		type.setName("基础配置");
		type.setCode("t2_base");
		dao.insert(type);

		// The same assertions run for each path, so all three ORMs must agree on the table and
		// column mapping.
		for (String orm : new String[] { "beetsql", "nutzdao", "wooddb" }) {
			// The JSONPath filter finds the inserted row by code, so other rows already in the
			// table do not affect the check.
			mvc.perform(get("/test/" + orm))
					.andExpect(status().isOk())
					.andExpect(jsonPath("$.code").value(200))
					.andExpect(jsonPath("$.data[?(@.code == 't2_base')].name").value("基础配置"));
		}
	}
}
