/*
 * MongoDB 替身（stand-in）：本机拿不到 MongoDB，这里用 Maven Central 上的 de.bwaldvogel:mongo-java-server
 * （内存后端）在 localhost:27017 起一个兼容 MongoDB 协议的服务，GridfsService 通过它存取文件。
 * 数据只在内存中，进程结束即清空。启动命令见 README。
 */
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

	public static MongoServer start(int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", port);
		return server;
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		start(port);
		System.out.println("MongoDB stand-in listening on localhost:" + port);
		Thread.currentThread().join();
	}
}
