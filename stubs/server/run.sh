#!/bin/sh
# Builds and starts the messenger server stand-in (plain Java 17, JDK only; listens on 127.0.0.1).
cd "$(dirname "$0")" && rm -rf target && mkdir -p target && javac -d target $(find src -name '*.java') && exec java -cp target standin.MessengerServer "$@"
