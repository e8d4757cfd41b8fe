/*
 * Stores and reads files in MongoDB GridFS. Uploads go through the byte-array upload method, which
 * gives each file a generated name that keeps the original extension and records the original name
 * and content type as metadata. The returned ObjectId string is the handle later passed to
 * replace. Replacing deletes the old entry first and then stores a new one. getFile reads a
 * GridFSFile that the caller has already located fully into memory.
 */
package top.valnora.jdcbase.base.service;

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

@Service
public class GridfsService {
	@Autowired
    private GridFsTemplate gridFsTemplate;
    
    @Autowired
    private GridFSBucket gridFSBucket;

    /**
     * 上传文件
     * @param file
     * @throws IOException
     */
    public String upload(MultipartFile file) throws IOException {
    	// Reads the whole multipart file into memory before storing it.
    	return upload(file.getBytes(),file.getOriginalFilename(),file.getContentType());
    }

    /**
     * 替换文件
     * @param fileByte
     * @param id
     * @param originalName
     * @param contentType
     * @return
     * @throws IOException
     */
    public String replace(final byte[] fileByte, final String id, final String originalName, final String contentType) throws IOException {
    	//删除之前文件
    	Query query = new Query(Criteria.where("_id").is(id));
        // The replacement gets a new ObjectId, so callers must keep the returned id instead of the
        // one passed in; the old file is already gone if the new upload then fails.
        gridFsTemplate.delete(query);
        return upload(fileByte, originalName, contentType);
    }
    
    /**
     * 保存文件
     * @param fileByte
     * @param originalName
     * @param contentType
     * @return
     * @throws IOException
     */
    public String upload(final byte[] fileByte, final String originalName, final String contentType) throws IOException {
        int dotIndex = originalName.lastIndexOf(".");
        // Only the last dot counts, and the suffix keeps its dot and is lower-cased:
        // "Photo.Final.JPG" gives ".jpg", and "README" gives "".
        String fileSuffix = dotIndex >= 0 ? originalName.substring(dotIndex).toLowerCase() : "";
        // The stored name is generated by Funs.getFileNameBySm3; the original name survives only
        // in the sourceName metadata.
        String fileName = Funs.getFileNameBySm3()+fileSuffix;
        DBObject metaData = new BasicDBObject();
        metaData.put("sourceName", originalName);
        metaData.put("contentType", contentType);

        InputStream inputStream = new ByteArrayInputStream(fileByte);
        ObjectId objectId = gridFsTemplate.store(inputStream, fileName, contentType, metaData);

        return objectId.toString();
    }
    
    
    /**
     * 获取文件二进制数组
     * @param gridFsFile
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    public byte[] getFile(GridFSFile gridFsFile) throws IllegalStateException, IOException {
    	// Opens a download stream on the bucket by the file's ObjectId and wraps it, so that the
    	// contents can be read as a resource.
    	GridFSDownloadStream gridFS = gridFSBucket.openDownloadStream(gridFsFile.getObjectId());
    	GridFsResource gridFsResource = new GridFsResource(gridFsFile,gridFS);
    	byte[] fileBdata = IOUtils.toByteArray(gridFsResource.getInputStream());
    	// The download stream is closed only after all bytes have been copied out.
    	gridFS.close();
    	return fileBdata;
    }
}
