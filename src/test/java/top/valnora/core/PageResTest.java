/*
 * Checks `PageRes` list access. `convertList` casts each element into a new list, while `getList`
 * returns the stored list instance whatever type is requested.
 */
package top.valnora.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.nutz.dao.pager.Pager;

/**
 * PageRes：getList 原样返回，convertList 经 Castors 逐个转换到新列表
 */
class PageResTest {

	@Test
	void convertListCastsEachElementIntoANewList() {
		List<String> list = Arrays.asList("1", "22");
		PageRes<String> page = new PageRes<>(list, new Pager(1, 10));
		List<Integer> numbers = page.convertList(Integer.class);
		assertEquals(Arrays.asList(1, 22), numbers);
		// `getList(Integer.class)` hands back the same list of strings without converting
		// anything.
		assertSame(list, page.getList(Integer.class));
		assertSame(list, page.getList());
	}

	@Test
	void nullOrEmptyListsComeBackAsTheyAre() {
		// A null list gives null, and an empty list gives that same empty instance rather than a
		// new list.
		assertNull(new PageRes<String>().convertList(Integer.class));
		List<String> empty = new ArrayList<>();
		assertSame(empty, new PageRes<String>().setList(empty).convertList(Integer.class));
	}
}
