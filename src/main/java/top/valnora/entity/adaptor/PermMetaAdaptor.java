/*
 * Stores a PermMeta as JSON text in one column through setObject and parses it back on read, so
 * the two directions must stay in the same JSON shape.
 */
package top.valnora.entity.adaptor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.nutz.dao.jdbc.ValueAdaptor;
import org.nutz.json.Json;

public class PermMetaAdaptor implements ValueAdaptor 
{
    @Override
    public PermMeta get(ResultSet rs, String colName)
            throws SQLException 
    {
    	try
		{
    		String obj = rs.getString(colName);
    		return Json.fromJson(PermMeta.class, obj);
		}
		catch (Exception e)
		{
			// Any read or parse error, SQLException included, is caught here, so callers get null
			// instead of an exception.
			e.printStackTrace();
			return null;
		}
    }
    
    @Override
    public void set(PreparedStatement stat, Object obj, int index)
            throws SQLException
    {
    	stat.setObject(index, Json.toJson(obj));
    }
}
