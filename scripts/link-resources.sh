#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts the AARs' classes on the class paths, links the app's
# resources with theirs through aapt into the table Robolectric reads, and makes the libraries' R.
# Argument: the android jar aapt links against, in target/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

res_args=() packages=()
unpack() { # aar, classes folder
  local dir=$t/aar-unpacked/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ "$2" = $t/classes ]; then
    # aapt v1 reads no <id name="x"/>
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in $t/aars/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/test-aars/*.aar; do [ -f "$t/aars/$(basename "$aar")" ] || unpack "$aar" $t/test-classes; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$t/$1" -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/malemap.ap_
# The committed R classes are the ones compiled
rm -f $t/generated-sources/r/com/zalratix/malemap/R.java $t/generated-sources/r/androidx/recyclerview/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/malemap.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zalratix.malemap
EOF
