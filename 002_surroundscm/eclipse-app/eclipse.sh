#!/bin/sh
# Starts the assembled Eclipse (target/eclipse) with the plug-in, on Java 21 or newer (Temurin's JDK under
# /usr/lib/jvm), the client stand-in's library and the store folder in SSCM_STANDIN_ROOT. Usage: eclipse.sh <workspace>
here=$(cd "$(dirname "$0")" && pwd)
jdk=$(ls -d /usr/lib/jvm/temurin-2[5-9]-jdk-* /usr/lib/jvm/temurin-2[1-4]-jdk-* 2>/dev/null | head -1)
exec "$jdk/bin/java" -Djava.library.path="$here/../../stubs/sscm/target/native" \
  -jar "$(ls "$here"/target/eclipse/plugins/org.eclipse.osgi-*.jar)" -configuration "$here/target/eclipse/configuration" \
  -application org.eclipse.ui.ide.workbench -data "${1:-$HOME/surroundscm-workspace}" -consoleLog
