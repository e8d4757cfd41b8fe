/*
 * Checks the file pool controller. A single upload and a batch upload must report the MD5 of the
 * content and its content type. The file must then be fetchable by the returned `url`, and the
 * saved file must no longer be held open by this process. File names start with `t5pool_` for
 * cleanup.
 */
package top.valnora.jdcbase.base.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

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

    /** 本进程是否还开着这个文件 */
    private static boolean isOpen(String path) throws Exception {
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(path);
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }

    /**
     * A negative index reads `data` as one object, as the single-upload reply has it. Any other
     * index reads element `i` of the list that batch replies return.
     */
    private NutMap data(String body, int i) {
        NutMap resp = Json.fromJson(NutMap.class, body);
        return i < 0 ? resp.getAs("data", NutMap.class) : resp.getList("data", NutMap.class).get(i);
    }

    @Test
    void uploadedTextFileKeepsMd5AndComesBackByItsUrl() throws Exception {
        byte[] bytes = "jdcbase 文件池".getBytes(StandardCharsets.UTF_8);
        // The reply's MD5 must equal `md5Hex` of the uploaded bytes, and the content type is
        // echoed from the part header.
        String body = mvc.perform(multipart(BASE + "/singleFilesSaveDB")
                .file(new MockMultipartFile("file", "t5pool_a.txt", "text/plain", bytes)))
                .andExpect(jsonPath("$.data.fileMd5").value(DigestUtils.md5Hex(bytes)))
                .andExpect(jsonPath("$.data.contentType").value("text/plain"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The returned `url` is itself a route on this application and must give back the exact
        // bytes.
        assertArrayEquals(bytes, mvc.perform(get(data(body, -1).getString("url"))).andReturn().getResponse().getContentAsByteArray());
        // 算 md5 的文件流已关闭
        assertFalse(isOpen(data(body, -1).getString("path")));

        // 不带 content type 的文件也按文件名后缀存取
        body = mvc.perform(multipart(BASE + "/batchFilesSaveDB")
                .file(new MockMultipartFile("files", "t5pool_b.png", "image/png", bytes))
                .file(new MockMultipartFile("files", "t5pool_c.txt", null, bytes)))
                .andExpect(jsonPath("$.data[0].contentType").value("image/png"))
                .andExpect(jsonPath("$.data[1].fileMd5").value(DigestUtils.md5Hex(bytes)))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The part sent without a content type is still served back correctly by its url.
        assertArrayEquals(bytes, mvc.perform(get(data(body, 1).getString("url"))).andReturn().getResponse().getContentAsByteArray());
        assertFalse(isOpen(data(body, 0).getString("path")));
        // A batch request with no file parts is answered with the empty-list message.
        mvc.perform(multipart(BASE + "/batchFiles")).andExpect(jsonPath("$.msg").value("文件列表为空"));
    }
}
