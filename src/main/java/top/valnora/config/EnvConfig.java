/*
 * Binds spring.profiles.active into active and offers checks for whether it names the prod, dev or
 * test profile.
 */
package top.valnora.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 环境变量配置类
 *
 */
@Component
@ConfigurationProperties(prefix = "spring.profiles", ignoreInvalidFields = true, ignoreUnknownFields = true)
public class EnvConfig {
	
	private String active;

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	/**
	 * Each check needs an exact, case-sensitive match, so a null value or a list such as dev,test
	 * matches none of them.
	 */
	public boolean isprod(){
		if(active!="prod" && !"prod".equals(active)){
			return false;
		}
		return true;
	}
	
	public boolean isdev(){
		if(active!="dev" && !"dev".equals(active)){
			return false;
		}
		return true;
	}
	
	public boolean istest(){
		if(active!="test" && !"test".equals(active)){
			return false;
		}
		return true;
	}
	
}
