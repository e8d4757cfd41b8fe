/*
 * Lets Nutz Dao keep a list of Double values in one text column as a JSON array. A null or blank
 * column reads back as null, not an empty list. Any other text is parsed as a JSON array of
 * numbers, the same shape that set writes.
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

public class PgDoubleListAdaptor implements ValueAdaptor 
{
    @Override
    public List<Double> get(ResultSet rs, String colName)
            throws SQLException 
    {
    	String obj = rs.getString(colName);
        if (Strings.isNotBlank(obj)) 
        {
        	return Json.fromJsonAsList(Double.class, obj);
        }
        return null;
    }
    
    @Override
    public void set(PreparedStatement stat, Object obj, int index)
            throws SQLException
    {
        // Null becomes SQL NULL. A list such as 1.5 and 2.0 is stored as the JSON text [1.5,2.0].
        if (null == obj) {
            stat.setNull(index, Types.NULL);
        } else {
            stat.setString(index, Json.toJson(obj));
        }
    }
}
