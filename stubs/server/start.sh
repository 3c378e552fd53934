#!/usr/bin/env bash
# Starts the stand-in backend (stubs/server) for the build and the start command.
# $1: a classpath holding Gson; $2: the trust store's password.
# Makes the server's certificate once per build (target/server.p12, for every host in stubs/hosts), compiles the
# server into target/server, ends a server left running by an earlier build, and runs it in the foreground.
set -euo pipefail
cd "$(dirname "$0")/../.."
store=target/server.p12
if [ ! -f "$store" ]; then
	san=$(awk '!/^#/ && NF>1 {print "dns:" $2}' stubs/hosts | paste -sd, -)
	keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=injast.city \
		-ext "SAN=$san" -storetype PKCS12 -keystore "$store" -storepass "$2" -keypass "$2" >/dev/null 2>&1
fi
rm -rf target/server && mkdir -p target/server
javac -encoding UTF-8 -d target/server -cp "$1" stubs/server/*.java
pidfile=target/server.pid
if [ -f $pidfile ]; then kill "$(cat $pidfile)" 2>/dev/null && sleep 1 || true; fi
echo $$ > $pidfile
exec java -cp "target/server:$1" -Djavax.net.ssl.keyStore=$store -Djavax.net.ssl.keyStorePassword="$2" \
	Server stubs/server/data target/server.log
