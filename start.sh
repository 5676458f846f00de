#!/usr/bin/env bash
# Starts the stand-in game server on 127.0.0.1, then the game in MicroEmulator pointed at it.
set -e
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" server.GameServer 19129 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
java -cp "$CP" org.microemu.app.Main --propertiesjad stubs/local.jad game.GameMidlet
