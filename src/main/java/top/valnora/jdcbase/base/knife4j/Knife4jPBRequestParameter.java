/*
 * Plain bean for one global request parameter under knife4j.global.param: name, description, model
 * type, whether it is required and where it is sent; it only holds values and checks none of them.
 */
package top.valnora.jdcbase.base.knife4j;

/**
 * <p>   全局请求参数配置项（knife4j.global.param）</p>
 */
public class Knife4jPBRequestParameter {

    private String name;

    private String description;

    /**
     * modelRef and parameterType are free strings, not checked here against the types and
     * locations springfox accepts.
     */
    private String modelRef;

    /**
     * Defaults to false, so a parameter is optional unless configured otherwise.
     */
    private boolean required;

    private String parameterType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModelRef() {
        return modelRef;
    }

    public void setModelRef(String modelRef) {
        this.modelRef = modelRef;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }
}
