#!/usr/bin/env bash
# Builds the example, starts the Apollo server stand-in on a free loopback port with example/apollo-data,
# runs the example app against it, then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q package dependency:build-classpath -DskipTests -pl example,stubs/apollo-server -am \
    -Dmdep.outputFile=target/classpath.txt
port_file=$(mktemp)
java -cp "stubs/apollo-server/target/classes:$(cat stubs/apollo-server/target/classpath.txt)" \
    org.zenritec.apollo.stub.ApolloServerStub example/apollo-data 0 > "$port_file" &
stub=$!
trap 'kill $stub 2>/dev/null || true; rm -f "$port_file"' EXIT
for _ in $(seq 50); do [ -s "$port_file" ] && break; sleep 0.2; done
meta="http://127.0.0.1:$(head -n 1 "$port_file")"
java -cp "example/target/classes:$(cat example/target/classpath.txt)" org.zenritec.apollo.example.ExampleApplication \
    --apollo.meta-server="$meta" --spring.bootstrap.config.apollo.meta-server="$meta"
