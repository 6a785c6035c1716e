/*
 * One Robolectric test takes a user row through the UserDao the application holds. The table
 * starts empty, one inserted user reads back field by field, and deleting by name removes only a
 * matching row.
 */
package com.galvavan.movie.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvavan.movie.common.application.ApplicationData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    /**
     * TestApplicationData opens the user store again for each test, so this DAO starts on an empty
     * table.
     */
    private final UserDao dao = ApplicationData.globalContext.databaseUtil;

    @Test
    public void savesReadsAndDeletesTheUser() {
        assertTrue(dao.queryAll().isEmpty());
        // The second argument is left empty and no getter for it is checked.
        dao.insertUser(User.builder().build("acc", "", "Nick", "http://x/p.png", "cookie", "138", "phone", "hello"));

        List<User> users = dao.queryAll();
        assertEquals(1, users.size());
        User user = users.get(0);
        // The id is assigned on insert, so a positive id shows the row was stored.
        assertTrue(user.getId() > 0);
        assertEquals("acc", user.getAccount());
        assertEquals("Nick", user.getName());
        assertEquals("http://x/p.png", user.getPortrait());
        assertEquals("cookie", user.getToken());
        assertEquals("138", user.getPhone());
        assertEquals("phone", user.getOrigin());
        assertEquals("hello", user.getWorld());

        // Deletion matches on the name: "Other" leaves the row and "Nick" removes it.
        dao.deleteUser("Other");
        assertEquals(1, dao.queryAll().size());
        dao.deleteUser("Nick");
        assertTrue(dao.queryAll().isEmpty());
    }
}
