/*
 * Saves uploaded files into a per-day folder under the configured save path and describes each in
 * a FileInfo. upload checks that the base folder is writable and creates the day folder with an
 * empty index.html. It rejects extensions missing from the configured "all" list. Images listed
 * under "imageNoGif" that exceed 2 MiB are shrunk; every other file is copied. It fills FileInfo
 * with the relative path, public URL, suffix, saved size and uploader id. uploadAndSaveDB adds
 * persistence on top of upload.
 */
package top.valnora.service;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import net.coobird.thumbnailator.Thumbnails;

import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.valnora.common.Funs;
import top.valnora.config.FileUploadConf;
import top.valnora.entity.system.FileInfo;

@Service
public class UploadService {

    @Autowired
    private FileUploadConf fileUploadConf;

    @Autowired
    private Dao dao;

    /**
     * 上传文件 保存 fileInfo 到数据库
     * @param file
     * @param originalFilename
     * @param title
     * @return
     * @throws Exception
     */
    public FileInfo uploadAndSaveDB(File file, String originalFilename, String title) throws Exception {
        FileInfo data = this.upload(file, originalFilename, title);
        // The returned entity is reassigned because insertOrUpdate gives back the saved instance.
        data = data.insertOrUpdate(dao);
        return data;
    }

    /**
     * 上传文件 保存 fileInfo 。但是不保存到数据库
     * @param file
     * @param originalFilename
     * @param title
     * @return
     * @throws Exception
     */
    public FileInfo upload(File file, String originalFilename, String title) throws Exception {
        String dir = fileUploadConf.getSavePath();
        System.out.println("dir=" + dir);
        String ymd = Funs.getNowLocalDate();
        File fileBaseDir = new File(dir);
        // canWrite is also false when the folder does not exist, so a missing base path fails here
        // too.
        if (!fileBaseDir.canWrite()) {
            throw new Exception("上传目录没有写权限。");
        }

        File fileDir = new File(dir + File.separator + ymd);
        if(!fileDir.exists()){
            fileDir.mkdirs();

            // The empty index.html is created only when the day folder is first made.
            File f = new File(dir + File.separator + ymd + File.separator + "index.html");
            f.createNewFile();
        }

        // Lowercased and kept with its dot ("a.PNG" gives ".png"), so a name without a dot throws
        // here.
        String fileSuffix = originalFilename.substring(originalFilename.lastIndexOf(".")).toLowerCase();
        // The comparison includes the dot, so entries in the "all" list must look like ".png" to
        // match.
        if (!Arrays.asList(fileUploadConf.extMap().get("all").split(",")).contains(fileSuffix)) {
            throw new Exception("上传文件是不允许上传的文件类型。");
        };
        String fileName = Funs.getFileNameBySm3() + fileSuffix;

        File saveFile = new File(fileDir + File.separator + fileName);
        //  判断 图片直接压缩
        if (Arrays.asList(fileUploadConf.extMap().get("imageNoGif").split(",")).contains(fileSuffix)) {
            // 图片上传的文件大小大于 2MB 的进行压缩，否则直接复制
            if (file.length() > 2097152L) {
                // Thumbnailator scales width and height by 0.7, so a 4000×3000 image is saved as
                // 2800×2100.
                this.compress(file, saveFile, 0.7000f);
            } else {
                // The true flag overwrites any existing file with the same name.
                FileUtil.copy(file, saveFile, true);
            }
        } else {
            FileUtil.copy(file, saveFile, true);
        }

        // create fileInfo record
        String path = "/" + ymd + "/" + fileName;
        String url = fileUploadConf.getBaseUrl() + path;
        FileInfo data = new FileInfo();
        data.init();
        data.setName(originalFilename);
        data.setTitle(title);
        data.setPath(path);
        data.setUrl(url);
        data.setSuffix(fileSuffix.replace(".", ""));
        // The size is taken from the saved file, so for compressed images it is the compressed
        // size.
        data.setSize(saveFile.length());

        String userid = "DEFAULT";
        String usertype = "DEFAULT";
        try {
            // 上传者id
            userid = StpUtil.getLoginId().toString().substring(1);
            // 上传者type
            usertype = StpUtil.getLoginId().toString().substring(0, 1);
        } catch (Exception e) {
            System.err.println("未登录用户上传，采用默认userid=DEFAULT");
        }
        data.setUserid(userid);

        // The record is not persisted here; uploadAndSaveDB does that.
        return data;
    }

    /**
     * 压缩处理
     * @param file
     * @param saveFile
     * @param scale 压缩率
     */
    public void compress(File file, File saveFile, double scale) {
        try {
            // Failures are rethrown unchecked, so a bad image aborts the upload instead of leaving
            // no output.
            Thumbnails.of(file).scale(scale).toFile(saveFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("图片压缩失败", e);
        }
    }

    /**
     * 压缩处理
     * @param is
     * @param saveFile
     * @param scale 压缩率
     */
    public void compress(InputStream is, File saveFile, double scale) {
        try {
            Thumbnails.of(is).scale(scale).toFile(saveFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("图片压缩失败", e);
        }
    }
}
