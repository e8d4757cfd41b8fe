/*
 * Holds the extra request parameters bound from properties under knife4j.global and converts them
 * into Springfox Parameter objects, which Knife4jPBConfiguration attaches to every documented
 * operation. Spring fills param through setParam during property binding, so
 * getGlobalRequestParameters reflects the configuration only after binding. Unknown or invalid
 * fields under the prefix are ignored rather than failing startup.
 */
package top.valnora.jdcbase.base.knife4j;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.Parameter;

@Configuration
@ConfigurationProperties(prefix = "knife4j.global",ignoreInvalidFields = true,ignoreUnknownFields = true)
@Component
public class Knife4jPBGlobalRequestParam {


    private String test;


    private List<Knife4jPBRequestParameter> param;

    public Knife4jPBGlobalRequestParam() {
    }

    public Knife4jPBGlobalRequestParam(String test, List<Knife4jPBRequestParameter> param) {
        this.test = test;
        this.param = param;
    }

    public List<Parameter> getGlobalRequestParameters(){
        List<Parameter> parameters = new ArrayList<>();
        // When no knife4j.global.param entries are configured, param stays null and a new empty
        // list is returned, so the Dockets get no global parameters.
        if(param==null) {
            return parameters;
        }
        // Each configured entry becomes exactly one Parameter, in list order, and its modelRef
        // string is used as the name of the ModelRef type.
        param.forEach(param->{
            parameters.add(new ParameterBuilder()
                    .name(param.getName())
                    .description(param.getDescription())
                    .modelRef(new ModelRef(param.getModelRef()))
                    .required(param.isRequired())
                    .parameterType(param.getParameterType())
                    .build());
        });
        return parameters;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public List<Knife4jPBRequestParameter> getParam() {
        return param;
    }

    public void setParam(List<Knife4jPBRequestParameter> param) {
        this.param = param;
    }
}
