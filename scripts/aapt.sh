#!/usr/bin/env bash
# Build step (run by the pom at generate-sources): what the Android build would do for resources.
# The AARs (copied to target/aars) give their classes.jar to target/classes and their res to Debian's aapt,
# which writes R.java for com.tellerel.core and every library package, and the resource APK Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; out=$T/generated-sources/r; work=$T/aar-res
rm -rf "$out" "$work"; mkdir -p "$out" "$work" "$T/classes"
S=(); pkgs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
    done
    touch "$d/.done"
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$work/$n"
    # aapt 1 reads neither <id .../> nor format= on android: attrs, and wants @+id in library layouts.
    find "$work/$n" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$work/$n" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$work/$n")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.tellerel.core | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.tellerel.core \
  --extra-packages "$extra" -F "$T/resources.ap_"
