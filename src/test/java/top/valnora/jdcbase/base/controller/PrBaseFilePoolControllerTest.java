package top.valnora.jdcbase.base.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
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
 * /jdcbase/prbase/file/pool：上传带 md5 与 content-type，按 url 取回同样的内容
 */
@SpringBootTest
@AutoConfigureMockMvc
class PrBaseFilePoolControllerTest {

    private static final String BASE = "/jdcbase/prbase/file/pool";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private Dao dao;

    @AfterEach
    void clean() {
        dao.clear(FileInfo.class, Cnd.where("name", "like", "t5pool_%"));
    }

    @Test
    void uploadedTextFileKeepsMd5AndComesBackByItsUrl() throws Exception {
        byte[] bytes = "jdcbase 文件池".getBytes(StandardCharsets.UTF_8);
        String body = mvc.perform(multipart(BASE + "/singleFilesSaveDB")
                .file(new MockMultipartFile("file", "t5pool_a.txt", "text/plain", bytes)))
                .andExpect(jsonPath("$.data.fileMd5").value(DigestUtils.md5Hex(bytes)))
                .andExpect(jsonPath("$.data.contentType").value("text/plain"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        String url = Json.fromJson(NutMap.class, body).getAs("data", NutMap.class).getString("url");
        assertArrayEquals(bytes, mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray());

        mvc.perform(multipart(BASE + "/batchFilesSaveDB")
                .file(new MockMultipartFile("files", "t5pool_b.png", "image/png", bytes))
                .file(new MockMultipartFile("files", "t5pool_c.txt", "text/plain", bytes)))
                .andExpect(jsonPath("$.data[0].contentType").value("image/png"))
                .andExpect(jsonPath("$.data[1].fileMd5").value(DigestUtils.md5Hex(bytes)));
        mvc.perform(multipart(BASE + "/batchFiles")).andExpect(jsonPath("$.msg").value("文件列表为空"));
    }
}
