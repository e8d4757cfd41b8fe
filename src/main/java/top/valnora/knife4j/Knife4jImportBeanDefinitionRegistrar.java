/*
 * Ties Spring container hooks to Knife4j/springfox setup. When Spring calls setEnvironment, the
 * properties under the knife4j prefix are bound into prop. During registry post-processing, a
 * generic bean definition for springfox's Docket is built and its class name and property count
 * are printed to standard output. The registry is not changed. Two private helpers build the API
 * metadata and a list holding one header parameter for the Sa-Token token.
 */
package top.valnora.knife4j;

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

public class Knife4jImportBeanDefinitionRegistrar
        implements ImportBeanDefinitionRegistrar, BeanDefinitionRegistryPostProcessor
        ,EnvironmentAware{
    /**
     * Set only in setEnvironment and null until Spring calls it.
     */
    private Knife4jProperties prop;

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        // The builder starts from Docket's class with no constructor arguments or properties set.
        BeanDefinitionBuilder builder = BeanDefinitionBuilder.genericBeanDefinition(Docket.class);
        GenericBeanDefinition gbdef = (GenericBeanDefinition) builder.getBeanDefinition();
        System.out.println("builder=" + gbdef.getBeanClassName());
        // A freshly built generic definition has no property values, so this prints 0.
        System.out.println("builder=" + gbdef.getPropertyValues().size());
    }

	@Override
	public void setEnvironment(Environment environment) {
        // Binder reads every property source of the environment. BindResult.get throws
        // NoSuchElementException when nothing exists under knife4j, so binding fails in that case.
        BindResult<Knife4jProperties> bres = Binder.get(environment).bind("knife4j", Knife4jProperties.class);
        prop = bres.get();
    }

    /**
     * Builds fixed title, description, contact and version text for the generated documentation
     * page.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title("示例平台API文档")
                .description("示例服务平台 RESTful APIs")
                .termsOfServiceUrl("http://www.sample-company.example/")
                .contact(new Contact("示例作者", "http://www.sample-company.example/", "contact@sample-company.example"))
                .version("1.0")
                .build();
    }

    private List<Parameter> getGlobalRequestParameters() {
        List<Parameter> parameters = new ArrayList<>();
        // Declares the Sa-Token token name as an optional String header, so documented endpoints
        // offer a field for sending the token.
        parameters.add(new ParameterBuilder().name(StpUtil.getTokenName()).description("接口校验参数").modelRef(new ModelRef("String")).required(false).parameterType("header").required(false).build());
        return parameters;
	}


}
