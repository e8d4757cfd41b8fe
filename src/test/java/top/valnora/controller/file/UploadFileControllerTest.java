/*
 * Drives the file upload controller end to end through MockMvc: each test uploads a multipart
 * file, parses the JSON reply into a NutMap, and checks the file written under the configured save
 * path. The `upload` and `saved` helpers are the shared path: the first posts one file to a route,
 * and the second joins the save path with the returned relative path. Downloads go back through
 * `filedown` by the stored row id, so only the routes ending in SaveDB give an id that can be
 * downloaded. Every file name starts with `t3up_` so the cleanup after each test can find the rows
 * it made.
 */
package top.valnora.controller.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.json.Json;
import org.nutz.lang.Files;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import top.valnora.config.FileUploadConf;
import top.valnora.entity.system.FileInfo;

/**
 * /prbase/file/upload：保存到上传目录、后缀校验、大图压缩、下载与文件列表
 */
@SpringBootTest
@AutoConfigureMockMvc
class UploadFileControllerTest {

	private static final String BASE = "/prbase/file/upload";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private Dao dao;

	@Autowired
	private FileUploadConf fileUploadConf;

	@AfterEach
	void clean() {
		// Only `FileInfo` rows are removed here, matched by the shared name prefix. Files written
		// to disk by the tests stay where they are.
		dao.clear(FileInfo.class, Cnd.where("name", "like", "t3up_%"));
	}

	/** 随机像素的 PNG，几乎不可压缩：边长 1000 时约 3MB */
	static byte[] png(int size) throws Exception {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		// A fixed seed gives the same pixels, and so the same PNG size, on every run. The size
		// check against 2 MB below depends on that.
		Random r = new Random(7);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				img.setRGB(x, y, r.nextInt());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * Sends one part named `file` with a generic binary content type, so the server cannot learn
	 * the file kind from the part header and can only use the file name. The reply body is read as
	 * UTF-8 before parsing because the messages contain Chinese text.
	 */
	private NutMap upload(String route, String name, byte[] bytes) throws Exception {
		String body = mvc.perform(multipart(BASE + route).file(new MockMultipartFile("file", name, "application/octet-stream", bytes)))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return Json.fromJson(NutMap.class, body);
	}

	private File saved(NutMap resp) {
		// The reply's `data.path` is relative to the configured save path and is joined by plain
		// string concatenation.
		return new File(fileUploadConf.getSavePath() + resp.getAs("data", NutMap.class).getString("path"));
	}

	@Test
	void savedFileIsDownloadedWithItsName() throws Exception {
		byte[] bytes = "上传内容".getBytes("UTF-8");
		NutMap resp = upload("/singleFilesSaveDB", "t3up_a.txt", bytes);
		File file = saved(resp);
		assertArrayEquals(bytes, Files.readBytes(file));
		// The upload must also leave an `index.html` beside the saved file in the same directory.
		assertTrue(new File(file.getParentFile(), "index.html").exists());

		String id = resp.getAs("data", NutMap.class).getString("id");
		// The download must name the attachment after the original upload name and return the same
		// bytes.
		byte[] back = mvc.perform(get(BASE + "/filedown").param("fileid", id))
				.andExpect(header().string("Content-Disposition", "attachment;filename=t3up_a.txt"))
				.andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(bytes, back);
	}

	@Test
	void suffixOutsideTheAllListIsRefused() throws Exception {
		// A name with a suffix outside the allowed list is refused with a message. A name with no
		// suffix at all is checked only by its code, 500.
		NutMap resp = upload("/singleFiles", "t3up_bad.exe", "x".getBytes());
		assertEquals("上传文件是不允许上传的文件类型。", resp.getString("msg"));
		resp = upload("/singleFiles", "t3up_noext", "x".getBytes());
		assertEquals(500, resp.getInt("code"));
	}

	@Test
	void imagesOver2MbAreScaledAndOthersCopied() throws Exception {
		byte[] big = png(1000);
		// 2097152 is 2 × 1024 × 1024. The random 1000×1000 PNG must be larger than this so that it
		// takes the compression path.
		assertTrue(big.length > 2097152);
		// A 1000-pixel-wide image comes back 700 wide, which is a 0.7 scale factor for PNGs above
		// the threshold.
		assertEquals(700, ImageIO.read(saved(upload("/singleFiles", "t3up_big.png", big))).getWidth());

		byte[] small = png(20);
		// A PNG under the threshold is stored byte for byte, with no rescaling.
		assertArrayEquals(small, Files.readBytes(saved(upload("/singleFiles", "t3up_small.png", small))));

		// gif 不在 imageNoGif 中：大文件也原样复制
		assertEquals(big.length, saved(upload("/singleFiles", "t3up_big.gif", big)).length());

		// 读不出的大图：压缩失败即报错，不存记录
		byte[] noise = new byte[2200000];
		// 2,200,000 random bytes are above the 2 MB threshold and named `.jpg`, so compression is
		// attempted. The bytes cannot be decoded as an image, so the reply carries the failure
		// message and no row is saved.
		new Random(7).nextBytes(noise);
		assertEquals("图片压缩失败", upload("/singleFilesSaveDB", "t3up_bad.jpg", noise).getString("msg"));
		assertEquals(0, dao.count(FileInfo.class, Cnd.where("name", "=", "t3up_bad.jpg")));
	}

	@Test
	void filedownAnswersAlertsForBlankUnknownAndMissingFiles() throws Exception {
		// An empty id, an id with no row, and a row whose file was deleted each get a different
		// JavaScript alert body instead of a file.
		mvc.perform(get(BASE + "/filedown").param("fileid", ""))
				.andExpect(content().string("<script>alert('fileid');</script>"));
		mvc.perform(get(BASE + "/filedown").param("fileid", "t3up_none"))
				.andExpect(content().string("<script>alert('没有找到该记录');</script>"));

		NutMap resp = upload("/singleFilesSaveDB", "t3up_gone.txt", "gone".getBytes());
		// Deleting the stored file while keeping its row creates the "row exists, file missing"
		// case.
		assertTrue(saved(resp).delete());
		mvc.perform(get(BASE + "/filedown").param("fileid", resp.getAs("data", NutMap.class).getString("id")))
				.andExpect(content().string("<script>alert('下载导出文件失败【文件不存在】，请重新导出');</script>"));
	}

	@Test
	void batchSavedRowsAreListedByTheirIds() throws Exception {
		// Two parts that share the name `files` make one batch. The reply's `data` is a list in
		// upload order, and the test reads both ids from it.
		String body = mvc.perform(multipart(BASE + "/batchFilesSaveDB")
				.file(new MockMultipartFile("files", "t3up_b1.txt", "text/plain", "1".getBytes()))
				.file(new MockMultipartFile("files", "t3up_b2.txt", "text/plain", "2".getBytes())))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		NutMap resp = Json.fromJson(NutMap.class, body);
		String id1 = resp.getList("data", NutMap.class).get(0).getString("id");
		String id2 = resp.getList("data", NutMap.class).get(1).getString("id");

		// `filelist` takes a JSON array of ids and returns only rows that exist. With two real ids
		// and one unknown id the list has 2 entries.
		mvc.perform(post(BASE + "/filelist").contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + id1 + "\",\"" + id2 + "\",\"t3up_none\"]"))
				.andExpect(jsonPath("$.data.list.length()").value(2));
		// A batch request with no file parts is answered with the empty-list message.
		mvc.perform(multipart(BASE + "/batchFiles")).andExpect(jsonPath("$.msg").value("文件列表为空"));
	}
}
