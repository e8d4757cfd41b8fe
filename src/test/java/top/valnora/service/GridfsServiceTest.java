/*
 * Exercises both GridfsService beans against an in-memory MongoDB from mongo-java-server. The
 * server starts on a free port, which is handed to Spring before the context is built. Files
 * uploaded through one bean are read and replaced through the other, and GridFsTemplate is used
 * directly to look stored files up by ObjectId. replace is expected to store the content under a
 * new id and delete the old file.
 */
package top.valnora.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.gridfs.GridFsTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.mongodb.client.gridfs.model.GridFSFile;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * 两棵树的 GridfsService：经 MongoDB 替身（mongo-java-server）上传、取回、替换
 */
@SpringBootTest
class GridfsServiceTest {

	/**
	 * Static, so the server exists before the DynamicPropertySource method runs while the context
	 * is created. One server serves all tests and is shut down once, in stop.
	 */
	private static final MongoServer MONGO = new MongoServer(new MemoryBackend());

	@DynamicPropertySource
	static void mongo(DynamicPropertyRegistry registry) {
		// Port 0 lets the operating system choose a free port, and the real port is read back just
		// after.
		MONGO.bind("localhost", 0);
		InetSocketAddress address = MONGO.getLocalAddress();
		// Only the port is overridden; the host comes from the rest of the configuration.
		registry.add("spring.data.mongodb.port", address::getPort);
	}

	@AfterAll
	static void stop() {
		MONGO.shutdownNow();
	}

	@Autowired
	private GridfsService gridfsService;

	@Autowired
	private top.valnora.jdcbase.base.service.GridfsService pbGridfsService;

	@Autowired
	private GridFsTemplate gridFsTemplate;

	private GridFSFile find(String id) {
		// The id must be a valid ObjectId hex string. findOne gives null when nothing matches,
		// which the deletion checks rely on.
		return gridFsTemplate.findOne(new Query(Criteria.where("_id").is(new ObjectId(id))));
	}

	@Test
	void uploadGetFileAndReplaceInBothTrees() throws Exception {
		String id = gridfsService.upload(new MockMultipartFile("file", "说明.TXT", "text/plain", "第一版".getBytes("UTF-8")));
		GridFSFile stored = find(id);
		assertArrayEquals("第一版".getBytes("UTF-8"), gridfsService.getFile(stored));
		// The original file name, with its case kept, is stored in metadata under "sourceName".
		assertEquals("说明.TXT", stored.getMetadata().getString("sourceName"));

		// The arguments are the new bytes, the id being replaced, a file name and a content type.
		String newId = pbGridfsService.replace("第二版".getBytes("UTF-8"), id, "说明.txt", "text/plain");
		assertNotEquals(id, newId);
		assertNull(find(id));
		assertArrayEquals("第二版".getBytes("UTF-8"), pbGridfsService.getFile(find(newId)));

		// A name with no extension still uploads and reads back unchanged.
		String plain = pbGridfsService.upload("无后缀".getBytes("UTF-8"), "readme", "text/plain");
		assertArrayEquals("无后缀".getBytes("UTF-8"), gridfsService.getFile(find(plain)));
		// Replacing a file uploaded by the other bean works the same way and removes the old
		// entry.
		String again = gridfsService.replace("x".getBytes(), plain, "a.bin", "application/octet-stream");
		assertNull(find(plain));
		assertArrayEquals("x".getBytes(), pbGridfsService.getFile(find(again)));
	}
}
