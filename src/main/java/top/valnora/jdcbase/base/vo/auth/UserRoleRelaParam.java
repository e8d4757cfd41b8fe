/*
 * Request bean linking a user to a list of roles. The user id is marked NotBlank, and the role
 * list is never handed out as null.
 */
package top.valnora.jdcbase.base.vo.auth;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotBlank;

/**
 * 用户角色关联参数 <br/>
 */
@ApiModel("用户关联角色参数")
public class UserRoleRelaParam {

    @ApiModelProperty("用户id")
    @NotBlank(message = "用户id不能为空")
    private String userid;

    @ApiModelProperty("角色id组")
    private List<String> roleids;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<String> getRoleids() {
        // A null list is replaced by an empty ArrayList that is stored on the field, so callers
        // can add to the returned list and the additions stay. After setRoleids(null), the next
        // call creates a fresh empty list.
        if (roleids == null) roleids = new ArrayList<>();
        return roleids;
    }

    public void setRoleids(List<String> roleids) {
        this.roleids = roleids;
    }
}
