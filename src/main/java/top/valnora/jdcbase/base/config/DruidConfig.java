/*
 * Builds one Druid connection pool and hands that same DataSource to three data-access layers: a
 * Nutz Dao, a Wood DbContext and a BeetlSQL SQLManager, plus a PostgreSQL dialect bean for the
 * searcher library. The Dao bean can create tables from entity packages, as set in NutzdaoConfig.
 * The Wood bean can register global before and after hooks that print each command. The SQLManager
 * loads SQL templates from the classpath and registers two custom template functions. Pool
 * settings come from spring.datasource properties, and druid.properties is added to the property
 * sources.
 */
package top.valnora.jdcbase.base.config;

import com.alibaba.druid.pool.DruidDataSource;
import com.ejlchina.searcher.dialect.Dialect;
import com.ejlchina.searcher.dialect.PostgreSqlDialect;

import javax.sql.DataSource;

import org.beetl.core.GroupTemplate;
import org.beetl.sql.core.ClasspathLoader;
import org.beetl.sql.core.ConnectionSource;
import org.beetl.sql.core.ConnectionSourceHelper;
import org.beetl.sql.core.Interceptor;
import org.beetl.sql.core.SQLLoader;
import org.beetl.sql.core.SQLManager;
import org.beetl.sql.core.UnderlinedNameConversion;
import org.beetl.sql.core.db.DBStyle;
import org.beetl.sql.core.db.MySqlStyle;
import org.beetl.sql.ext.DebugInterceptor;
import org.noear.wood.Command;
import org.noear.wood.DbContext;
import org.noear.wood.WoodConfig;
import org.nutz.dao.Dao;
import org.nutz.dao.impl.NutDao;
import org.nutz.dao.util.Daos;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

import top.valnora.jdcbase.base.common.btsql.BlankFun;
import top.valnora.jdcbase.base.common.btsql.Vo2PgsqlFieldFun;

@Configuration
@PropertySource(value = { "classpath:druid.properties" })
public class DruidConfig {
    private Logger logger = LoggerFactory.getLogger(DruidConfig.class);

    //自动建表的配置类
    @Autowired
    private NutzdaoConfig config;

    //wood 调试
    @Value("${wood.debug:false}")
    private boolean woodDebug;


    // Spring binds spring.datasource.* onto the new pool, then calls init, and calls close on
    // shutdown, so the pool is configured before any connection is opened.
    @Bean(destroyMethod = "close", initMethod = "init")
    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource druidDataSource() {
        return new DruidDataSource();
    }


    /**
     * 注册nutz ORM框架
     * @param druidDataSource
     * @return
     */
    @Bean
    public Dao dao(DataSource druidDataSource) {
        Dao dao= new NutDao(druidDataSource);
        //如果不需要建表 则直接返回
        if(config.isAutoCreate()==false){
            return dao;
        }
        //判断是否启用，基础模块中定义的实体类，包括几种rbac权限模型
        if(config.isPbEnable()) {
            System.out.println("扫描实体【" + "top.valnora.jdcbase" + "】，自动建表");
            // The third argument false asks Nutz not to force re-creation, so existing tables are
            // not dropped and only missing ones are created.
            Daos.createTablesInPackage(dao, "top.valnora.jdcbase", false);
        }

        //获取其他模块自己的实体类配置包部分
        String[] entityPackages = config.getEntityPackage();
        if (entityPackages != null && entityPackages.length>0) {
            for(String ep : entityPackages){
                System.out.println("扫描实体【"+ep+"】，自动建表");
                Daos.createTablesInPackage(dao,ep,false);
            }
        }


        return dao;
    }


    /**
     * 注册 wood orm框架
     * @param druidDataSource
     * @return
     */
    @Bean
    public DbContext woodDB(DataSource druidDataSource){
        DbContext woodDb = new DbContext(druidDataSource);
        //开启wood sql 调试
        if(woodDebug) {
            // These hooks are registered on WoodConfig globally, not on this DbContext, so they
            // print every Wood command; the before hook returns true so that execution goes on.
            WoodConfig.onExecuteAft(cmd -> {
                System.out.println("[Wood.After]" + cmd.text);
                System.out.println("[Wood.After]" + cmd.paramMap());
            });

            WoodConfig.onExecuteBef(cmd -> {
                System.out.println("[Wood.Before]" + cmd.text);
                System.out.println("[Wood.Before]" + cmd.paramMap());
                return true;
            });

        }
        return woodDb;
    }



    @Bean
    public Dialect myDialect() {
        return new PostgreSqlDialect();
    }


    @Bean
    public SQLManager sqlManager(DataSource druidDataSource){

        DBStyle mysql = new MySqlStyle();
        // sql语句放在类路径的/sqls 目录下
        SQLLoader loader = new ClasspathLoader("/sqls");
        // 驼峰转下划线的命名UnderlinedNameConversion
        UnderlinedNameConversion nc = new UnderlinedNameConversion();
        // 最后，创建一个SQLManager,DebugInterceptor 不是必须的，但可以通过它查看sql执行情况
        ConnectionSource source = ConnectionSourceHelper.getSingle(druidDataSource);
        SQLManager sqlManager = new SQLManager(mysql, loader ,source, nc,new Interceptor[]{new DebugInterceptor()});
        GroupTemplate gt = sqlManager.getBeetl().getGroupTemplate();
        // Registering on the SQLManager's own GroupTemplate makes vo2PgsqlField and isBlank
        // (BlankFun) callable from the SQL templates loaded from /sqls.
        gt.registerFunction("vo2PgsqlField", new Vo2PgsqlFieldFun());
        gt.registerFunction("isBlank", new BlankFun());
        return sqlManager;

    }


}
