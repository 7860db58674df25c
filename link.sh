#!/usr/bin/env bash
# Run by the build: links AndroidManifest.xml and res/ into target/app.ap_ with R.java's ids, and unpacks
# androidx.test:monitor's classes for the tests. Arguments: the android-all jar, the monitor AAR.
set -eu
mkdir -p target/public/values target/monitor
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; sub(/;/, "", $6); if (type == "style") gsub(/_/, ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6 }' src/main/java/com/brarobex/list/R.java |
  { echo '<resources>'; cat; echo '</resources>'; } > target/public/values/public.xml
aapt package -f -M AndroidManifest.xml -S res -S target/public --auto-add-overlay -I "$1" -F target/app.ap_
cd target/monitor && jar xf "$2" classes.jar
