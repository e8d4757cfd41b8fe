/*
 * Lets Nutz Dao keep a list of KV objects in one column by storing it as JSON text. Reading parses
 * the text back into KV items. A null, empty or whitespace-only column reads as null, not as an
 * empty list, so callers must check for null.
 */
package top.valnora.entity.adaptor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.nutz.dao.jdbc.ValueAdaptor;
import org.nutz.json.Json;
import org.nutz.lang.Strings;

import top.valnora.core.KV;

public class ListkvAdaptor implements ValueAdaptor 
{
    @Override
    public List<KV> get(ResultSet rs, String colName)
            throws SQLException 
    {
    	String str = rs.getString(colName);
        if (Strings.isNotBlank(str)) 
        {
        	return Json.fromJsonAsList(KV.class, str);
        }
        return null;
    }
    
    @Override
    public void set(PreparedStatement stat, Object obj, int index)
            throws SQLException
    {
        // Null is written as SQL NULL. Any other value is stored as its JSON text.
        if (null == obj) {
            stat.setNull(index, Types.NULL);
        } else {
            stat.setString(index, Json.toJson(obj));
        }
    }
}
