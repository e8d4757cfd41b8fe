/*
 * Exposes admin-only REST endpoints to save, soft-delete and list ethnic group (民族) records stored
 * through the Nutz Dao. Each call needs the PrRbacAdminPerm permission, checked by Sa-Token.
 * Delete goes through the entity's soft delete, and the list keeps only rows with isdelete 0,
 * ordered by sort.
 */
package top.valnora.jdcbase.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.lang.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.valnora.core.Resp;
import top.valnora.entity.base.NationInfo;

/**
 *
 * <p>    民族</p>
 */
@Api(tags = "民族模块")
@RestController
@RequestMapping("/jdcbase/prbase/nation")
public class PrBaseNationController {

    @Autowired
    private Dao dao;

    @ApiOperation(value = "添加/编辑")
    @PostMapping("/addOrUpdate")
    @SaCheckPermission(value = {"PrRbacAdminPerm"})
    public Resp<NationInfo> addOrUpdate(@Valid @RequestBody NationInfo nation) {
        //保存，已存在则更新
        nation=nation.insertOrUpdate(dao);
        return Resp.OBJ_O(nation);
    }

    @ApiOperation(value = "软删除")
    @DeleteMapping("/delete")
    @SaCheckPermission(value = {"PrRbacAdminPerm"})
    public Resp delete(@RequestParam("id") String id, HttpServletRequest request) {
        // A blank id and an id that matches no row are both answered with error responses and
        // never reach the soft delete.
        if (Strings.isBlank(id)) {
            return new Resp<>().error("id不能为空");
        }
        NationInfo nation = dao.fetch(NationInfo.class, id);
        if (nation == null) {
            return new Resp<>().error("该数据已经被删除了");
        }
        int num = nation.deletedSoft(dao);
        return Resp.OBJ_O(num);
    }


    @ApiOperation(value = "查询")
    @GetMapping("/list")
    @SaCheckPermission(value = {"PrRbacAdminPerm"})
    public Resp<List<NationInfo>> list() {
        // Only rows with isdelete 0 are returned, ascending by sort, e.g. sort values 3, 1 and 2
        // come back as 1, 2, 3.
        Cnd cnd = Cnd.where("isdelete", "=", 0);
        List<NationInfo> list = dao.query(NationInfo.class, cnd.asc("sort"));
        return Resp.LIST_Q(list);
    }

}
