/*
 * Demo endpoints under /test that read the sys_config_type data through three data-access
 * libraries: BeetlSQL, Nutz.Dao and Wood. Each result is wrapped in Resp.OK with the message OK,
 * so the outputs can be compared side by side.
 */
package top.valnora.controller;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.beetl.sql.core.SQLManager;
import org.noear.wood.DbContext;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.valnora.core.Resp;
import top.valnora.entity.system.SysConfigType;
import top.valnora.redis.RedisCache;
import top.valnora.service.UploadService;

@Api(tags="测试示例模块")
@RestController
@RequestMapping("/test")
public class TestController {

    /**
     * The trailing colon supplies an empty string when spring.profiles.active is not set.
     */
    @Value("${spring.profiles.active:}")
    private String profile;

    @Autowired
    private SQLManager sqlManager;

    @Autowired
    private Dao dao;

    @Autowired
    private DbContext woodDB;

    @Autowired
    private UploadService uploadService;

    @Autowired
    private RedisCache redisCache;

    @ApiOperation(value = "Beetsql 使用示例")
    @GetMapping(value = "/beetsql")
    public Resp beetsql() {
        // Runs the BeetlSQL statement with id test.sysConfigType and maps each row into a Map.
        return Resp.OK("OK").data(sqlManager.select("test.sysConfigType",Map.class));
    }

    @ApiOperation(value = "Nutz.Dao 使用示例")
    @GetMapping(value = "/nutzdao")
    public Resp nutzdao() {
        // A null condition makes Nutz query all rows of the entity's table, with no filter or
        // paging.
        return Resp.OK("OK").data(dao.query(SysConfigType.class,null));
    }

    @ApiOperation(value = "WoodDB 使用示例")
    @GetMapping(value = "/wooddb")
    public Resp wooddb() throws SQLException {
        // Selects every column of sys_config_type as a list of column-name-to-value maps. Any
        // SQLException propagates to Spring.
        List<Map<String, Object>> list = woodDB.table("sys_config_type").selectMapList("*");
        return Resp.OK("OK")
                .data(list);
    }
}
