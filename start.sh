#!/usr/bin/env bash
# Builds the app and starts it at SplashActivity under Robolectric against the stand-in CRM
# server; user actions are read from standard input (see stubs/host/stubhost/Launcher.java).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" stubhost.Launcher
