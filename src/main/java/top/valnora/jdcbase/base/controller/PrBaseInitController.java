/*
 * Maps the /jdcbase/prbase/system/init prefix as a REST controller, tagged for Swagger as the
 * initialization module, with the Nutz Dao injected for database access.
 */
package top.valnora.jdcbase.base.controller;

import io.swagger.annotations.Api;

import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>    初始化模块</p>
 */
@Api(tags = "初始化模块")
@RestController
@RequestMapping("/jdcbase/prbase/system/init")
public class PrBaseInitController {

    @Autowired
    private Dao dao;

}
