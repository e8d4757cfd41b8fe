/*
 * Checks that both EnvConfig beans, one from top.valnora and one from top.valnora.jdcbase, report
 * the active profile through isdev, istest and isprod, and that changing the profile at runtime
 * switches those flags.
 */
package top.valnora.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 两棵树的 EnvConfig：isprod/isdev/istest 跟随 spring.profiles.active
 */
@SpringBootTest
class EnvConfigTest {

	@Autowired
	private EnvConfig envConfig;

	/**
	 * A distinct type with the same simple name; fully qualified bean names keep both beans in the
	 * context.
	 */
	@Autowired
	private top.valnora.jdcbase.base.config.EnvConfig pbEnvConfig;

	@Test
	void bothTreesFollowTheActiveProfile() {
		// application.yml: spring.profiles.active=dev
		assertEquals("dev", envConfig.getActive());
		assertTrue(envConfig.isdev() && pbEnvConfig.isdev());
		assertFalse(envConfig.istest() || envConfig.isprod() || pbEnvConfig.istest() || pbEnvConfig.isprod());

		// new String creates an instance distinct from the literal, so these checks pass only if
		// the flags compare the profile by content.
		envConfig.setActive(new String("prod"));
		pbEnvConfig.setActive(new String("test"));
		try {
			assertTrue(envConfig.isprod() && pbEnvConfig.istest());
			assertFalse(envConfig.isdev() || pbEnvConfig.isdev());
		} finally {
			// Restored in finally because Spring caches the test context and shares these beans
			// with other tests; a leftover prod or test value would change their results.
			envConfig.setActive("dev");
			pbEnvConfig.setActive("dev");
		}
	}
}
