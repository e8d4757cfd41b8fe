/*
 * Spring component that builds the springfox ApiInfo header for the API docs: title, description,
 * terms link, contact and version.
 */
package top.valnora.jdcbase.base.knife4j;

import org.springframework.stereotype.Component;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;

/**
 * <p>   接口文档的基本信息</p>
 */
@Component
public class Knife4jPBApiInfo {

    /**
     * Builds a new ApiInfo on every call from fixed literals, so changing the docs header means
     * editing these values here.
     */
    public ApiInfo apiInfo(){
        return new ApiInfoBuilder()
                .title("示例平台API文档")
                .description("示例服务平台 RESTful APIs")
                .termsOfServiceUrl("http://www.platform.example/")
                .contact(new Contact("示例作者","http://www.platform.example/","dev@platform.example"))
                .version("1.0")
                .build();
    }
}
