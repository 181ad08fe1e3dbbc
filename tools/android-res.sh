#!/usr/bin/env bash
# Android resources + AAR handling for a plain-Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
#   main (compile/runtime) AARs -> target/aar/   and   test-only AARs -> target/aar-test/
#  1. explodes every AAR into target/aar-exploded/<name>/
#  2. unpacks classes.jar (+ libs/*.jar) of main AARs into target/classes, of test AARs into
#     target/test-classes (Maven itself never puts an .aar on a classpath)
#  3. runs Debian's aapt (v1) over app res + every AAR's res against the API-29 framework-res.apk:
#       R.java for the app package and, via --extra-packages, for every library package (same ids)
#       target/robolectric/resources.ap_  (binary resources + manifest + assets) for Robolectric
#  4. writes BuildConfig.java and target/robolectric/config/com/android/tools/test_config.properties
set -euo pipefail
BASEDIR=${1:?basedir}
APP_PKG=${2:?app package}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${3:-$BASEDIR/target}
EXP=$T/aar-exploded
GEN=$T/generated-sources/aapt
ROBO=$T/robolectric
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXP" "$GEN" "$ROBO"
mkdir -p "$EXP" "$GEN" "$ROBO/config/com/android/tools" "$ROBO/assets" "$T/classes" "$T/test-classes"

unjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; }  # 11 = nothing excluded

res_args=(-S "$BASEDIR/src/main/res")   # app first: first -S wins, so app values override libraries
pkgs=()
shopt -s nullglob
explode() {  # $1 = aar, $2 = classes dir, $3 = yes if its res/assets take part
  local aar=$1 out=$2 name d pkg
  name=$(basename "$aar" .aar); d=$EXP/$name
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$out"
  for j in "$d"/libs/*.jar; do unjar "$j" "$out"; done
  [ "$3" = yes ] || return 0
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ROBO/assets/"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax in some AARs that aapt v1 rejects:
    #   <attr format="float" name="android:alpha"/>  ->  <attr name="android:alpha"/>   (format on a framework attr)
    #   <id name="x"/>                              ->  <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$d/res")
    [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  return 0
}
for aar in $(ls "$T"/aar/*.aar 2>/dev/null | sort); do explode "$aar" "$T/classes" yes; done
for aar in $(ls "$T"/aar-test/*.aar 2>/dev/null | sort); do explode "$aar" "$T/test-classes" no; done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$ROBO/assets/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$ROBO/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$ROBO" \
  -F "$ROBO/resources.ap_"

# BuildConfig (aapt does not make one)
vcode=$(grep -o 'android:versionCode="[^"]*"' "$MANIFEST" | cut -d'"' -f2 || true)
vname=$(grep -o 'android:versionName="[^"]*"' "$MANIFEST" | cut -d'"' -f2 || true)
mkdir -p "$GEN/${APP_PKG//.//}"
cat > "$GEN/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${vcode:-1};
  public static final String VERSION_NAME = "${vname:-1.0}";
}
JAVA

# Robolectric 4.18.1 (DefaultManifestFactory) reads android_merged_manifest, android_resource_apk
# and android_custom_package; android_merged_assets is written for tools only.
cat > "$ROBO/config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$ROBO/resources.ap_
android_merged_assets=$ROBO/assets
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs; R packages: $APP_PKG${extra:+:$extra}"
