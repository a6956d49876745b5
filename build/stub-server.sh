#!/bin/bash
# Stand-in backend (stubs/stubserver): makes its key, trust store and hosts file, and starts/stops it.
#   bash build/stub-server.sh setup <dir>          <dir>/server.jks, trust.jks (password stubpass), hosts (made if missing)
#   bash build/stub-server.sh start <dir> <cp>     java -cp <cp> stubserver.StubServer <dir> in the background (log: <dir>/server.log)
#   bash build/stub-server.sh wait <dir>           waits until the server listens
#   STUB_IP / STUB_PUSH_IP (default 127.0.0.1 / 127.0.0.2): the addresses setup writes into the hosts file
#   bash build/stub-server.sh stop <dir>           stops the server that start began (pid in <dir>/server.pid)
# A JVM reaches it with: -Djdk.net.hosts.file=<dir>/hosts -Djavax.net.ssl.trustStore=<dir>/trust.jks -Djavax.net.ssl.trustStorePassword=stubpass
set -e
cmd=$1 dir=$2
# the loopback addresses it listens on (a second checkout may run its own server on others)
ip=${STUB_IP:-127.0.0.1} push_ip=${STUB_PUSH_IP:-127.0.0.2}

# Every host name the code calls (src/main/java); push.example goes to 127.0.0.2,
# where the push socket listens on the same port 443.
HOSTS="api.example api.fleet.example api.fleetapp.example api.freight-app.example api.freight-billing.example
api.freight.example api.host.example api.logistics.example api.service.example app.cardcloud.example app.cardhub.example
app.cardpay.example app.cardservice.example app.cargo-service.example app.example app.fleet.example app.fleetpay.example
app.freight-pay.example app.freight-portal.example app.freight-service.example app.freight.example app.freightapp.example
app.logistics.example app.recharge.example app.server.example app.service.example backend.example biz.cargo-service.example
etc.cardpay.example ext.fleet.example freight.example logistics.example pay.cardpay.example pay.freight-pay.example
pay.service.example server.example service.example biz.logistics.example app-server.example etc.freightapp.example
etc.recharge.example wx.example www.freightapp.example www.recharge.example www.sandbox.example www.95516.com
api.weixin.qq.com push.example"

case $cmd in
setup)
    mkdir -p "$dir"
    if [ ! -f "$dir/server.jks" ]; then
        san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:$ip,ip:$push_ip
        keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
            -ext "SAN=$san" -keystore "$dir/server.jks" -storepass stubpass -keypass stubpass
        rm -f "$dir/trust.jks"
    fi
    if [ ! -f "$dir/trust.jks" ]; then
        keytool -exportcert -rfc -alias stub -keystore "$dir/server.jks" -storepass stubpass -file "$dir/server.cer"
        keytool -importcert -noprompt -alias stub -file "$dir/server.cer" -keystore "$dir/trust.jks" -storepass stubpass
    fi
    if [ ! -f "$dir/hosts" ]; then
        { echo "127.0.0.1 localhost"
          for h in $HOSTS; do
              if [ "$h" = push.example ]; then echo "$push_ip $h"; else echo "$ip $h"; fi
          done; } > "$dir/hosts"
    fi
    ;;
start)
    java -cp "$3" stubserver.StubServer "$dir" > "$dir/server.log" 2>&1 &
    echo $! > "$dir/server.pid"
    for _ in $(seq 1 100); do
        grep -q "listening on https" "$dir/server.log" && exit 0
        kill -0 "$(cat "$dir/server.pid")" 2>/dev/null || { cat "$dir/server.log"; exit 1; }
        sleep 0.2
    done
    echo "stub server did not start; see $dir/server.log"; exit 1
    ;;
wait)
    # the build starts the server itself (exec-maven-plugin, async) and waits here until it listens
    ip=$(awk '$2 == "app.example" {print $1}' "$dir/hosts")
    for _ in $(seq 1 150); do
        (exec 3<>/dev/tcp/$ip/443) 2>/dev/null && exit 0
        sleep 0.2
    done
    echo "stub server did not start"; exit 1
    ;;
stop)
    [ -f "$dir/server.pid" ] && kill "$(cat "$dir/server.pid")" 2>/dev/null; rm -f "$dir/server.pid"
    ;;
*)
    echo "usage: $0 setup|start|wait|stop <dir> [class path]"; exit 2
    ;;
esac
