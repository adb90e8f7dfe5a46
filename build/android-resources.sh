#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and links
# every resource (the app's, the AARs', Capacitor's and its plugins') in one aapt run, writing the
# R sources and the resource APK that Robolectric loads.
set -euo pipefail
T=target
CAP=node_modules/@capacitor
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/merged-assets"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/merged-assets"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    monitor-*|espresso-idling-resource-*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'; done
  case "$name" in monitor-*|espresso-idling-resource-*) continue ;; esac
  if [ -d "$dir/res" ]; then
    # aapt 1 edits: no android:lStar, <id name> written as <item type="id">, no -v30..-v39 folders.
    rm -rf "$dir"/res/*-v3[0-9]
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's|<attr name="android:lStar"/>||g' \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
res_args+=(-S "$CAP/android/capacitor/src/main/res" -S "$CAP/splash-screen/android/src/main/res")
packages+=(com.getcapacitor.android com.capacitorjs.plugins.browser com.capacitorjs.plugins.splashscreen)

cp -r "$CAP/android/capacitor/src/main/assets/." src/main/assets/. "$T/merged-assets/"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  -A "$T/merged-assets" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
