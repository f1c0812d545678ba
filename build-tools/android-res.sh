#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs):
#  - unpacks each AAR in target/aars (main) and target/test-aars (test only),
#  - puts their classes.jar (+ libs/*.jar) on the class path by extracting them into
#    target/classes (main) or target/test-classes (test only),
#  - compiles the app's and the AARs' resources with aapt v1 into target/resources.ap_ and
#    R.java files (app package + one per AAR package) into target/generated-sources/r,
#  - writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
# args: <basedir> <build dir> <framework-res.apk> [aapt executable]
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK=$3; AAPT=${4:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "no $AAPT: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "no $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # unpack <zip> <dest dir>: whole archive (unzip if installed, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$(readlink -f "$1")"); fi
}
add_classes() { # add_classes <aar dir> <classes dir>: classes.jar and libs/*.jar, without META-INF
  local jar tmp
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then
      tmp=$1/.classes; rm -rf "$tmp"; unpack "$jar" "$tmp"; rm -rf "$tmp/META-INF"
      mkdir -p "$2"; cp -R "$tmp"/. "$2"/; rm -rf "$tmp"
    fi
  done
}
# aapt2-only syntax in AAR values that aapt v1 rejects:
#  <id name="x"/> (lifecycle 2.3, savedstate 1.1)         -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a styleable     -> <attr name="android:x"/> (constraintlayout 2.0)
sanitize_res() {
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
}
package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

S_ARGS=(-S "$RES")   # app resources first: the first -S wins when names clash
PKGS=()
for aar in "$TARGET"/aars/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; unpack "$aar" "$dir"
  add_classes "$dir" "$TARGET/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then sanitize_res "$dir/res"; S_ARGS+=(-S "$dir/res"); fi
  # a non-empty R.txt means the library's code uses its own R class: have aapt write one
  if [ -s "$dir/R.txt" ]; then PKGS+=("$(package_of "$dir/AndroidManifest.xml")"); fi
done
for aar in "$TARGET"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}; rm -rf "$dir"; unpack "$aar" "$dir"
  add_classes "$dir" "$TARGET/test-classes"
done

# aapt v1 resolves @id/x only if x was already defined (aapt2 collects all ids first): declare
# every id referenced anywhere as <item type="id"> in one generated, lowest-priority res dir
IDS=$TARGET/generated-res/values/ids.xml
mkdir -p "$(dirname "$IDS")"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#S_ARGS[@]}; i += 2)); do grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${S_ARGS[i]}" --include='*.xml' || true; done \
    | sed 's#.*id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS"
S_ARGS+=(-S "$TARGET/generated-res")

A_ARGS=(); if [ -d "$ASSETS" ]; then A_ARGS=(-A "$ASSETS"); fi
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -J "$GEN" -F "$APK" ${EXTRA:+--extra-packages "$EXTRA"}

# A hand-written top-level class <pkg>/R$<type>.java in src/main/java has the same binary name as
# the nested class R.<type> that aapt writes into <pkg>/R.java: javac rejects the pair
# ("duplicate class: <pkg>.R.<type>"). Drop the nested class from the generated R.java so the
# hand-written one is compiled and used (also by the library's own code) at run time.
while IFS= read -r -d '' f; do
  rel=${f#"$BASEDIR/src/main/java/"}; type=${rel##*/R\$}; type=${type%.java}
  gen=$GEN/$(dirname "$rel")/R.java
  if [ -f "$gen" ]; then
    echo "dropping nested class R.$type from $gen (hand-written $rel)"
    awk -v t="$type" '
      skip == 0 && $0 ~ ("^    public static final class " t " [{]") { skip = 1; next }
      skip == 1 { if ($0 ~ /^    }/) skip = 0; next }
      { print }' "$gen" > "$gen.tmp" && mv "$gen.tmp" "$gen"
  fi
done < <(find "$BASEDIR/src/main/java" -name 'R$*.java' -print0 2>/dev/null)

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(package_of "$MANIFEST")
PROPS
