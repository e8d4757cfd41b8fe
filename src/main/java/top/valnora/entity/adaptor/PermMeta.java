/*
 * Plain bean of route display settings: an icon string and two boolean flags, described for
 * Swagger and stored as JSON by PermMetaAdaptor. Both flags are primitive booleans, so an absent
 * value means false rather than null.
 */
package top.valnora.entity.adaptor;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("权限meta")
public class PermMeta {

	@ApiModelProperty("设置该路由的图标,在常规图标中拷贝即可")
	private String icon;
	
	@ApiModelProperty("如果设置为false，则不会在breadcrumb面包屑中显示")
	private boolean breadcrumb;
	
	@ApiModelProperty("如果设置为true，则不会被 <keep-alive> 缓存(默认 false)")
	private boolean noKeepAlive;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isBreadcrumb() {
		return breadcrumb;
	}

	public void setBreadcrumb(boolean breadcrumb) {
		this.breadcrumb = breadcrumb;
	}

	public boolean isNoKeepAlive() {
		return noKeepAlive;
	}

	public void setNoKeepAlive(boolean noKeepAlive) {
		this.noKeepAlive = noKeepAlive;
	}

	
}
