/*
 * Registers with Spring both as an import registrar and as a bean-definition registry
 * post-processor. When Spring supplies the Environment, it binds every property under the knife4j
 * prefix into a Knife4jPBProperties instance. During registry post-processing it builds a generic
 * bean definition for Docket and prints the definition's class name and property count to standard
 * output. It also contains builders for a fixed ApiInfo and for a single optional header parameter
 * named after the Sa-Token token name.
 */
package top.valnora.jdcbase.base.knife4j;

import cn.dev33.satoken.stp.StpUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.boot.context.properties.bind.BindResult;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.Parameter;
import springfox.documentation.spring.web.plugins.Docket;

public class Knife4jPBImportBeanDefinitionRegistrar implements ImportBeanDefinitionRegistrar, BeanDefinitionRegistryPostProcessor, EnvironmentAware {

    /**
     * Assigned in setEnvironment from the properties bound under the knife4j prefix.
     */
    private Knife4jPBProperties prop;

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {


    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {

    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        BeanDefinitionBuilder builder = BeanDefinitionBuilder.genericBeanDefinition(Docket.class);
        // The cast holds because genericBeanDefinition creates a GenericBeanDefinition. The
        // property count printed next is 0, because nothing has been added to the builder.
        GenericBeanDefinition gbdef = (GenericBeanDefinition)builder.getBeanDefinition();
        System.out.println("builder="+gbdef.getBeanClassName());
        System.out.println("builder="+gbdef.getPropertyValues().size());
    }

    @Override
    public void setEnvironment(Environment environment) {
        // BindResult.get throws NoSuchElementException when nothing could be bound, so startup
        // fails if no knife4j.* property exists in the environment.
        BindResult<Knife4jPBProperties> bres = Binder.get(environment).bind("knife4j",Knife4jPBProperties.class);
        prop = bres.get();
    }

    private ApiInfo apiInfo(){
        return new ApiInfoBuilder()
                .title("示例平台API文档")
                .description("示例服务平台 RESTful APIs")
                .termsOfServiceUrl("http://www.platform.example/")
                .contact(new Contact("示例作者","http://www.platform.example/","dev@platform.example"))
                .version("1.0")
                .build();
    }

    /**
     * 增加全局的请求头参数入口
     * @return
     */
    private List<Parameter> getGlobalRequestParameters(){
        List<Parameter> parameters = new ArrayList<>();
        // The header name comes from StpUtil.getTokenName(), so it follows whatever token name
        // Sa-Token is configured with.
        parameters.add(new ParameterBuilder()
                .name(StpUtil.getTokenName())
                .description("接口校验参数")
                .modelRef(new ModelRef("String"))
                .required(false)//header中的token参数非必填
                .parameterType("header")
                .required(false).build());
        return parameters;
    }

}
