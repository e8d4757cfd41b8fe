/*
 * Compares two ConfigService beans, one from each package tree, over the same sys_configs rows.
 * The rows are inserted before each test and removed afterwards by their "t10_" field code prefix.
 * They cover a plain string (type 1), numbers, an unparsable number, a JSON list of key/value
 * pairs (type 2) and a row flagged as deleted. The tests fix what each getter returns when a row
 * is present, missing, deleted, of the other type or unparsable.
 */
package top.valnora.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.nutz.json.JsonFormat;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.valnora.core.KV;
import top.valnora.entity.system.SysConfigs;

/**
 * 两棵树的 ConfigService 读 sys_configs：字符串、数字、KV 列表及其缺省值
 */
@SpringBootTest
class ConfigServiceTest {

	@Autowired
	private ConfigService configService;

	@Autowired
	private top.valnora.jdcbase.base.service.ConfigService pbConfigService;

	@Autowired
	private Dao dao;

	/**
	 * In these rows, type 1 holds a plain value and type 2 holds a JSON array of key/value
	 * objects. isdelete 1 marks the row as deleted.
	 */
	private void config(String code, int type, String value, int isdelete) {
		SysConfigs c = new SysConfigs();
		c.init();
		c.setFieldCode(code);
		c.setFieldType(type);
		c.setFieldValue(value);
		c.setIsdelete(isdelete);
		dao.insert(c);
	}

	@BeforeEach
	void rows() {
		config("t10_name", 1, "站点", 0);
		config("t10_int", 1, "42", 0);
		config("t10_dec", 1, "3.25", 0);
		config("t10_bad", 1, "abc", 0);
		config("t10_kv", 2, "[{\"key\":\"a\",\"value\":\"1\"},{\"key\":\"b\",\"value\":\"2\"}]", 0);
		config("t10_gone", 1, "删了", 1);
	}

	@AfterEach
	void clean() {
		dao.clear(SysConfigs.class, Cnd.where("field_code", "like", "t10_%"));
	}

	@Test
	void bothTreesReadTheSameConfigs() {
		assertEquals("站点", configService.getStrConfig("t10_name"));
		assertEquals(42, configService.getIntConfig("t10_int"));
		assertEquals(new BigDecimal("3.25"), configService.getBigDeciamlConfig("t10_dec"));
		assertEquals("t10_int", configService.getConfig("t10_int").getFieldCode());
		// The codes are passed as one comma-separated string. The exact JSON string also fixes key
		// order, so the returned map keeps the order in which the codes were asked for.
		assertEquals("{\"t10_name\":\"站点\",\"t10_int\":\"42\"}", Json.toJson(configService.getStrConfigs("t10_name,t10_int"), JsonFormat.compact()));
		List<KV> kvs = configService.getKvConfig("t10_kv");
		// The list follows the order of the JSON array, so index 1 is the "b" entry.
		assertEquals("b", kvs.get(1).getKey());
		assertEquals("2", kvs.get(1).getValue());

		assertEquals("站点", pbConfigService.getStrConfig("t10_name"));
		assertEquals(42, pbConfigService.getIntConfig("t10_int"));
		assertEquals(new BigDecimal("3.25"), pbConfigService.getBigDeciamlConfig("t10_dec"));
		assertEquals("t10_int", pbConfigService.getConfig("t10_int").getFieldCode());
		assertEquals(configService.getStrConfigs("t10_name,t10_int"), pbConfigService.getStrConfigs("t10_name,t10_int"));
		// The two KV lists are compared through their JSON forms rather than with list equality.
		assertEquals(Json.toJson(kvs), Json.toJson(pbConfigService.getKvConfig("t10_kv")));
	}

	@Test
	void missingWrongTypedOrUnparsableConfigsFallBack() {
		// A type 2 row read as a string gives "", so the getter looks at the type and not only the
		// code.
		assertEquals("", configService.getStrConfig("t10_kv"));
		// The deleted row acts as missing: "" as a string, and null for the whole entity.
		assertEquals("", configService.getStrConfig("t10_gone"));
		assertNull(configService.getConfig("t10_gone"));
		// A blank code list gives null, not an empty map.
		assertNull(configService.getStrConfigs(" "));
		// Unparsable text gives 0, the same as a code that does not exist.
		assertEquals(0, configService.getIntConfig("t10_bad"));
		assertEquals(0, configService.getIntConfig("t10_none"));
		assertEquals(BigDecimal.ZERO, configService.getBigDeciamlConfig("t10_bad"));
		// Reading a type 1 row as KV gives null, just as a missing code does.
		assertNull(configService.getKvConfig("t10_name"));
		assertNull(configService.getKvConfig("t10_none"));

		assertEquals("", pbConfigService.getStrConfig("t10_kv"));
		assertNull(pbConfigService.getStrConfigs(""));
		assertEquals(0, pbConfigService.getIntConfig("t10_bad"));
		assertEquals(BigDecimal.ZERO, pbConfigService.getBigDeciamlConfig("t10_none"));
		assertNull(pbConfigService.getKvConfig("t10_name"));
	}
}
