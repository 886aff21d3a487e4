#!/usr/bin/env bash
# Starts the servers that no Debian package gives, each in a JVM of its own, in the background:
#   mongodb    the in-memory stand-in of mongodb/, on 127.0.0.1:27017
#   cassandra  the real Cassandra server of cassandra/ (cassandra-all), on 127.0.0.1:9042
# Usage: bash stubs/start.sh mongodb cassandra; logs, data and the pid go to stubs/NAME/target/.
# Each is built on first use and waited for until its port answers; one that already answers is
# left alone. Stop it with kill.
set -eu
cd "$(dirname "$0")"
answers() { (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
for name in "$@"; do
    port=$(case "$name" in mongodb) echo 27017 ;; cassandra) echo 9042 ;; esac)
    if answers; then echo "$name already answers on $port"; continue; fi
    mvn -q -B -f "$name/pom.xml" compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
    cp="$name/target/classes:$(cat "$name/target/classpath.txt")"
    case "$name" in
        mongodb) args=(-cp "$cp" MongoDBStandIn) ;;
        cassandra) args=(@cassandra/jvm.options -Dcassandra.config="file://$PWD/cassandra/cassandra.yaml"
                -Dcassandra.storagedir="$PWD/cassandra/target/data" -cp "$cp" org.apache.cassandra.service.CassandraDaemon) ;;
    esac
    nohup java "${args[@]}" > "$name/target/server.log" 2>&1 &
    echo "$!" > "$name/target/server.pid"
    for _ in $(seq 120); do
        answers && break
        kill -0 "$!" || { tail -20 "$name/target/server.log"; exit 1; }
        sleep 1
    done
    answers || { echo "$name did not answer on $port" >&2; exit 1; }
    echo "$name started on 127.0.0.1:$port (pid $!)"
done
