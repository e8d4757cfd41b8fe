/*
 * Checks that ChildNodeUtil.list2tree links flat records into a tree through fields named by the
 * caller. The roots are the records whose parent field equals the given root value, and each
 * parent's named children field is filled in. It also checks that null and empty input come
 * straight back, and that a record lacking a named field fails with its index and the field name.
 */
package top.valnora.jdcbase.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * ChildNodeUtil.list2tree：扁平数据按 id/pid 组成树
 */
class ChildNodeUtilTest {

    static class Node {
        String id;
        String pid;
        List<Node> children;

        Node(String id, String pid) {
            this.id = id;
            this.pid = pid;
        }
    }

    /**
     * Leaf declares no fields of its own, so using it as a record checks that id and pid declared
     * on the superclass are still found by name.
     */
    static class Leaf extends Node {
        Leaf(String id, String pid) {
            super(id, pid);
        }
    }

    @Test
    void flatRecordsBecomeATreeUnderTheFirstPid() {
        Node root = new Node("1", "0");
        Node child = new Leaf("2", "1");
        Node grandChild = new Node("3", "2");
        Node second = new Node("4", "0");
        // The grandchild comes first, before its parent, so the linking must not depend on the
        // order of the input list.
        List<Node> tree = ChildNodeUtil.list2tree(Arrays.asList(grandChild, root, child, second), "id", "pid", "0", "children");

        assertEquals(Arrays.asList(root, second), tree);
        assertEquals(Arrays.asList(child), root.children);
        assertEquals(Arrays.asList(grandChild), child.children);
        // A record with no children keeps children as null; no empty list is created.
        assertNull(grandChild.children);
    }

    @Test
    void emptyInputComesBackAndMissingFieldsAreReported() {
        assertNull(ChildNodeUtil.list2tree(null, "id", "pid", "0", "children"));
        List<Node> empty = new ArrayList<>();
        assertSame(empty, ChildNodeUtil.list2tree(empty, "id", "pid", "0", "children"));

        // Index 1 is a plain string with no id field, and the reported index counts from zero.
        List<Object> list = Arrays.asList(new Node("1", "0"), "没有id字段");
        RuntimeException e = assertThrows(RuntimeException.class, () -> ChildNodeUtil.list2tree(list, "id", "pid", "0", "children"));
        // The message sits on the cause, so the thrown RuntimeException wraps the error that names
        // the record.
        assertEquals("list数据的第【1】条数据没有【id】字段", e.getCause().getMessage());
        // The id field exists but "parent" does not, so the parent field name is reported, for
        // record 0.
        e = assertThrows(RuntimeException.class, () -> ChildNodeUtil.list2tree(Arrays.asList(new Node("1", "0")), "id", "parent", "0", "children"));
        assertEquals("list数据的第【0】条数据没有【parent】字段", e.getCause().getMessage());
    }
}
