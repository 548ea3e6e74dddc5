#!/usr/bin/env bash
# Starts the test stand-in for the app's backend (stubs/server) on 127.0.0.1:80 and :443 and waits until it answers.
# Builds it when its sources changed; makes its key pair and the app's truststore when stubs/hosts changed.
set -e
cd "$(dirname "$0")/server"
if [ -f server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null; then echo "stub backend already running"; exit 0; fi
if [ ! -f target/cp.txt ] || [ -n "$(find src pom.xml -newer target/cp.txt)" ]; then mvn -q compile; touch target/cp.txt; fi
if [ ! -f keys/truststore.jks ] || [ ../hosts -nt keys/truststore.jks ]; then
    rm -rf keys && mkdir keys
    san=$(awk '!/^#/ && NF {printf "dns:%s,", $2}' ../hosts)ip:127.0.0.1
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-backend -ext "SAN=$san" \
        -keystore keys/server.jks -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias stub -keystore keys/server.jks -storepass changeit -file keys/server.crt
    keytool -importcert -noprompt -alias stub -file keys/server.crt -storetype JKS -keystore keys/truststore.jks -storepass changeit
fi
nohup java -cp "target/classes:$(cat target/cp.txt)" stub.Server > server.log 2>&1 < /dev/null &
echo $! > server.pid
for i in $(seq 150); do
    if curl -s -o /dev/null http://127.0.0.1/ && curl -s -o /dev/null --cacert keys/server.crt https://localhost/; then
        echo "stub backend running (pid $(cat server.pid))"; exit 0
    fi
    kill -0 "$(cat server.pid)" 2>/dev/null || break
    sleep 0.2
done
echo "stub backend did not start; see stubs/server/server.log" >&2
exit 1
