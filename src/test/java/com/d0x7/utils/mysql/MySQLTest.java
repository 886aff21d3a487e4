/*
 * Runs MySQL setup end to end. It writes a config into a temporary home directory and points
 * user.home at it, so MySQL.setup() loads that file. It then creates a repository and queries
 * through it. The table is created if needed and emptied first, so a database that keeps data
 * between runs still yields exactly two rows.
 */
package com.d0x7.utils.mysql;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.examples.mysql.ExampleMySQLRepository;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the MariaDB that .ci/test starts, with the database and user named below.
 */
class MySQLTest {

    /**
     * Static, so one directory is shared by the class and exists before the test body runs.
     */
    @TempDir
    static File home;

    @Test
    void setupFromHomeAndQueryThroughRepository() throws Exception {
        Files.write(new File(home, "mysql.database.json").toPath(),
                "{\"hostname\": \"localhost\", \"port\": 3306, \"database\": \"d0x7\", \"username\": \"d0x7\", \"password\": \"d0x7\"}".getBytes());
        // Must be set before the repository is created, because setup reads user.home when it
        // loads the file.
        System.setProperty("user.home", home.getPath());

        // The repository starts setup and waits for it, so its connection is ready at once.
        ExampleMySQLRepository repository = new ExampleMySQLRepository();
        Connection connection = repository.getConnection();
        connection.createStatement().execute("CREATE TABLE IF NOT EXISTS some_awesome_table (id INT PRIMARY KEY, name VARCHAR(32))");
        connection.createStatement().execute("DELETE FROM some_awesome_table");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO some_awesome_table (id, name) VALUES (?, ?)");
        // Inserts ids 1 and 2 with names "row 1" and "row 2", reusing one prepared statement by
        // setting both parameters on each pass.
        for (int id = 1; id <= 2; id++) {
            insert.setInt(1, id);
            insert.setString(2, "row " + id);
            insert.executeUpdate();
        }

        // Setup has already run, so this returns the first attempt's future, which must have
        // finished with a valid connection.
        assertTrue(MySQL.setup().get());
        assertSame(repository, Repository.getRepository(ExampleMySQLRepository.class));

        ResultSet resultSet = repository.querySomething().get();
        // Expects the two inserted rows in id order and nothing after them.
        assertTrue(resultSet.next());
        assertEquals("row 1", resultSet.getString("name"));
        assertTrue(resultSet.next());
        assertEquals("row 2", resultSet.getString("name"));
        assertFalse(resultSet.next());
    }
}
