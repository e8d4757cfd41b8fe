/*
 * Checks the Nutz value adaptors against PostgreSQL. Permission `meta` is saved through the DAO
 * and read back. The list adaptors are driven by hand through a raw JDBC temporary table, checking
 * what they write for a value and for null and what they read from null, empty and whitespace
 * text.
 */
package top.valnora.entity.adaptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Chain;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.valnora.core.KV;
import top.valnora.entity.system.Permission;

/**
 * Nutz 值适配器在 PostgreSQL 上以 JSON 文本存一列，再读回原值
 */
@SpringBootTest
class AdaptorsTest {

	@Autowired
	private Dao dao;

	@AfterEach
	void clean() {
		// Clears only the permission rows whose ids start with `t15_`. The temporary table is
		// dropped inside its own test.
		dao.clear(Permission.class, Cnd.where("id", "like", "t15_%"));
	}

	@Test
	void permissionMetaIsStoredAsJsonAndReadBack() {
		PermMeta meta = new PermMeta();
		meta.setIcon("el-icon-user");
		meta.setBreadcrumb(true);
		Permission perm = new Permission();
		perm.setId("t15_p1");
		perm.setName("用户管理");
		perm.setMeta(meta);
		dao.insert(perm);

		PermMeta back = dao.fetch(Permission.class, "t15_p1").getMeta();
		assertEquals("el-icon-user", back.getIcon());
		assertTrue(back.isBreadcrumb());
		// Fields that were never set come back with their defaults, so `noKeepAlive` reads false.
		assertFalse(back.isNoKeepAlive());

		// Writing a single space straight into the column skips the adaptor on the way in. Reading
		// it back gives a null meta, so blank text is treated as no value.
		dao.update(Permission.class, Chain.make("meta", " "), Cnd.where("id", "=", "t15_p1"));
		assertNull(dao.fetch(Permission.class, "t15_p1").getMeta());
	}

	@Test
	void listAdaptorsWriteJsonTextAndNullAndReadBlankAsNull() {
		KV kv = new KV();
		kv.setKey("k");
		kv.setValue("值");
		List<Double> nums = Arrays.asList(1.5, 2.0);
		// `dao.run` provides a raw connection. The adaptors are called directly with a
		// `PreparedStatement` and a `ResultSet` instead of going through entity mapping.
		dao.run(conn -> {
			conn.createStatement().execute("create temp table t15_lists (n int, kvs text, nums text)");
			try {
				PreparedStatement ps = conn.prepareStatement("insert into t15_lists values (?, ?, ?)");
				// Row 0 holds real values and row 1 holds Java nulls. The adaptors bind them at
				// parameter positions 2 and 3.
				Object[][] rows = { { Arrays.asList(kv), nums }, { null, null } };
				for (int i = 0; i < rows.length; i++) {
					ps.setInt(1, i);
					new ListkvAdaptor().set(ps, rows[i][0], 2);
					new PgDoubleListAdaptor().set(ps, rows[i][1], 3);
					ps.execute();
				}
				// Row 2 writes an empty string and a whitespace string directly, bypassing the
				// adaptors.
				conn.createStatement().execute("insert into t15_lists values (2, '', '  ')");

				ResultSet rs = conn.createStatement().executeQuery("select * from t15_lists order by n");
				rs.next();
				// The raw column text parses as a JSON list of doubles, which shows the adaptor
				// stored JSON text.
				assertEquals(nums, Json.fromJsonAsList(Double.class, rs.getString("nums")));
				List<KV> kvs = new ListkvAdaptor().get(rs, "kvs");
				assertEquals("值", kvs.get(0).getValue());
				assertEquals(nums, new PgDoubleListAdaptor().get(rs, "nums"));
				for (int i = 1; i <= 2; i++) {
					rs.next();
					// Row 1 holds SQL NULL, because a null value was written as NULL. Row 2 holds
					// an empty string. Both read back as null through either adaptor.
					assertEquals(i == 1, rs.getString("kvs") == null);
					assertNull(new ListkvAdaptor().get(rs, "kvs"));
					assertNull(new PgDoubleListAdaptor().get(rs, "nums"));
				}
			} finally {
				// The drop sits in a finally block so the table is removed even when an assertion
				// fails.
				conn.createStatement().execute("drop table t15_lists");
			}
		});
	}
}
