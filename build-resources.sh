#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR, puts its classes into
# target/classes, links the AARs' resources with the app's through aapt2 against Debian's
# framework-res.apk, writes R for the app and each library package, and tells Robolectric where
# the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/flat" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

for aar in "$T"/aar-files/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
done

libs=()
packages=()
for dir in "$T"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The committed me/dm7/barcodescanner/zbar/R.java stays the one R of that package.
  [ -n "$pkg" ] && [ "$pkg" != me.dm7.barcodescanner.zbar ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ "$T/flat/$name.zip" -nt "$dir/res" ] || aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    libs+=(-R "$T/flat/$name.zip")
  fi
done

rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids src/main/stable-ids.txt \
  "${libs[@]}" -R "$T/flat/app.zip" -A src/main/assets \
  --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calvarix.lubiportal
EOF
