/*
 * Looks up a role whose name or code equals the given text and returns its id, or an empty string
 * when none matches.
 */
package top.valnora.service;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.valnora.entity.system.Role;

@Service
public class RoleServer {
    @Autowired
    private Dao dao;

    public String getName2Id(String rolename) {
        Role role = dao.fetch(Role.class, Cnd.where("name", "=", rolename).or("code", "=", rolename));
        return role == null ? "" : role.getId();
    }

}
