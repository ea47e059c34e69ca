#!/bin/bash
# Builds R.java and the resource table from the app's res and every unpacked AAR's res.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
args=(-S src/main/res)
[ -d src/main/assets ] && args+=(-A src/main/assets)
pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}/; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x 'META-INF/*'); done
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'androidx.cardview' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.app.bayhass1
P
