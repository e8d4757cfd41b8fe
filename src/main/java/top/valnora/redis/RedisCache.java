package top.valnora.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 缓存读取
 */
@Component
public class RedisCache {

	@Autowired
	private StringRedisTemplate stringRedisTemplate;

	/**
	 * 获得缓存的值
	 * @param key 缓存键
	 * @return 缓存值，不存在时为 null
	 */
	public String getCacheObject(String key) {
		return stringRedisTemplate.opsForValue().get(key);
	}

	/**
	 * 删除缓存
	 * @param key 缓存键
	 */
	public void deleteObject(String key) {
		stringRedisTemplate.delete(key);
	}
}
