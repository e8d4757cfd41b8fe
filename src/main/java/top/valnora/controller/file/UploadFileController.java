/*
 * Accepts multipart uploads and streams each part into a pool temp file whose extension follows
 * the client file name. It hands that file to UploadService and returns the resulting FileInfo
 * records wrapped in Resp; the SaveDB variants call uploadAndSaveDB instead of upload. Downloads
 * look up a non-deleted FileInfo by id through the Nutz Dao, resolve its stored path against the
 * configured save directory and stream the bytes into the servlet response. Upload and list errors
 * come back as Resp values, while download problems come back as an HTML alert script.
 */
package top.valnora.controller.file;

import cn.hutool.core.io.FileUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.dao.util.cri.SqlExpressionGroup;
import org.nutz.filepool.FilePool;
import org.nutz.lang.Files;
import org.nutz.lang.util.NutMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import top.valnora.common.Funs;
import top.valnora.config.FileUploadConf;
import top.valnora.core.Resp;
import top.valnora.entity.system.FileInfo;
import top.valnora.service.UploadService;

/**
* @Description 文件上传controller
 */
@Api(tags = "通用文件上传模块")
@RestController
@RequestMapping("/prbase/file/upload")
public class UploadFileController {
	
	/**
	 * Supplies getSavePath, the directory prefix that filedown puts in front of stored paths that
	 * do not already start with it.
	 */
	@Autowired
	private FileUploadConf fileUploadConf;
	
	@Autowired
	private UploadService uploadService;
	
	@Autowired
	private Dao dao;
	
