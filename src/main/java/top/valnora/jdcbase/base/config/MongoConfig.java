/*
 * Creates a GridFS bucket over the configured MongoDB database for storing attachments, using the
 * MongoClient bean supplied by Spring.
 */
package top.valnora.jdcbase.base.config;

import cn.hutool.core.util.StrUtil;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.gridfs.GridFSBucket;
import com.mongodb.client.gridfs.GridFSBuckets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *
 *
 *  mongodb GridFS 配置
 */
@Configuration
public class MongoConfig {

    /** mongodb 数据库名，未配置时不创建GridFSBucket
     *
     */
    @Value("${spring.data.mongodb.database:}")
    private String db;

    /**
     * 附件的GridFSBucket
     * @param mongoClient
     * @return
     */
    @Bean
    public GridFSBucket getGridFSBucket(MongoClient mongoClient){
        // With spring.data.mongodb.database empty or unset, the method returns null instead of
        // creating a bucket, and no database is requested from the client.
        if(StrUtil.isBlank(db)){
            return null;
        }

        MongoDatabase mongoDatabase = mongoClient.getDatabase(db);
        return GridFSBuckets.create(mongoDatabase);
    }
}
