/*
 * Declares two Swagger 2 Dockets, which Springfox shows as separate groups. "PB-All" covers every
 * class annotated with @RestController, and the base-module group covers only the
 * top.valnora.jdcbase.base.controller package. Both groups share the injected ApiInfo and the
 * global request parameters from Knife4jPBGlobalRequestParam, and the knife4j.enable flag switches
 * both on or off together.
 */
package top.valnora.jdcbase.base.knife4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class Knife4jPBConfiguration {

    /**
     * Defaults to false, so unless the property is set, both Dockets are created but disabled.
     */
    @Value("${knife4j.enable:false}")
    private boolean enable;

    @Autowired
    private Knife4jPBApiInfo apiInfo;

    @Autowired
    private Knife4jPBGlobalRequestParam global;

    @Bean("defaultPrBaseApiAll")
    public Docket defaultPrBaseApiAll(){
        return new Docket(DocumentationType.SWAGGER_2)
                .enable(enable)
                .apiInfo(apiInfo.apiInfo())
                .groupName("PB-All")
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(PathSelectors.any())
                .build()
                .globalOperationParameters(global.getGlobalRequestParameters());
    }
    @Bean("defaultPrBaseUse")
    public Docket defaultPrBaseUse(){
        return new Docket(DocumentationType.SWAGGER_2)
                .enable(enable)
                .apiInfo(apiInfo.apiInfo())
                .groupName("PB基础模块")
                .select()
                .apis(RequestHandlerSelectors.basePackage("top.valnora.jdcbase.base.controller"))
                .paths(PathSelectors.any())
                .build()
                .globalOperationParameters(global.getGlobalRequestParameters());
    }
}
