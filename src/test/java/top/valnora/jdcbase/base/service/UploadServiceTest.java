/*
 * Checks the jdcbase `UploadService` and the compression method in both the jdcbase and main
 * upload services. Uploads get their stored suffix from a `mime_type` row matched by content type,
 * and fall back to the source file's own suffix, lowercased. `uploadAndSaveDB` also stores a
 * `FileInfo` row, while `upload` only writes the file. Compression scales image width by the given
 * factor.
 */
package top.valnora.jdcbase.base.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.valnora.entity.system.FileInfo;
import top.valnora.jdcbase.base.entity.base.MimeType;

/**
 * jdcbase UploadService：后缀先按 content-type 查 mime_type，查不到取文件路径的后缀；两棵树的 compress 缩放图片
 */
@SpringBootTest
class UploadServiceTest {

    @Autowired
    private UploadService uploadService;

    @Autowired
    private top.valnora.service.UploadService mainUploadService;

    @Autowired
    private Dao dao;

    @TempDir
    File tmp;

    @AfterEach
    void clean() {
        // Removes the test mime type, matched by its content-type prefix, and the file rows named
        // `t13_`.
        dao.clear(MimeType.class, Cnd.where("content_type", "like", "application/x-t13%"));
        dao.clear(FileInfo.class, Cnd.where("name", "like", "t13_%"));
    }

    /**
     * Writes a small file into the temporary directory, so only the name and suffix differ between
     * cases.
     */
    private File file(String name) throws Exception {
        File f = new File(tmp, name);
        Files.write(f.toPath(), "t13".getBytes());
        return f;
    }

    @Test
    void suffixComesFromMimeTypeElseFromThePath() throws Exception {
        MimeType type = new MimeType();
        type.init();
        type.setContentType("application/x-t13");
        type.setSuffix(".t13");
        dao.insert(type);

        // The source is `a.bin`, but the content type maps to `.t13`, so the mime table wins over
        // the file name. The row keeps the content type.
        FileInfo byType = uploadService.uploadAndSaveDB(file("a.bin"), "t13_a.bin", "标题", "application/x-t13");
        assertTrue(byType.getPath().endsWith(".t13"));
        assertEquals("application/x-t13", dao.fetch(FileInfo.class, byType.getId()).getContentType());

        // An unmapped content type falls back to the path's suffix, lowercased from `.TXT` to
        // `.txt`. `upload` writes the file but stores no row, so `fetch` returns null.
        FileInfo byPath = uploadService.upload(file("b.TXT"), "t13_b.TXT", "标题", "application/x-t13-unknown");
        assertTrue(byPath.getPath().endsWith(".txt"));
        assertTrue(new File(byPath.getPath()).exists());
        assertEquals(null, dao.fetch(FileInfo.class, byPath.getId()));
    }

    @Test
    void compressScalesAnImageInBothTrees() throws Exception {
        File src = new File(tmp, "src.png");
        // A blank 100×100 image, so the scaled widths below are exact: 0.5 gives 50 and 0.2 gives
        // 20.
        ImageIO.write(new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", src);
        File half = new File(tmp, "half.png");
        uploadService.compress(src, half, 0.5);
        assertEquals(50, ImageIO.read(half).getWidth());

        File small = new File(tmp, "small.png");
        try (InputStream is = new FileInputStream(src)) {
            // The main tree's `compress` reads from a stream, and the caller's try-with-resources
            // closes it.
            mainUploadService.compress(is, small, 0.2);
        }
        assertEquals(20, ImageIO.read(small).getWidth());
    }
}
