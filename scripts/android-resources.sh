#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path,
# links the app's res/ with the AARs' res/ through Debian's aapt (final R ids for the app and
# every library package) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res $T/assets
res_args=(-S src/main/res)
packages=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for d in $T/aars/*/; do
  name=$(basename "$d")
  out=$T/classes
  case "$name" in monitor-*|espresso-*) out=$T/test-classes ;; esac
  if [ ! -f "$d/.unpacked" ]; then
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    touch "$d/.unpacked"
  fi
  [ "$out" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  case "$name" in support-*|recyclerview-v7-*|runtime-1.1.1|viewmodel-1.1.1) continue ;; esac   # the old support library's resources clash with androidx core's
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if grep -rqs '<id name=' "$d/res/values"; then
      # aapt rejects <id name="x"/> inside <resources>; a copy uses <item type="id"> instead
      rm -rf "$T/aar-res/$name" && cp -r "$d/res" "$T/aar-res/$name"
      sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' "$T/aar-res/$name"/values/*.xml
      res_args+=(-S "$T/aar-res/$name")
    else
      res_args+=(-S "$d/res")
    fi
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.telvano.footballloopgreece | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.telvano.footballloopgreece
PROPS
