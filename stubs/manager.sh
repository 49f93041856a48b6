#!/usr/bin/env bash
# Starts the stand-in manager (see README) on localhost:25545; lines typed on standard input go to the server.
root=$(cd "$(dirname "$0")/.." && pwd)
exec java -cp "$root/stubs/target/stubs.jar" standin.Manager
