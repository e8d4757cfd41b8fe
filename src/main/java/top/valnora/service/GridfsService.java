/*
 * Stores and reads files in MongoDB GridFS. Each upload path ends in the byte-array upload. It
 * keeps the lowercased extension and names the file with Funs.getFileNameBySm3(). It records the
 * original name and content type as metadata and returns the new ObjectId as a string. replace
 * deletes by id and then uploads, so the caller gets a new id. getFile opens a download stream
 * through the bucket and reads the whole file into memory.
 */
package top.valnora.service;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.client.gridfs.GridFSBucket;
import com.mongodb.client.gridfs.GridFSDownloadStream;
import com.mongodb.client.gridfs.model.GridFSFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.gridfs.GridFsResource;
import org.springframework.data.mongodb.gridfs.GridFsTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import top.valnora.common.Funs;

/**
 * GridFS 实现文件上传存储服务
 */
@Service
public class GridfsService {
    @Autowired
    private GridFsTemplate gridFsTemplate;
    @Autowired
    private GridFSBucket gridFSBucket;

    /**
     * 上传文件
     */
    public String upload(MultipartFile file) throws IOException {
        return upload(file.getBytes(), file.getOriginalFilename(), file.getContentType());
    }

    /**
     * 修改文件
     */
    public String replace(byte[] fileByte, String id, String originalName, String contentType) throws IOException {
        //删除老文件
        Query query = new Query(Criteria.where("_id").is(id));
        // The old file is removed before the new one is stored, so if storing fails, neither file
        // remains.
        gridFsTemplate.delete(query);
        //保存最新的文件
        return upload(fileByte,originalName,contentType);
    }

    /**
     * 上传文件
     */
    public String upload(byte[] fileByte, String originalName, String contentType) throws IOException {
        // The suffix keeps its dot: "Photo.JPG" gives ".jpg". A name without a dot makes
        // lastIndexOf return -1, and substring throws.
        String fileSuffix = originalName.substring(originalName.lastIndexOf("."))
                .toLowerCase();
        String fileName = Funs.getFileNameBySm3() + fileSuffix;
        DBObject metaData = new BasicDBObject();
        // The original name is kept only in metadata, since the stored filename is generated.
        metaData.put("sourceName", originalName);
        metaData.put("contentType", contentType);
        InputStream inputStream = new ByteArrayInputStream(fileByte);
        ObjectId objectId = gridFsTemplate.store(inputStream, fileName, contentType, metaData);
        return objectId.toString();
    }

	/**
	 * 获得文件
	 */
	public byte[] getFile(GridFSFile gridFsFile) throws IllegalStateException, IOException {
		GridFSDownloadStream gridFS = gridFSBucket.openDownloadStream(gridFsFile.getObjectId());
		GridFsResource gridFsResource = new GridFsResource(gridFsFile, gridFS);
		// The whole file is loaded into a byte array, so memory use grows with file size.
		byte[] fileBdata = IOUtils.toByteArray(gridFsResource.getInputStream());
		gridFS.close();
		return fileBdata;
	}
}
