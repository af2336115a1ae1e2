#!/usr/bin/env bash
# The start command (README). Builds the app and its stand-ins, then either
#   bash stubs/start.sh            launches MainActivity in the Robolectric host against the backend stand-in
#                                  (stubs/host/AppStart.kt: prints the screen, saves screenshots, takes commands)
#   bash stubs/start.sh backend    runs the backend stand-in alone, as its own process, until stopped.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp test -DskipTests < /dev/null
cd app
mvn -B -q -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
classpath="target/test-classes:target/classes:$(cat target/classpath.txt)"
if [ "${1:-}" = backend ]; then
    exec java -cp "$classpath" stubs.backend.Backend
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=../stubs/hosts -Xmx4g --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "$classpath" org.junit.runner.JUnitCore stubs.host.AppStart
