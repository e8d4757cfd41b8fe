/*
 * Reads rows of the SysConfigs table by field_code, skipping soft-deleted rows, and converts the
 * stored text to the requested form. Each getter runs its own query, and none caches results. The
 * string, int and decimal getters only read entries whose fieldType is 1. The KV getter reads type
 * 2 or 3 entries as JSON lists. Missing or mismatched entries yield "", 0, zero or null depending
 * on the getter.
 */
package top.valnora.service;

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
        return dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
    }

    public String getStrConfig(String fieldCode) {
        SysConfigs config = dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));

        // A missing row and a row of another type both give "", which callers cannot tell apart
        // from an empty value.
        return config != null && config.getFieldType() == 1 ?  config.getFieldValue() : "";
    }

    public NutMap getStrConfigs(String fieldCodes) {
        if (Strings.isBlank(fieldCodes)) {
            return null;
        }
        NutMap map = NutMap.NEW();
        // Codes are not trimmed: "a, b" looks up "a" and " b". Each code costs one query, and a
        // repeated code just overwrites its map entry.
        String[] fieldCodeArr = fieldCodes.split(",");
        for (int i = 0; i < fieldCodeArr.length; i++) {
            String str = this.getStrConfig(fieldCodeArr[i]);
            map.addv(fieldCodeArr[i], str);
        }
        return map;
    }

    public int getIntConfig(String fieldCode) {
        SysConfigs config = dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
        String v = config != null && config.getFieldType() == 1 ?  config.getFieldValue() : "";
        if (Strings.isNotBlank(v)) {
            try {
                return Integer.parseInt(v);
            } catch (Exception e) {
                // A non-numeric or out-of-range value such as "12x" also gives 0, the same result
                // as a missing entry.
                return 0;
            }
        }
        return 0;
    }

    public BigDecimal getBigDeciamlConfig(String fieldCode) {
        SysConfigs config = dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
        String v = config != null && config.getFieldType() == 1 ?  config.getFieldValue() : "";
        if (Strings.isNotBlank(v)) {
            try {
                return new BigDecimal(v);
            } catch (Exception e) {
            }
        }
        // Reached for a missing, wrong-type, blank or unparsable value alike; "1.5" returns 1.5,
        // while "abc" ends here with 0.
        return new BigDecimal(0);
    }

    public List<KV> getKvConfig(String fieldCode) {
        SysConfigs config = dao.fetch(SysConfigs.class, Cnd.where("isdelete", "=", 0).and("field_code", "=", fieldCode));
        if (config == null) {
            return null;
        }

        // 只处理 fieldType 为 2 或 3 的配置
        if (config.getFieldType() != 2 && config.getFieldType() != 3) {
            return null;
        }

        // The value must be a JSON array whose objects map to KV; other text makes the parser
        // throw.
        return Json.fromJsonAsList(KV.class, config.getFieldValue());
    }

}
