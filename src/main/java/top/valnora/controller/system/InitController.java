/*
 * Exports seed data for installation. The build endpoint first copies each role's code into its
 * role_permission rows, then dumps four tables as literal INSERT statements into
 * src/main/resources/sqls/build.sql under the working directory, and returns the completion time.
 * getBuildSql runs SELECT * on one table through a Nutz callback that turns each result row into
 * one INSERT string.
 */
package top.valnora.controller.system;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.dao.Sqls;
import org.nutz.dao.sql.Sql;
import org.nutz.dao.sql.SqlCallback;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.valnora.core.Resp;
import top.valnora.entity.system.Role;
import top.valnora.entity.system.RolePermission;

/****
 * 项目初始化前创建初始化数据文件
 */
@Api(tags = "初始化模块")
@RestController
@RequestMapping("/prbase/system/init")
public class InitController {
	
	@Autowired
	private Dao dao;
	/**
	 * 构建初始数据sql文件
	 * @return
	 */
	@ApiOperation("生成初始安装文件")
	@GetMapping(value = "/build")
	public Resp<NutMap> getbuild(){
		//重新补偿分配角色相关权限数据
		List<RolePermission> rolePermissions = dao.query(RolePermission.class, null);
		// Before exporting, each role-permission row gets its role's code copied into rolecode,
		// looked up by roleid, so the exported rows carry it. Rows whose role is gone are left as
		// they are.
		rolePermissions.forEach(item ->{
			// Runs one lookup query per role_permission row.
			Role role = dao.fetch(Role.class, Cnd.where("id", "=", item.getRoleid()));
			if (role == null) {
				return;
			}
			item.setRolecode(role.getCode());
			// The rolecode must be saved before role_permission is dumped below, or the exported
			// rows would lack it.
			item.insertOrUpdate(dao);
		});
		
		// Tables are written in this order: permission, role_permission, sys_configs,
		// sys_config_type. The first result list is an ArrayList, so addAll can append to it.
		List<String> insertSqls = getBuildSql("permission");
		insertSqls.addAll(getBuildSql("role_permission"));
		insertSqls.addAll(getBuildSql("sys_configs"));//系统配置信息
		insertSqls.addAll(getBuildSql("sys_config_type"));//系统配置类型（config组）
		
        try{
        	String path = System.getProperty("user.dir");
        	// The path is built from the working directory, so the build must run from the
        	// project root, which holds src/main/resources.
        	String filepath = path + "/src/main/resources/sqls/build.sql";
        	System.out.println("filepath=" + filepath);
            File f = new File(filepath);
            // Overwrites any existing build.sql.
            FileWriter fw = new FileWriter(f.getPath());
            int len = insertSqls.size();
            String str = "";
            for(int i=0;i<len;i++){
                str = insertSqls.get(i);
                fw.write("/* build" + i + " */");
                fw.write("\r\n");
                fw.write(str + ";");
                fw.write("\r\n");
            }
            fw.close();
           
        } catch (Exception e){
            e.printStackTrace();
            return Resp.ERROR("写入失败");
        }
        Date date = new Date();
        // Milliseconds since the epoch, taken after the file is closed.
        long time = date.getTime();
		NutMap map = NutMap.NEW();
		map.addv("time", time);
		return Resp.OK("ok", map);
	}
	
	
	private List<String> getBuildSql(String table){
		// $table is substituted into the statement text as the table name.
		Sql sql = Sqls.create("SELECT * FROM $table");
		sql.vars().set("table", table);
		sql.setCallback(new SqlCallback(){
	         @Override
	         public Object invoke(Connection connection, ResultSet resultSet, Sql sql) throws SQLException{
	             ResultSetMetaData rsmd = resultSet.getMetaData();
	             // Columns are 1-based in JDBC, so looping i from 1 while i < count visits every
	             // column exactly once.
	             int count = rsmd.getColumnCount() + 1;//字段个数
	             List<String> insertSqls = new ArrayList<String>();
	             String tmpsql = "";
	             String fielden = "";
	             String fieldval = "";
	             while (resultSet.next()){
	            	 tmpsql = "insert into " + table;
	            	 for(int i=1; i<count; i++) {
	            		 fielden += rsmd.getColumnLabel(i)+",";
	            		 // NULL columns are written as null. Every other value is quoted as a string.
	            		 if(resultSet.getString(i)==null) {
	            			 fieldval += "null,";
	            		 }else {
	            			 // Single quotes are doubled, so it's becomes 'it''s'.
	            			 fieldval += "'"+resultSet.getString(i).replace("'", "''")+"',";
	            		 }
	            		 
	            	 }
	            	// Strips the trailing comma from both lists, e.g. (id,name) values('1','a').
	            	tmpsql += "("+ fielden.substring(0, fielden.length()-1)+") values("+fieldval.substring(0, fieldval.length()-1)+")";
	                insertSqls.add(tmpsql);
	                // Both buffers are cleared so the next row starts empty.
	                fielden = "";
	                fieldval = "";
	             }
	             return insertSqls;
	         }
	     });
		 // Executing runs the callback, and getList then returns the list of INSERT strings that
		 // the callback built.
		 dao.execute(sql);
		 return sql.getList(String.class);
	 }
}
