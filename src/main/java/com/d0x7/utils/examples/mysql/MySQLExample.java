package com.d0x7.utils.examples.mysql;

import com.d0x7.utils.database.Repository;
import com.d0x7.utils.mysql.MySQL;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * THis is an example for MySQL and {@link com.d0x7.utils.mysql.MySQLRepository}
 * You can run this file for a test and you must have an MySQL Server,
 * see {@link MySQL} for more information's
 */
public class MySQLExample {

    /**
     * Just initialize MySQL and the repository
     *
     * @param args the arguments that are passed through
     */
    public static void main(String[] args) {

        // setup() completes asynchronously; everything below runs only once it has reported a
        // result.
        Futures.addCallback(MySQL.setup(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // Throwing here ends this callback, so no repository is built after a failed
                // connection.
                if (!success) {
                    throw new RuntimeException("Failed to connect to MySQL");
                }

                ExampleMySQLRepository repo = new ExampleMySQLRepository();

                // This result arrives on its own callback, so its output may interleave with the
                // direct query below.
                Futures.addCallback(repo.querySomething(), new FutureCallback<ResultSet>() {
                    @Override
                    public void onSuccess(ResultSet resultSet) {
                        if (resultSet != null) {
                            System.out.println("We found a awesome ResultSet!");
                            System.out.println(resultSet);
                        } else {
                            System.out.println("We couldn't find a ResultSet! :(");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        System.out.println("ffs, something dumb happened!");
                    }
                });

                // The result of this lookup is not kept.
                Repository.getRepository(ExampleMySQLRepository.class);

                // The same query as querySomething, run directly on this callback thread to show
                // the blocking form; the statement and its result set are closed afterwards.
                try (PreparedStatement statement = MySQL.getConnection().prepareStatement("SELECT * FROM some_awesome_table");
                     ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet != null) {
                        System.out.println("We found a awesome ResultSet!");
                        System.out.println(resultSet);
                    } else {
                        System.out.println("We couldn't find a ResultSet! :(");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed setup future ends the process with exit status 1.
                throwable.printStackTrace();
                System.exit(1);
            }
        });
    }
}
