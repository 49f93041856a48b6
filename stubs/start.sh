#!/usr/bin/env bash
# Starts the stand-in 1.8 server (see README) in FOLDER (default: a fresh temporary folder) whose plugins/
# holds GB-Lib's jar and the example plug-in's jar; console lines come from standard input.
# Build first: mvn -B package
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
folder=${1:-$(mktemp -d)}
mkdir -p "$folder/plugins"
for jar in "$root/plugin/target/GBLib.jar" "$root/example/target/ExamplePlugin.jar"; do
  [ -e "$folder/plugins/$(basename "$jar")" ] || cp "$jar" "$folder/plugins/"
done
echo "Server folder: $folder"
cd "$folder"
exec java $JAVA_OPTS -cp "$root/stubs/target/stubs.jar:$root/stubs/target/lib/*" standin.Console
