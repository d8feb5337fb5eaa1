#!/usr/bin/env bash
# Called by the pom (generate-sources), with Debian's framework-res.apk as $1.
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, packages the app's res and
# assets with every AAR's res through Debian's aapt (R into target/generated-sources/r, the resource
# APK into target/app.ap_, which Robolectric reads), and unzips each AAR's classes where javac and
# surefire find them: main AARs into target/classes, test-only ones into target/test-classes.
set -euo pipefail
framework=$1
top=$(pwd)
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

unpack() { # aar, classes folder
  local dir=$t/aar/$(basename "$1" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for jarfile in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jarfile" ] && (cd "$2" && jar xf "$jarfile")
  done
  rm -rf "$2/META-INF"
  echo "$dir"
}

resdirs=() packages=()
for aar in "$t"/aars/main/*.aar; do
  dir=$(unpack "$aar" "$t/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values; the same id as an item it takes
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    resdirs+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$t"/aars/all/*.aar; do
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$extra"
