/*
 * Checks that RoleServer.getName2Id finds a role's id by either its name or its code, and returns
 * an empty string when neither matches. It uses one role row with a "t11_" id, which clean deletes
 * after each test.
 */
package top.valnora.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.valnora.entity.system.Role;

/**
 * RoleServer.getName2Id：按名称或代码找角色 id，找不到为空串
 */
@SpringBootTest
class RoleServerTest {

	@Autowired
	private RoleServer roleServer;

	@Autowired
	private Dao dao;

	@AfterEach
	void clean() {
		dao.clear(Role.class, Cnd.where("id", "like", "t11_%"));
	}

	@Test
	void roleIdByNameOrCode() {
		Role role = new Role();
		role.setId("t11_r1");
		role.setName("t11_教务员");
		role.setCode("t11_jwy");
		dao.insert(role);

		assertEquals("t11_r1", roleServer.getName2Id("t11_教务员"));
		assertEquals("t11_r1", roleServer.getName2Id("t11_jwy"));
		// No match gives an empty string, not null.
		assertEquals("", roleServer.getName2Id("t11_none"));
	}
}
