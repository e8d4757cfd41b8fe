/*
 * Stores uploaded multipart files in a Nutz file pool and serves them back by pool id. Each upload
 * asks the pool for a new file with the original suffix and copies the bytes into it. It then
 * builds a FileInfo whose url points at getFile, with the pool id and the original name. The
 * SaveDB variants call the plain upload methods and then persist those FileInfo records through
 * Nutz Dao. getFile reverses the url: it takes the suffix from the name segment and asks the pool
 * for the file by id and suffix.
 */
package top.valnora.controller.file;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.io.FileUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nutz.dao.Dao;
import org.nutz.filepool.FilePool;
import org.nutz.lang.Files;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import top.valnora.core.Resp;
import top.valnora.entity.system.FileInfo;

/**
 * 文件池上传下载
 */
@Api(tags="文件池模块")
@RestController
@RequestMapping("/prbase/file/pool")
public class FilePoolController {

    /**
     * File ids handed out by this pool are the keys that getFile later resolves.
     */
    @Autowired
    private FilePool pool;

    @Autowired
    private Dao dao;

    @Order(0)
    @ApiOperation(value = "单文件上传方法-不保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "file", value = "文件流数据", required = true, paramType = "form", dataType = "__File")
    })
    @PostMapping("/singleFiles")
    public Resp<FileInfo> singleFiles(@RequestParam(value = "file", required = true) MultipartFile file, HttpServletRequest request) {

        try {
            String fileName = file.getOriginalFilename();

            // Files.getSuffix keeps the leading dot, so report.pdf gives .pdf. The pool needs it
            // to name the stored file, and getFile needs it again to find that file.
            String suffix = Files.getSuffix(fileName);

            // createFile makes a new file in the pool, so two uploads with the same name still get
            // separate ids.
            File saveFile = pool.createFile(suffix);

            file.transferTo(saveFile);

            // getFileId maps the saved file back to the numeric id the pool assigned to it.
            long id = pool.getFileId(saveFile);

            // For id 42 and name a.png the url is /prbase/file/pool/getFile/42/a.png, which
            // matches the getFile mapping.
            String url = "/prbase/file/pool/getFile/" + id + "/" + fileName;

            // 数据封装
            FileInfo data = new FileInfo();
            data.init();
            data.setName(fileName);
            data.setTitle(fileName);
            data.setPath(saveFile.getAbsolutePath());
            data.setUrl(url);
            // The suffix is stored without the dot, so .png becomes png.
            data.setSuffix(suffix.replace(".", ""));
            // The size is read after transferTo, so it is the byte count actually written.
            data.setSize(saveFile.length());

            String userid = "DEFAULT";
            String usertype = "DEFAULT";
            try {
                // The login id is split into a one-character type prefix and the user id, so U1001
                // gives userid 1001 and usertype U. Any failure, such as no logged-in session,
                // leaves both as DEFAULT.
                userid  = StpUtil.getLoginId().toString().substring(1);
                usertype = StpUtil.getLoginId().toString().substring(0,1);
            } catch (Exception e) {
                System.err.println("未登录用户上传，采用默认userid=DEFAULT");
            }
            data.setUserid(userid);

            // Nothing is written to the database here: the file stays in the pool and only its
            // FileInfo is returned.
            return Resp.OK("上传成功", data);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.ERROR("上传失败");
        }
    }

    @Order(1)
    @ApiOperation(value = "批量文件上传方法-不保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParam(name = "files", value = "文件流数据", required = true, dataType = "__File", allowMultiple = true)
    @PostMapping("/batchFiles")
    public Resp<List<FileInfo>> batchFiles(MultipartFile[] files, HttpServletRequest request) {

        // A missing or empty files parameter is rejected before any pool file is created.
        if (files == null || files.length <= 0) {
            return new Resp<List<FileInfo>>().error("文件列表为空");
        }

        try {
            List<FileInfo> fileInfos = new ArrayList<>();
            // Files are handled in order. If one fails, the whole request returns that exception's
            // message, and files stored earlier stay in the pool but are not returned.
            for (MultipartFile file : files) {

                String fileName = file.getOriginalFilename();

                String suffix = Files.getSuffix(fileName);

                File saveFile = pool.createFile(suffix);

                file.transferTo(saveFile);

                long id = pool.getFileId(saveFile);

                String url = "/prbase/file/pool/getFile/" + id + "/" + fileName;

                // 数据封装
                FileInfo data = new FileInfo();
                data.init();
                data.setName(fileName);
                data.setTitle(fileName);
                data.setPath(saveFile.getAbsolutePath());
                data.setUrl(url);
                data.setSuffix(suffix.replace(".", ""));
                data.setSize(saveFile.length());

                String userid = "DEFAULT";
                String usertype = "DEFAULT";
                try {
                    userid  = StpUtil.getLoginId().toString().substring(1);
                    usertype = StpUtil.getLoginId().toString().substring(0,1);
                } catch (Exception e) {
                    System.err.println("未登录用户上传，采用默认userid=DEFAULT");
                }
                data.setUserid(userid);

                fileInfos.add(data);
            }
            return Resp.OK("上传成功", fileInfos);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.ERROR(e.getMessage());
        }
    }

    @Order(0)
    @ApiOperation(value = "单文件上传方法-保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "file", value = "文件流数据", required = true, paramType = "form", dataType = "__File")
    })
    @PostMapping("/singleFilesSaveDB")
    public Resp<FileInfo> singleFilesSaveDB(@RequestParam(value = "file", required = true) MultipartFile file, HttpServletRequest request) {

        try {

            // Reuses singleFiles to store the file and build its FileInfo, then persists that
            // record.
            Resp<FileInfo> resp = singleFiles(file,request);

            FileInfo data = resp.getData();

            // The response carries the record returned by insertOrUpdate.
            data = data.insertOrUpdate(dao);
            return Resp.OK("上传成功", data);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.ERROR("上传失败");
        }
    }

    @Order(1)
    @ApiOperation(value = "批量文件上传方法-保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParam(name = "files", value = "文件流数据", required = true, dataType = "__File", allowMultiple = true)
    @PostMapping("/batchFilesSaveDB")
    public Resp<List<FileInfo>> batchFilesSaveDB(MultipartFile[] files, HttpServletRequest request) {

        if (files == null || files.length <= 0) {
            return new Resp<List<FileInfo>>().error("文件列表为空");
        }

        try {
            // batchFiles repeats the empty check and stores every file before any row is inserted.
            Resp<List<FileInfo>> resp = batchFiles(files,request);

            List<FileInfo> fileInfos = resp.getData();

            // Nutz Dao inserts all the records and returns the list.
            fileInfos = dao.insert(fileInfos);

            return Resp.OK("上传成功", fileInfos);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.ERROR(e.getMessage());
        }
    }

    @ApiOperation(value="文件获取")
    @GetMapping("/getFile/{id}/{name}")
    public void getFile(@ApiParam(name = "id" , required = true)
                        @PathVariable(name="id",required = true) long id,
                        @ApiParam(name = "name" , required = true)
                        @PathVariable(name="name",required = true) String name,
                        HttpServletRequest request,HttpServletResponse response) throws IllegalStateException, IOException {

        // The suffix comes from the name segment, so it must match the suffix used at upload for
        // the pool to find the file.
        String suffix = Files.getSuffix(name);

        File file = pool.getFile(id,suffix);

        // The whole file is read into memory before it is written, so memory use grows with file
        // size.
        byte[] fileBdata = FileUtil.readBytes(file);

		// Writes the raw bytes to the response body and then closes the stream.
		OutputStream os = response.getOutputStream();
		os.write(fileBdata);
		os.flush();
		os.close();
    }

}
