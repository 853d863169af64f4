#!/usr/bin/env bash
# generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class
# path, runs aapt (R.java for the app and the AAR packages, target/resources.ap_) and writes Robolectric's
# test_config.properties.
set -euo pipefail
BASE="$(cd "${1:-.}" && pwd)"
T="$BASE/target"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/robolectric/com/android/tools"
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
explode() { # $1 = folder of *.aar files, $2 = class destination
  [ -d "$1" ] || return 0
  local a d j
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; x "$a" "$d"
    if [ -d "$d/res" ]; then  # values syntax that aapt 1 rejects
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"
RES=(-S "$BASE/src/main/res")   # the first -S wins: app resources override library ones
PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES+=(-S "${d}res"); fi
  if [ -s "${d}R.txt" ]; then
    PKGS+=("$(grep -o '[[:space:]]package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA=(); if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/aapt" "${EXTRA[@]}" -F "$T/resources.ap_"
PKG=$(grep -o '[[:space:]]package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$T/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: R for $PKG and ${#PKGS[@]} AAR packages; resources in $T/resources.ap_"
