#!/bin/bash
# Called by Maven (generate-sources): build/aar.sh <target dir> <apk name>
# Unpacks the AARs copied to <target>/aar/{main,test}, puts their classes on the class path,
# links all resources with Debian's aapt (R sources + .ap_) and writes Robolectric's test config.
set -euo pipefail
T=$(realpath "$1") N=$2 && cd "$(dirname "$0")/.."
P=$PWD/src/main FW=/usr/share/android-framework-res/framework-res.apk
U=$T/aar/unpacked R=$T/generated-sources/r
command -v aapt >/dev/null && [ -f $FW ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$U" "$R"; mkdir -p "$U/ids/values" "$R" "$T/classes" "$T/test-classes/com/android/tools"
pkg() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

res=() pkgs=()
for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  d=$U/$(basename "$a" .aar) out=$T/classes
  [[ $a == */test/* ]] && out=$T/test-classes
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out"; done
  [[ $a == */test/* ]] && continue
  pkgs+=("$(pkg "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt 1 (framework API 29) can't read resource folders qualified above v29.
  for q in "$d"/res/*; do [[ $q =~ -v([0-9]+)$ ]] && ((BASH_REMATCH[1] > 29)) && rm -rf "$q"; done
  # <id/> tags -> <item type="id">; no format= on android: attrs; percentages as fraction items.
  find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\b[^>]*name="android:[^>]*>}{($t=$&)=~s/\s+format="[^"]*"//; $t}ge;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g' {} +
done

# aapt 1 can't resolve a forward @id/ reference: declare every id used anywhere up front.
{ echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$P/res" "$U"/*/res || true; } | sed 's/.*id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$U/ids/values/ids.xml"

assets=() && [ -d "$P/assets" ] && assets=(-A "$P/assets")
aapt package -f -m -J "$R" -M "$P/AndroidManifest.xml" -S "$P/res" "${res[@]}" -S "$U/ids" \
  "${assets[@]}" --auto-add-overlay -I $FW -F "$T/$N.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$P/AndroidManifest.xml
android_resource_apk=$T/$N.ap_
android_merged_assets=$P/assets
android_custom_package=$(pkg "$P/AndroidManifest.xml")
EOF
