#!/usr/bin/env bash
# Stops the test stand-in for the app's backend that stubs/start.sh started.
cd "$(dirname "$0")/server"
[ -f server.pid ] || exit 0
pid=$(cat server.pid)
if kill "$pid" 2>/dev/null; then while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done; fi
rm -f server.pid
