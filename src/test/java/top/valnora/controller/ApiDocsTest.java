/*
 * Boots the full app with MockMvc and checks that the documentation page opens and that the
 * aggregated All group lists endpoints from both package trees.
 */
package top.valnora.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 接口文档：doc.html 打开，All 分组含两个目录树的接口
 */
@SpringBootTest
@AutoConfigureMockMvc
class ApiDocsTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void docPageOpensAndAllGroupListsBothTrees() throws Exception {
		// Only checks that an HTML page comes back, not what it shows.
		mvc.perform(get("/doc.html")).andExpect(status().isOk()).andExpect(content().string(containsString("<html")));
		// Two paths come from top.valnora routes and two from routes under /jdcbase, so a missing
		// path shows that tree's controllers were left out of the group.
		mvc.perform(get("/v2/api-docs").param("group", "All"))
				.andExpect(jsonPath("$.paths['/test/nutzdao']").exists())
				.andExpect(jsonPath("$.paths['/prbase/system/init/build']").exists())
				.andExpect(jsonPath("$.paths['/jdcbase/prbase/nation/list']").exists())
				.andExpect(jsonPath("$.paths['/jdcbase/prbase/file/pool/singleFiles']").exists());
		// The resource list must also expose a group named PB-All; the JSONPath filter matches any
		// array entry with that name.
		mvc.perform(get("/swagger-resources")).andExpect(jsonPath("$[?(@.name == 'PB-All')]").exists());
	}
}