	/**
	 * Source of the temporary files each upload is written to before it reaches the service.
	 */
	@Autowired
	private FilePool pool;
	
	
	/**
	 * Uploads without saving to the database, passing the original file name as both name
	 * arguments. Any exception, including a transferTo failure, becomes Resp.ERROR carrying its
	 * message.
	 */
	@Order(0)
	@ApiOperation(value = "单文件上传方法-不保存到数据库", consumes="multipart/form-data")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "file",value = "文件流数据", required = true,
                paramType = "form", dataType = "__File")
    })
    @PostMapping("/singleFiles")
    public Resp<FileInfo> singleFiles(@RequestParam(value = "file", required = true) MultipartFile file, HttpServletRequest request){
		try {
			String fileName = file.getOriginalFilename();
			// Files.getSuffix keeps the extension of the original name, so an upload named
			// report.pdf lands in a pool file with the same extension.
			File tmpFile = pool.createFile(Files.getSuffix(fileName));
			// The part must be fully written to disk before the service is given the file.
			file.transferTo(tmpFile);
			FileInfo fileInfo = uploadService.upload(tmpFile, file.getOriginalFilename(),file.getOriginalFilename());
			// The temp file is deleted once the service has copied it.
			tmpFile.delete();
			return Resp.OK("OK", fileInfo);
		}catch (Exception e) {
			e.printStackTrace();
			return Resp.ERROR(e.getMessage());
		}
    }
	
	
    /**
     * Parts are handled in request order, one temp file each. The first exception ends the loop
     * and returns an error, and the FileInfos gathered so far are dropped even though those files
     * already went through the service.
     */
    @Order(1)
	@ApiOperation(value = "批量文件上传方法-不保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParam(name = "files",value = "文件流数据", required = true, dataType = "__File", allowMultiple = true)
    @PostMapping("/batchFiles")
    public Resp<List<FileInfo>> batchFiles(MultipartFile[] files, HttpServletRequest request){
    	// A missing or empty array skips straight to the empty-list error below.
    	if(files!=null && files.length>0) {
    		try {
				List<FileInfo> fileInfos = new ArrayList<>();
				for(MultipartFile file : files) {
					String fileName = file.getOriginalFilename();
					File tmpFile = pool.createFile(Files.getSuffix(fileName));
					file.transferTo(tmpFile);
					FileInfo fileInfo = uploadService.upload(tmpFile, file.getOriginalFilename(),file.getOriginalFilename());
					fileInfos.add(fileInfo);
					tmpFile.delete();
				}
				return Resp.OK("上传成功", fileInfos);
			}catch (Exception e) {
				e.printStackTrace();
				return Resp.ERROR(e.getMessage());
			}
    		
    	}
    	
    	return new Resp<List<FileInfo>>().error("文件列表为空");
    }
    
    
    /**
     * Same flow as singleFiles, but the service call is uploadAndSaveDB.
     */
    @Order(2)
	@ApiOperation(value = "单文件上传方法-保存到数据库", consumes="multipart/form-data")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "file",value = "文件流数据", required = true,
                paramType = "form", dataType = "__File")
    })
    @PostMapping("/singleFilesSaveDB")
    public Resp<FileInfo> singleFilesSaveDB(@RequestParam(value = "file", required = true) MultipartFile file, HttpServletRequest request){
		try {
			String fileName = file.getOriginalFilename();
			File tmpFile = pool.createFile(Files.getSuffix(fileName));
			file.transferTo(tmpFile);
			FileInfo fileInfo = uploadService.uploadAndSaveDB(tmpFile, file.getOriginalFilename(),file.getOriginalFilename());
			tmpFile.delete();
			return Resp.OK("OK", fileInfo);
		}catch (Exception e) {
			e.printStackTrace();
			return Resp.ERROR(e.getMessage());
		}
    }
	
	
    /**
     * Same flow as batchFiles, but each part goes through uploadAndSaveDB.
     */
    @Order(3)
	@ApiOperation(value = "批量文件上传方法-保存到数据库", consumes = "multipart/form-data")
    @ApiImplicitParam(name = "files",value = "文件流数据", required = true, dataType = "__File", allowMultiple = true)
    @PostMapping("/batchFilesSaveDB")
    public Resp<List<FileInfo>> batchFilesSaveDB(MultipartFile[] files, HttpServletRequest request){
    	if(files!=null && files.length>0) {
    		try {
				List<FileInfo> fileInfos = new ArrayList<>();
				for(MultipartFile file : files) {
					String fileName = file.getOriginalFilename();
					File tmpFile = pool.createFile(Files.getSuffix(fileName));
					file.transferTo(tmpFile);
					FileInfo fileInfo = uploadService.uploadAndSaveDB(tmpFile, file.getOriginalFilename(),file.getOriginalFilename());
					fileInfos.add(fileInfo);
					tmpFile.delete();
				}
				return Resp.OK("上传成功", fileInfos);
			}catch (Exception e) {
				e.printStackTrace();
				return Resp.ERROR(e.getMessage());
			}
    		
    	}
    	
    	return new Resp<List<FileInfo>>().error("文件列表为空");
    }
    
    
    
    /**
     * 文件下载
     * @param outFileName 下载文件名 为空默认为上传时候的文件名称
     * @param fileid       fileid
     * @param request
     * @param response
     * @return
     */
    @ApiOperation("通过文件id下载文件")
    @GetMapping(value = "/filedown")
    @Order(4)
    public String filedown(@ApiParam("下载文件名 为空默认为上传时候的文件名称") @RequestParam(name = "outFileName", defaultValue = "" ) String outFileName, @ApiParam("fileid") @RequestParam String fileid, 
    		HttpServletRequest request,HttpServletResponse response) {
        //fileid 为空
        if(Funs.isBlank(fileid)) {
        	// Resetting clears any headers or buffered output so the returned alert script is sent
        	// as an HTML body.
        	response.reset();
    		response.setContentType("text/html");
    		response.setHeader("Content-Type", "text/html;charset=UTF-8");
    		return "<script>alert('fileid');</script>";
        }
        // Only rows with isdelete 0 match, so a soft-deleted record ends in the not-found alert.
        Cnd cnd = Cnd.where( "isdelete", "=", 0 ).and("id", "=", fileid);
        FileInfo f = dao.fetch(FileInfo.class, cnd);
        if(f==null) {
        	response.reset();
    		response.setContentType("text/html");
    		response.setHeader("Content-Type", "text/html;charset=UTF-8");
    		return "<script>alert('没有找到该记录');</script>";
        }
        String saveFilePath = f.getPath();//文件路径
        String docTitle = f.getName();//文件名称
        if(Funs.isBlank(saveFilePath)) {
        	response.reset();
    		response.setContentType("text/html");
    		response.setHeader("Content-Type", "text/html;charset=UTF-8");
    		return "<script>alert('鉴权失败，code失效，请重新下载');</script>";
        }
        // A non-blank stored name always overrides the request parameter, so outFileName only
        // matters when the record has no name.
        if(Funs.isNotBlank(docTitle)) {
        	outFileName = docTitle;
        }
        String fileSaveName = saveFilePath;
        // Relative stored paths are joined to the save directory. For example, savePath
        // /data/upload/ and stored img/a.png give /data/upload/img/a.png, while a path already
        // starting with /data/upload/ is used unchanged.
        if(!saveFilePath.startsWith(fileUploadConf.getSavePath())) {//不以保存目录开头时拼接保存目录
    	   fileSaveName = fileUploadConf.getSavePath() + saveFilePath;
       }
        File file = new File(fileSaveName);
       if(!file.exists()) {
    	   response.reset();
		   response.setContentType("text/html");
		   response.setHeader("Content-Type", "text/html;charset=UTF-8");
		   return "<script>alert('下载导出文件失败【文件不存在】，请重新导出');</script>";
       }
       // The extension is read from the stored path and is used only for the fallback name, which
       // is 导出- plus the current time number plus "." plus the extension.
       String ext = FileUtil.extName(saveFilePath);
       if(Funs.isBlank(outFileName)) {
    	   outFileName = "导出-" + Funs.getNowFullTimeNum()+"."+ext;
       }
       // The download headers must be set before the first byte is written to the output stream.
       Funs.setDownloadHeader(request,response, outFileName);
       byte[] buff = new byte[1024];
       BufferedInputStream bis = null;
       OutputStream os = null;
       try {
           os = response.getOutputStream();
           bis = new BufferedInputStream(new FileInputStream(file));
           // Copies in 1024-byte chunks until read returns -1, flushing after each chunk so the
           // client receives data while the file is still being read.
           int i = bis.read(buff);
           while (i != -1) {
               os.write(buff, 0, i);
               os.flush();
               i = bis.read(buff);
           }
       } catch (IOException e) {
           // The headers are already committed at this point, so an IO error is only logged and
           // the client keeps whatever bytes were sent.
           e.printStackTrace();
       } finally {
           // Only the file stream is closed here; the output stream came from the response.
           if (bis != null) {
               try {
                   bis.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
           
           
       }
       // The body has already been written directly, so no String result is returned.
       return null;
    }
    
    
    
    
    /**
     * 获取文件信息列表
     * @param fileids 文件ID列表
     * @param request
     * @param response
     * @return
     */
    @ApiOperation("文件列表")
    @PostMapping(value = "/filelist")
    @Order(5)
    public Resp<NutMap> filelist(@ApiParam("fileids 文件ID") @RequestBody List<String> fileids, 
    		HttpServletRequest request,HttpServletResponse response) {
        // Combines isdelete 0 with an IN over the given ids. Ids without a matching row are simply
        // absent from the list.
        Cnd cnd = Cnd.where( "isdelete", "=", 0 );
        SqlExpressionGroup e = Cnd.cri().where().andInStrList( "id", fileids);
        cnd.and(e);
        List<FileInfo> list = dao.query(FileInfo.class, cnd);
        // The records are returned under the key "list".
        NutMap item = NutMap.NEW();
        item.addv("list", list);
       return Resp.OK("successful", item);
    }
    
}
