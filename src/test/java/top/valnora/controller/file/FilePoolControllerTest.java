/*
 * Exercises the file pool upload endpoints under /prbase/file/pool through MockMvc against the
 * real database. One test uploads a single file with saving to the database, downloads it through
 * the returned url and compares the bytes. Another checks that a plain batch upload writes no rows
 * while the SaveDB variant writes one per file, and the last checks that both batch endpoints
 * refuse an empty request. File names start with t3pool_ so cleanup can find their rows.
 */
package top.valnora.controller.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import top.valnora.entity.system.FileInfo;

/**
 * /prbase/file/pool：文件池上传、保存 file_info、按 id 取回
 */
@SpringBootTest
@AutoConfigureMockMvc
class FilePoolControllerTest {

	private static final String BASE = "/prbase/file/pool";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private Dao dao;

	@AfterEach
	void clean() {
		// Removes database rows only; the underscore in the LIKE pattern also matches any single
		// character.
		dao.clear(FileInfo.class, Cnd.where("name", "like", "t3pool_%"));
	}

	@Test
	void singleFileSavedToDbComesBackByGetFile() throws Exception {
		// Non-ASCII content makes the byte comparison also catch any charset conversion on the way
		// back.
		byte[] bytes = "文件池内容".getBytes(StandardCharsets.UTF_8);
		// The part must be named file for the single-file endpoint, and the expected suffix is txt
		// with no leading dot.
		String body = mvc.perform(multipart(BASE + "/singleFilesSaveDB")
				.file(new MockMultipartFile("file", "t3pool_a.txt", "text/plain", bytes)))
				.andExpect(jsonPath("$.code").value(200))
				.andExpect(jsonPath("$.data.suffix").value("txt"))
				.andReturn().getResponse().getContentAsString();
		// The url is taken from the JSON body and requested as is, so it must be a path this same
		// app serves.
		String url = Json.fromJson(NutMap.class, body).getAs("data", NutMap.class).getString("url");

		// No status is checked here; an error body would still fail the byte comparison.
		byte[] back = mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(bytes, back);
		// Exactly one row with this name shows the single upload was saved once.
		assertEquals(1, dao.count(FileInfo.class, Cnd.where("name", "=", "t3pool_a.txt")));
	}

	@Test
	void batchWritesRowsOnlyWhenSavingToDb() throws Exception {
		// Both parts share the name files so the batch endpoints receive them as one list; the
		// same objects are reused for the second request.
		MockMultipartFile a = new MockMultipartFile("files", "t3pool_b.txt", "text/plain", "b".getBytes());
		MockMultipartFile c = new MockMultipartFile("files", "t3pool_c.png", "image/png", "c".getBytes());
		// A length of 2 means one result per uploaded file.
		mvc.perform(multipart(BASE + "/batchFiles").file(a).file(c))
				.andExpect(jsonPath("$.data.length()").value(2));
		// Zero rows at this point shows the plain batch wrote nothing before the SaveDB call.
		assertEquals(0, dao.count(FileInfo.class, Cnd.where("name", "like", "t3pool_%")));

		// The second result being png shows that results keep the upload order.
		mvc.perform(multipart(BASE + "/batchFilesSaveDB").file(a).file(c))
				.andExpect(jsonPath("$.data[1].suffix").value("png"));
		// Two rows means one per file; the cleanup after each test keeps earlier runs from
		// inflating this count.
		assertEquals(2, dao.count(FileInfo.class, Cnd.where("name", "like", "t3pool_%")));
	}

	@Test
	void emptyBatchIsRefused() throws Exception {
		// A request with no parts must get the empty-list message from both endpoints; only msg is
		// asserted, not code.
		mvc.perform(multipart(BASE + "/batchFiles")).andExpect(jsonPath("$.msg").value("文件列表为空"));
		mvc.perform(multipart(BASE + "/batchFilesSaveDB")).andExpect(jsonPath("$.msg").value("文件列表为空"));
	}
}
