/*
 * Registers Swagger 2 documentation groups for the Knife4j UI. The All group covers every handler
 * in a class annotated @RestController, and a second group covers only
 * top.valnora.controller.base. Both groups share the same API info and one optional header
 * parameter. That header is named after Sa-Token's token name, so requests tried in the UI can
 * carry the login token.
 */
package top.valnora.config;

import cn.dev33.satoken.stp.StpUtil;

import com.github.xiaoymin.knife4j.spring.annotations.EnableKnife4j;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.Parameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2WebMvc;

@EnableSwagger2WebMvc
@EnableKnife4j
@Configuration
public class Knife4jConfiguration {

    @Bean("defaultApiAll")
    public Docket defaultApiAll() {
        // Handlers are selected by class annotation, so handlers in a class marked only with
        // @Controller are not listed.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(this.apiInfo())
                .groupName("All")
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(PathSelectors.any())
                .build()
                .globalOperationParameters(this.getGlobalRequestParameters());
    }

    @Bean(value = "defaultUse")
    public List<Docket> defaultUse() {
        List<Docket> dockes = new ArrayList<>();
        // Handlers outside the base package are not in this group and appear only under All.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(this.apiInfo())
                .groupName("PB基础模块")
                .select()
                .apis(RequestHandlerSelectors.basePackage("top.valnora.controller.base"))
                .paths(PathSelectors.any())
                .build()
                .globalOperationParameters(this.getGlobalRequestParameters());
        dockes.add(docket);
        return dockes;
    }

    private ApiInfo apiInfo() {
        return new ApiInfoBuilder().title("示例平台API文档")
                .description("示例服务平台 RESTful APIs")
                .termsOfServiceUrl("http://www.vendor.example/")
                .contact(new Contact("作者甲,作者乙", "http://www.vendor.example/", "contact@vendor.example"))
                .version("1.0")
                .build();
    }

    /**
     * The header name is read from StpUtil.getTokenName() when the beans are built, so it follows
     * Sa-Token's configured token name. required(false) lets endpoints be tried without a token.
     */
    private List<Parameter> getGlobalRequestParameters() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new ParameterBuilder()
                .name(StpUtil.getTokenName()).description("接口校验参数").modelRef(new ModelRef("String"))
                .required(false)
                .parameterType("header")
                .required(false) 
                .build());
        return parameters;
    }



}
