/*
 * Checks the init controller's `build` endpoint. The test inserts one row into each of five
 * tables, then points `user.dir` at a temporary directory so that `build.sql` is written there.
 * After the call it checks that the role-permission row received its role code and that the SQL
 * file holds one insert per row, in a fixed table order, with quotes escaped. Every id starts with
 * `t4_` for cleanup.
 */
package top.valnora.controller.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import top.valnora.entity.adaptor.PermMeta;
import top.valnora.entity.system.Permission;
import top.valnora.entity.system.Role;
import top.valnora.entity.system.RolePermission;
import top.valnora.entity.system.SysConfigType;
import top.valnora.entity.system.SysConfigs;

/**
 * /prbase/system/init/build：补 rolecode，再把四张表的 insert 语句写到工作目录下的 src/main/resources/sqls/build.sql
 */
@SpringBootTest
@AutoConfigureMockMvc
class InitControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private Dao dao;

	/**
	 * JUnit creates a fresh directory for each test. It acts as the working directory that the
	 * endpoint resolves `src/main/resources/sqls` against.
	 */
	@TempDir
	File workDir;

	@AfterEach
	void clean() {
		dao.clear(Role.class, Cnd.where("id", "like", "t4_%"));
		dao.clear(RolePermission.class, Cnd.where("id", "like", "t4_%"));
		dao.clear(Permission.class, Cnd.where("id", "like", "t4_%"));
		dao.clear(SysConfigs.class, Cnd.where("id", "like", "t4_%"));
		dao.clear(SysConfigType.class, Cnd.where("id", "like", "t4_%"));
	}

	/**
	 * Sets the id before inserting so that rows get known, prefixed ids. It returns what
	 * `dao.insert` returns.
	 */
	private <T extends top.valnora.entity.Base> T row(T entity, String id) {
		entity.setId(id);
		return dao.insert(entity);
	}

	@Test
	void buildWritesInsertStatementsUnderTheWorkingDirectory() throws Exception {
		// The role exists only to supply the code `t4_admin`. The role-permission row links to it
		// by `roleid` alone and is inserted without a role code.
		Role role = new Role();
		role.setName("管理员");
		role.setCode("t4_admin");
		row(role, "t4_role");
		RolePermission rp = new RolePermission();
		rp.setRoleid("t4_role");
		rp.setPermid("t4_perm");
		row(rp, "t4_rp");
		Permission perm = new Permission();
		// The apostrophe in the name checks quote escaping in the generated SQL.
		perm.setName("O'Neil 的菜单");
		perm.setMeta(new PermMeta());
		row(perm, "t4_perm");
		SysConfigs config = new SysConfigs();
		config.setFieldCode("t4_code");
		row(config, "t4_conf");
		SysConfigType type = new SysConfigType();
		type.setCode("t4_type");
		row(type, "t4_type");

		File sqls = new File(workDir, "src/main/resources/sqls");
		// `mkdirs` returning true shows the directory did not exist yet. The endpoint writes into
		// it and does not create it, as far as this test relies on.
		assertTrue(sqls.mkdirs());
		String userDir = System.getProperty("user.dir");
		// The endpoint builds its output path from the `user.dir` system property. The finally
		// block puts the old value back even if the request throws, so later tests in the same JVM
		// see the real working directory.
		System.setProperty("user.dir", workDir.getAbsolutePath());
		try {
			mvc.perform(get("/prbase/system/init/build")).andExpect(jsonPath("$.data.time").isNumber());
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// `build` copies the linked role's code into the role-permission row before it writes the
		// inserts.
		assertEquals("t4_admin", dao.fetch(RolePermission.class, "t4_rp").getRolecode());

		List<String> lines = Files.readAllLines(new File(sqls, "build.sql").toPath(), StandardCharsets.UTF_8);
		String permLine = line(lines, "'t4_perm'");
		// 单引号成对转义；NULL 写成 null
		assertTrue(permLine.startsWith("insert into permission("));
		// SQL escaping doubles the single quote, so `O'Neil` becomes `O''Neil`.
		assertTrue(permLine.contains("'O''Neil 的菜单'"));
		assertTrue(permLine.contains("'t4_perm',null,"));
		assertTrue(line(lines, "'t4_rp'").contains("'t4_admin'"));
		// 顺序：permission、role_permission、sys_configs、sys_config_type；每行一条，前有注释行
		int p = lines.indexOf(permLine), r = lines.indexOf(line(lines, "'t4_rp'"));
		int c = lines.indexOf(line(lines, "'t4_conf'")), t = lines.indexOf(line(lines, "'t4_type'"));
		// The rows must appear in the order permission, role_permission, sys_configs,
		// sys_config_type. The role row is not part of the export.
		assertTrue(p < r && r < c && c < t);
		// Each insert is preceded by a comment line of the form `build` plus digits.
		assertTrue(lines.get(t - 1).matches("/\\* build\\d+ \\*/"));
		assertTrue(lines.get(t).startsWith("insert into sys_config_type(") && lines.get(t).endsWith(");"));
	}

	/**
	 * Returns the first line that contains the given fragment. If none does, it throws
	 * `AssertionError`, so a missing row fails the test rather than giving -1 to `indexOf`.
	 */
	private static String line(List<String> lines, String part) {
		return lines.stream().filter(l -> l.contains(part)).findFirst().orElseThrow(AssertionError::new);
	}
}
