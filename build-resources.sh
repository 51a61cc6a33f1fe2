#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files, puts their classes into
# target/classes, and has Debian's aapt compile the app's and the AARs' resources into R.java and
# target/xkt.ap_ (the resource package Robolectric loads, see src/test/resources).
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-lib" "$out/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    unzip -qo "$aar" -d "$dir"
    if [ "$name" = test-monitor ]; then
        cp "$dir/classes.jar" "$out/test-lib/monitor.jar"
        continue
    fi
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' > /dev/null
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/xkt.ap_" --extra-packages "$extra"
