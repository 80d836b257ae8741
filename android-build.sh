#!/usr/bin/env bash
# Android side of the Maven build: unzips the libraries' aar files into the classes folder, compiles
# the resources with Debian's aapt (R for every package that reads it) and writes the file Robolectric
# reads to find the manifest, the resources and the assets. Usage: android-build.sh <build dir>
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
out=$1
gen="$out/generated-sources/r"
mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=()
pkgs=com.seldara.wwiitv.channel:com.tv.playnowmedia.common
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes" -x META-INF/MANIFEST.MF; fi
    done
    # aapt 1 cannot read some library resources as shipped: three text fixes on a copy
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$dir/res-aapt"
      find "$dir/res-aapt" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res-aapt" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res-aapt" ]; then res+=(-S "$dir/res-aapt"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
mkdir -p "$root/src/main/res" "$root/src/main/assets"
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --auto-add-overlay --extra-packages "$pkgs" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.tv.playnowmedia
PROPS
