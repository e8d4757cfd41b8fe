/*
 * Reads system settings from the SysConfigs table by field code, skipping rows flagged as deleted.
 * Each getter runs its own query. The typed getters accept only rows of field type 1 and fall back
 * to an empty string or zero when the row is absent, of another type, or unparsable. getKvConfig
 * accepts types 2 and 3 and parses the value as a JSON list of KV.
 */
package top.valnora.jdcbase.base.service;

import java.math.BigDecimal;
import java.util.List;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.nutz.lang.Strings;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.valnora.core.KV;
import top.valnora.entity.system.SysConfigs;

@Service
public class ConfigService {

	@Autowired
	private Dao dao;

	public SysConfigs getConfig(String fieldCode) {
		// Returns the raw row whatever its field type, or null when no row matches.
		return this.dao.fetch(SysConfigs.class,Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
	}
	
	/**
	 * 获取在数据库配置的字符串数据
	 * 
	 * @param fieldCode 参数代码
	 * @return
	 */
	public String getStrConfig(String fieldCode) {
		SysConfigs config = this.dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
		return config!=null && config.getFieldType()==1 ? config.getFieldValue() : "";
	}
	
	/**
	 * 获取多个在数据库配置的字符串数据，以NutMap返回
	 * 
	 * @param fieldCodes 逗号分隔的参数代码
	 * @return
	 */
	public NutMap getStrConfigs(String fieldCodes) {
		
		if(Strings.isBlank(fieldCodes)) {
			// A blank list returns null rather than an empty map.
			return null;
		}
		
		NutMap map = NutMap.NEW();
		
		// Codes are not trimmed, so "a, b" queries "a" and " b"; a missing code maps to "", so
		// "a,b" with only a stored gives {a: value, b: ""}.
		String[] fieldCodeArr = fieldCodes.split(",");
		for(int i=0;i<fieldCodeArr.length;i++) {
			
			String str = getStrConfig(fieldCodeArr[i]);
			map.addv(fieldCodeArr[i], str);
		}
		
		return map;
	}
	
	/**
	 * 获取int配置数据，无法解析时返回0
	 * 
	 * @param fieldCode 参数代码
	 * @return
	 */
	public int getIntConfig(String fieldCode) {
		SysConfigs config = this.dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
		
		String v = config!=null && config.getFieldType()==1 ? config.getFieldValue() : "";
		

		if(Strings.isNotBlank(v)) {
			try {
				// "12" gives 12, while "1.5", "abc" or a value beyond int range throw and give 0.
				return Integer.parseInt(v);				
			}catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * 获取BigDecimal配置数据，无法解析时返回0
	 * 
	 * @param fieldCode 参数代码
	 * @return
	 */
	public BigDecimal getBigDeciamlConfig(String fieldCode) {
		SysConfigs config = this.dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
		String v = config!=null && config.getFieldType()==1 ? config.getFieldValue() : "";
		

		if(Strings.isNotBlank(v)) {
			try {
				// Keeps the written scale, so "1.50" stays 1.50; a malformed value falls through
				// to zero.
				return new BigDecimal(v);				
			}catch (Exception e) {
			}
		}
		return new BigDecimal(0);
	}
	
	/**
	 * 获取在数据库配置的list数组对象
	 * 
	 * @param fieldCode
	 * @return
	 */
	public List<KV> getKvConfig(String fieldCode) {
		SysConfigs config = this.dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
		// Null is returned for a missing row or another field type, so callers must tell that
		// apart from an empty list.
		if(config==null) {
			return null;
		}

		if(config.getFieldType()!=2 && config.getFieldType()!=3) {
			return null;
		}

		return Json.fromJsonAsList(KV.class, config.getFieldValue());
	}

	
}
