#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs in target/aars on the class paths,
# makes R and the resource apk with aapt, and tells Robolectric where they are.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar"
mkdir -p "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$f")")
  d=$t/aar/$scope/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  if [ "$scope" = test ]; then unzip -qo "$d/classes.jar" -d "$t/test-classes"; continue; fi
  unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/test/res -S src/main/res \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.renlebex.giss\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
