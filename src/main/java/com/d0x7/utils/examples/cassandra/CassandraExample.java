/*
 * Runs Cassandra.setup with the default configuration file. Once setup succeeds, it shows three
 * ways to query: an asynchronous query through ExampleCassandraRepository whose result is printed
 * by a nested callback, a direct query on one keyspace's session, and the repository's
 * printAllTables. A failed setup prints its stack trace and ends the process with status 1.
 */
package com.d0x7.utils.examples.cassandra;

import com.d0x7.utils.cassandra.Cassandra;
import com.d0x7.utils.database.Repository;
import com.datastax.driver.core.ResultSet;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

public class CassandraExample {

    public static void main(String[] args) {
        Futures.addCallback(Cassandra.setup(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (!success) {
                    throw new RuntimeException("Failed to connect to Cassandra");
                }

                final ExampleCassandraRepository repo = new ExampleCassandraRepository();

                /**
                 * We can use repository implementations manually
                 */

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
                        // A failed asynchronous query is only printed, and the direct query and
                        // printAllTables below still run, because this nested callback does not
                        // block the outer one.
                        throwable.printStackTrace();
                        System.out.println("ffs, something dumb happened!");
                    }
                });

                /**
                 * We can use the Cassandra class manually
                 */

                Repository.getRepository(ExampleCassandraRepository.class);
                // some_keyspace must be one of the configured keyspaces, since getSession returns
                // null for any name that setup did not connect.
                final ResultSet resultSet = Cassandra.getSession("some_keyspace").execute("SELECT * FROM some_awesome_table");

                if (resultSet != null) {
                    System.out.println("We found a awesome ResultSet!");
                    System.out.println(resultSet);
                } else {
                    System.out.println("We couldn't find a ResultSet! :(");
                }

                /**
                 * We can then use the CassandraRepository method to query the session
                 */

                repo.printAllTables();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                System.exit(1);
            }
        });
    }
}
