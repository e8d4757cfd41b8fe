/*
 * Request bean for a batch grant to a role. It carries a role id and a map from permission id to
 * the list of button ids for that permission.
 */
package top.valnora.jdcbase.base.vo.auth;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;

public class PermBatch {

    /**
     * NotBlank takes effect only when a Bean Validation validator checks this object.
     */
    @ApiModelProperty("角色ID")
    @NotBlank(message = "角色ID不能为空")
    private String roleid;

    /**
     * permids has no constraint, so it may be null or empty.
     */
    @ApiModelProperty("权限数组 array[permid][hasBtns] hasBtns-array")
    private Map<String, List<String>> permids;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public Map<String, List<String>> getPermids() {
        return permids;
    }

    public void setPermids(Map<String, List<String>> permids) {
        this.permids = permids;
    }
}
