#!/usr/bin/env bash
# Unzips the AARs Maven copied to target/aar, puts their classes beside the app's (target/classes),
# and links the app's resources and assets with the AARs' res/ through Debian's aapt into the resource
# APK that Robolectric reads, generating R for the app and for each library package.
set -euo pipefail
out=$(realpath "${1:-target}")
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  kind=$(basename "$(dirname "$aar")")
  dir="$out/aar/$kind/$name"
  classes="$out/classes"; [ "$kind" = test ] && classes="$out/test-classes"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
  # support-compat's attrs clash with androidx.core's; its code needs none of its res.
  if [ "$name" != support-compat ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixnerex.smartrhomes
PROPS
