/*
 * Binds two `knife4j.global.param` entries through test properties and checks that
 * `getGlobalRequestParameters` turns each into one springfox `Parameter`, in index order. The
 * name, parameter type, description, model type and required flag are carried over. A bean built
 * with `new` has nothing bound and yields an empty list.
 */
package top.valnora.jdcbase.base.knife4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import springfox.documentation.service.Parameter;

/**
 * Knife4jPBGlobalRequestParam：knife4j.global.param 的每一项按顺序成为一个 springfox 全局参数
 */
@SpringBootTest(properties = {
        "knife4j.global.param[0].name=satoken", "knife4j.global.param[0].parameter-type=header",
        "knife4j.global.param[0].model-ref=String", "knife4j.global.param[0].description=接口校验参数",
        "knife4j.global.param[1].name=tenant", "knife4j.global.param[1].parameter-type=query",
        "knife4j.global.param[1].model-ref=int", "knife4j.global.param[1].required=true" })
class Knife4jPBGlobalRequestParamTest {

    @Autowired
    private Knife4jPBGlobalRequestParam global;

    @Test
    void oneParameterPerConfiguredEntryInOrder() {
        List<Parameter> parameters = global.getGlobalRequestParameters();
        assertEquals(2, parameters.size());
        assertEquals("satoken", parameters.get(0).getName());
        assertEquals("header", parameters.get(0).getParamType());
        assertEquals("接口校验参数", parameters.get(0).getDescription());
        // Entry 0 sets no `required`, so it defaults to false. Entry 1 sets it to true.
        assertFalse(parameters.get(0).isRequired());
        assertEquals("tenant", parameters.get(1).getName());
        assertEquals("query", parameters.get(1).getParamType());
        // `model-ref` becomes the parameter's model type name.
        assertEquals("int", parameters.get(1).getModelRef().getType());
        assertTrue(parameters.get(1).isRequired());

        // A bean constructed without configuration returns an empty list rather than null.
        assertTrue(new Knife4jPBGlobalRequestParam().getGlobalRequestParameters().isEmpty());
    }
}
