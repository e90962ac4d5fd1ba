#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.
#   1. unzip each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#      or target/test-classes (test-only AARs): both are on every class path Maven builds;
#   2. compile resources with aapt (v1, Debian's): src/main/res + the AARs' res/,
#      linked against the framework-res.apk (API 29) of Debian's android-framework-res;
#      writes R.java for every AAR package that has resources (--extra-packages) to
#      target/generated-sources/aapt (the app's own R.java is src/main/java's, whose ids
#      res/values/public.xml pins; aapt's copy of it is dropped), and the resource APK
#      target/app-resources.ap_.  Fix-ups aapt v1 needs on copies of the AARs' res/:
#      <id name=".."/> -> <item type="id">, drop -v30+ folders, drop android: attributes
#      newer than API 29 (android:lStar) and alias the R.styleable field library code reads;
#   3. write com/android/tools/test_config.properties (what the Android Gradle plugin
#      writes for unit tests) so that Robolectric loads that APK and the manifest.
# usage: android-prep.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
BASE=$1 OUT=$2 FRAMEWORK=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res

command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip missing: apt-get install unzip" >&2; exit 1; }

WORK=$OUT/aar-unpacked
# Every build starts from empty class folders: they receive the AAR classes, and Dagger would
# otherwise see the last build's output.
rm -rf "$WORK" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$WORK" "$OUT/classes" "$OUT/test-classes"

# --- 1. classes -------------------------------------------------------------
unpack_classes() { # <aar> <dest>
  local aar=$1 dest=$2 tmp=$WORK/jars/$(basename "$1" .aar)
  mkdir -p "$tmp"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
for aar in "$OUT"/aar/main/*.aar; do unpack_classes "$aar" "$OUT/classes"; done
for aar in "$OUT"/aar/test/*.aar; do [ -f "$aar" ] && unpack_classes "$aar" "$OUT/test-classes"; done

# --- 2. resources -----------------------------------------------------------
if [ ! -f "$MANIFEST" ]; then # e.g. a sources-only compile check: AAR classes only
  echo "android-prep: no $MANIFEST: AAR classes unpacked, resources skipped"; exit 0
fi
# Attributes that framework-res.apk (API 29) defines; library res naming a newer one
# (android:lStar, API 31) makes aapt v1 fail, so such uses are dropped (see below).
FW_ATTRS=$WORK/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$FW_ATTRS"
DROPPED=$WORK/dropped-styleable-attrs.txt; : > "$DROPPED"
strip_unknown_android_attrs() { # <xml file>: drop <attr name="android:X"/> and android:X="..." for X unknown to API 29
  awk -v known="$FW_ATTRS" -v dropped="$DROPPED" '
    BEGIN { while ((getline a < known) > 0) ok[a] = 1 }
    /<declare-styleable / { match($0, /name="[^"]+"/); styleable = substr($0, RSTART + 6, RLENGTH - 7) }
    skipping { if ($0 ~ /<\/attr>/) skipping = 0; next }
    match($0, /<attr name="android:[A-Za-z0-9_]+"/) {
      a = substr($0, RSTART + 20, RLENGTH - 21)
      if (!(a in ok)) { print styleable " " a >> dropped; if ($0 !~ /\/>/ && $0 !~ /<\/attr>/) skipping = 1; next }
    }
    { line = $0
      while (match(line, /android:[A-Za-z0-9_]+="[^"]*"/)) {
        a = substr(line, RSTART + 8); sub(/=.*/, "", a)
        if (a in ok) { out = out substr(line, 1, RSTART + RLENGTH - 1) } else { out = out substr(line, 1, RSTART - 1) }
        line = substr(line, RSTART + RLENGTH)
      }
      print out line; out = "" }' "$1" > "$1.tmp" && mv "$1.tmp" "$1"
}
# The res/ of every main AAR is merged (app first: the first -S wins), and every AAR
# package gets an R class, since library code reads e.g. androidx.compose.ui.R$string.
res_args=(-S "$RES")
packages=()
for aar in "$OUT"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$WORK/res/$name
  mkdir -p "$dir"
  unzip -qo "$aar" 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class only for packages that declare resources (R.txt not empty)
  [ -s "$dir/R.txt" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  # framework-res.apk is API 29: resources for -v30 and later may name framework
  # resources it lacks (@android:color/system_accent1_0 ...): drop those folders.
  # (checked: material3's values-v30/v31/v34 only override defaults found in values/)
  find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex ".*-v(3[0-9]|[4-9][0-9])" -exec rm -rf {} +
  # aapt v1 knows no <id name="x"/> (aapt2 shorthand): write it as <item type="id">
  { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
  { grep -rlE 'android:[A-Za-z0-9_]+' "$dir/res" --include='*.xml' || true; } | while read -r f; do strip_unknown_android_attrs "$f"; done
  res_args+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
# the manifest names attributes newer than API 29 (android:localeConfig ...): aapt reads a copy
# without them; Robolectric reads the manifest itself
cp "$MANIFEST" "$WORK/AndroidManifest.xml"; strip_unknown_android_attrs "$WORK/AndroidManifest.xml"

GEN=$OUT/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$WORK/AndroidManifest.xml" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  --output-text-symbols "$OUT" \
  -F "$OUT/app-resources.ap_"

# Library code still reads R.styleable.<S>_android_<X> for a dropped attribute (core:
# ColorStateListItem_android_lStar); alias it to the library's own <S>_<X> when there is one.
sort -u "$DROPPED" | while read -r styleable attr; do
  echo "android-prep: dropped android:$attr (newer than framework-res) from styleable $styleable"
  grep -rl "int ${styleable}_${attr} *=" "$GEN" | xargs -r sed -i -E \
    "s#^( *)(public static final int ${styleable}_${attr} *=.*)#\1\2\n\1public static final int ${styleable}_android_${attr} = ${styleable}_${attr};#"
done

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
rm -f "$GEN/${app_pkg//.//}/R.java"

# --- 3. Robolectric: where the resources and the manifest are ----------------
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/app-resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$app_pkg
EOF
echo "android-prep: $(ls "$OUT"/aar/main/*.aar | wc -l) main AARs, R classes for $app_pkg + ${#packages[@]} library packages"
