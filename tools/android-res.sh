#!/usr/bin/env bash
# Prepares the Android bits that Maven cannot do by itself. Called by exec-maven-plugin
# (phase generate-sources) after maven-dependency-plugin copied the AARs:
#   target/aar/main/*.aar  compile+runtime AARs   -> classes into target/classes
#   target/aar/test/*.aar  test-only AARs          -> classes into target/test-classes
# 1. unzips every AAR, puts its classes.jar and libs/*.jar contents on the class path
#    (by extracting them into the output directory that Maven already puts there);
# 2. copies each AAR's res/ and rewrites the few aapt2-only constructs that aapt 1 rejects;
# 3. runs Debian's aapt (v1, API 29 framework-res.apk) once for the app + all AAR res:
#    R.java for the app package and for every library package whose code reads its own R,
#    plus the binary resource APK that Robolectric loads;
# 4. writes com/android/tools/test_config.properties for Robolectric;
# 5. copies src/main/java, less the files and folders named in excluded-sources.txt, to target/java
#    (the build's source folder) and writes BuildConfig.java.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
FLAVOR=${4:?flavor}
SERVER_URL=${5:?server url}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

UNPACKED="$TARGET/aar/unpacked"
RESCOPY="$TARGET/aar/res"
GEN="$TARGET/generated-sources/r"
rm -rf "$UNPACKED" "$RESCOPY" "$GEN"
mkdir -p "$UNPACKED" "$RESCOPY" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

extract_classes() { # $1 unpacked aar dir, $2 destination classes dir
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # -o overwrite, skip signatures/module descriptors/multi-release copies
    unzip -qo "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || {
        # unzip exits 11 when an -x pattern matched nothing: that is fine
        rc=$?; [ $rc -eq 11 ] || { echo "unzip $jar failed ($rc)" >&2; exit $rc; }; }
  done
}

S_ARGS=()
EXTRA_PACKAGES=()
for kind in main test; do
  for aar in "$TARGET/aar/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$UNPACKED/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ "$kind" = main ]; then
      extract_classes "$dir" "$TARGET/classes"
    else
      extract_classes "$dir" "$TARGET/test-classes"
      continue   # test-only AARs (androidx.test:monitor) bring no resources we need
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$RESCOPY/$name"
      S_ARGS+=(-S "$RESCOPY/$name")
    fi
    # the library needs an R class of its own only if its code reads one
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && \
       [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
      EXTRA_PACKAGES+=("$pkg")
    fi
  done
done

# aapt 1 (API 29) rejects three things that aapt2 accepts in AAR resources:
#  - <id name="x"/> shorthand              -> <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> re-declaring a framework attr's format
#  - @id/x forward references to ids declared (with @+id) in another file -> @+id/x
if [ -d "$RESCOPY" ] && [ -n "$(ls -A "$RESCOPY")" ]; then
  find "$RESCOPY" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$RESCOPY" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
fi

EXTRA=$(IFS=:; echo "${EXTRA_PACKAGES[*]:-}")
APP_S=()
[ -d "$APP_RES" ] && APP_S=(-S "$APP_RES")
# the app's assets go into the resource APK, where Robolectric reads them
[ -d "$APP_ASSETS" ] && APP_S+=(-A "$APP_ASSETS")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${APP_S[@]}" "${S_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$TARGET/resources.ap_"

# Robolectric (binary resources mode) looks for this file on the test class path.
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-res: $(ls "$TARGET/aar/main" | wc -l) AARs, R for $APP_PACKAGE ${EXTRA//:/ }"

# The sources the build compiles: src/main/java less what excluded-sources.txt names
# (one path a line, relative to src/main/java; a path ending in / is a whole folder; # starts a comment).
SRC="$TARGET/java"
rm -rf "$SRC"
cp -r "$BASEDIR/src/main/java" "$SRC"
if [ -f "$BASEDIR/excluded-sources.txt" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/excluded-sources.txt" | while IFS= read -r path; do
    [ -n "$path" ] || continue
    [ -e "$SRC/$path" ] || { echo "excluded-sources.txt: no such source: $path" >&2; exit 1; }
    rm -rf "${SRC:?}/$path"
  done
fi
echo "sources: $(find "$SRC" -name '*.kt' -o -name '*.java' | wc -l) of $(find "$BASEDIR/src/main/java" -name '*.kt' -o -name '*.java' | wc -l) files compiled"

BC="$TARGET/generated-sources/buildconfig/${APP_PACKAGE//.//}"
rm -rf "$TARGET/generated-sources/buildconfig"
mkdir -p "$BC"
cat > "$BC/BuildConfig.java" <<EOF
package $APP_PACKAGE;

/** Generated by tools/android-res.sh from the pom's properties. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "$APP_PACKAGE";
  public static final String FLAVOR = "$FLAVOR";
  /** The GraphQL endpoint (the stand-in server in stubs/server by default). */
  public static final String GRAPHQL_URL = "${SERVER_URL}graphql";
  /** Base of the loyalty REST calls. */
  public static final String REST_URL = "${SERVER_URL}rest/";
  /** Base of the legacy REST calls. */
  public static final String LEGACY_REST_URL = "${SERVER_URL}legacy/";
  private BuildConfig() {}
}
EOF
