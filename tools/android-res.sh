#!/usr/bin/env bash
# Android resource + AAR step of a Maven-only build (exec-maven-plugin, phase generate-sources).
#   1. unpack each AAR that maven-dependency-plugin copied to target/aar/incoming-{main,test}
#      (only new or changed ones), and unzip its classes.jar (+ libs/*.jar) into target/classes
#      (test AARs, e.g. androidx.test:monitor: target/test-classes)
#   2. patch the AAR res/ folders for Debian's aapt v1: fix_res below, then tools/AarResFix.java
#   3. one aapt run over the app's res + every AAR's res -> target/android/resources.ap_ (what
#      Robolectric loads), target/android/R.txt and R.java of the app package
#   4. a small R.java for each library package whose R.txt is not empty (tools/lib-r.awk)
# Re-runs aapt only when the manifest, src/main/res or an AAR changed.
# Needs: bash, unzip, sed, awk, java, aapt + /usr/share/android-framework-res/framework-res.apk
#   (apt-get install -y aapt android-framework-res)
# Usage: android-res.sh BASEDIR TARGETDIR APP_PACKAGE
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3
AAR=$TARGET/aar
OUT=$TARGET/android
GEN=$TARGET/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$OUT" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# aapt v1 (Android 10, Debian) cannot read some things AGP/aapt2 write into AARs:
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> -> <attr name="android:x"/>   (constraintlayout 2.1)
#  - "@id/x" used before "@+id/x" in a layout/xml file (aapt2 allows forward refs) -> "@+id/x"
fix_res() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  find "$1" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# unpack_aars KIND CLASSES_DIR: maven-dependency-plugin copies every AAR of scope KIND to
# target/aar/incoming-KIND on each build; an AAR is unpacked only if it is new or changed, and
# one that left the dependency list is dropped (its classes stay in target/classes: mvn clean).
NEW_RES=(); PENDING=()
unpack_aars() {
  local kind=$1 classes=$2 f name dir j
  local in=$AAR/incoming-$kind kept=$AAR/$kind
  mkdir -p "$kept" "$AAR/x-$kind" "$in"
  for f in "$kept"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -e "$in/$name.aar" ]; then
      echo "android-res: $name.aar is no longer a dependency; run 'mvn clean' to drop its classes" >&2
      rm -rf "$f" "$AAR/x-$kind/$name"
    fi
  done
  for f in "$in"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir=$AAR/x-$kind/$name
    if ! cmp -s "$f" "$kept/$name.aar" || [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" "$kept/$name.aar"; mkdir -p "$dir"
      unzip -q -o "$f" -d "$dir"
      if [ -d "$dir/res" ]; then fix_res "$dir/res"; NEW_RES+=("$dir/res"); fi
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
      done
      PENDING+=("$f|$kept/$name.aar|$dir/.done")
    fi
  done
}
unpack_aars main "$TARGET/classes"
unpack_aars test "$TARGET/test-classes"

# What newer AARs (material >= 1.5, core >= 1.7, appcompat >= 1.4) need on top of fix_res:
# see tools/AarResFix.java. A no-op for AARs that need none of it.
if [ ${#NEW_RES[@]} -gt 0 ]; then
  API=$("$AAPT" dump badging "$FRAMEWORK" | sed -n "s/.*versionCode='\([0-9]*\)'.*/\1/p")
  "$AAPT" dump resources "$FRAMEWORK" | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$OUT/framework-attrs.txt"
  java "$BASE/tools/AarResFix.java" "${API:-29}" "$OUT/framework-attrs.txt" "${NEW_RES[@]}"
  rm -f "$OUT/resources.ap_"      # a changed library invalidates the resources apk
fi
# mark AARs done only now, so that a failed patch step is redone on the next build
for e in ${PENDING[@]+"${PENDING[@]}"}; do
  IFS='|' read -r src kept done <<<"$e"; cp "$src" "$kept"; touch "$done"
done
rm -rf "$AAR/incoming-main" "$AAR/incoming-test"

# Resource dirs: app first (wins), then every AAR that has res/
RES_ARGS=(-S "$BASE/src/main/res")
declare -A LIB_RTXT=()   # library package -> its R.txt file(s)
for dir in "$AAR"/x-main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  # a library needs its own R class at run time only if its R.txt is not empty
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && LIB_RTXT[$p]="${LIB_RTXT[$p]:-} $dir/R.txt"
  fi
done
ASSET_ARGS=(); INPUTS=("$BASE/src/main/res" "$MANIFEST" "$AAR/x-main")
if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS=(-A "$BASE/src/main/assets"); INPUTS+=("$BASE/src/main/assets"); fi

# Re-run aapt only if an input is newer than the apk, or one came or went (keeps warm builds fast
# and R.java stable, so javac has nothing to do)
APK=$OUT/resources.ap_
if [ -f "$APK" ] && [ -f "$GEN/.done" ] && [ "$(cat "$OUT/inputs" 2>/dev/null)" = "${INPUTS[*]}" ] \
   && [ -z "$(find "${INPUTS[@]}" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android-res: resources up to date"
else
  rm -rf "$GEN"; mkdir -p "$GEN"
  echo "android-res: aapt package + R for $PKG and ${#LIB_RTXT[@]} library packages"
  "$AAPT" package -f -m \
    --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" \
    "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -J "$GEN" \
    --output-text-symbols "$OUT" \
    -F "$APK.tmp"
  # Library R classes: only each library's own symbols (its R.txt), final values from the app's
  # R.txt. (aapt --extra-packages would write a full 2.3 MB copy per package: ~78 MB of Java.)
  for p in "${!LIB_RTXT[@]}"; do
    mkdir -p "$GEN/${p//.//}"
    cat ${LIB_RTXT[$p]} | sort -u | awk -v pkg="$p" -f "$BASE/tools/lib-r.awk" "$OUT/R.txt" - > "$GEN/${p//.//}/R.java"
  done
  mv "$APK.tmp" "$APK"
  touch "$GEN/.done"; echo "${INPUTS[*]}" > "$OUT/inputs"
fi
# Robolectric reads the (text) manifest from android_merged_manifest. No manifest merger here:
# library <provider>/<activity> entries that the app relies on must be declared in the app's own manifest.
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
