#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (aapt 1, Android 10 tooling).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote target/aars/main.txt and target/aars/test.txt (':'-separated AAR paths, Maven resolution order).
#  1. unzips every AAR to target/aars/{main,test}/<file name without .aar>/
#  2. aapt package: src/main/AndroidManifest.xml + src/main/res (+ src/main/assets) + each main AAR's res/
#     as an overlay (--auto-add-overlay; the app's res first, so it wins) ->
#       R.java for the app package and for every AAR package (--extra-packages) in $GEN_DIR,
#       a resources APK ($RES_APK) that Robolectric's binary-resources mode loads.
# Needs: apt-get install aapt android-framework-res   (.ci/run does it; so does a developer, once)
# Arg 5 (pom property android.framework.res) or env ANDROID_FRAMEWORK_RES: the platform resources aapt
# links against (-I): an APK, or a directory holding resources.arsc + AndroidManifest.xml (e.g. unpacked
# from org.robolectric:android-all:14-robolectric-10818077), which is zipped into $BUILD_DIR/android/framework.apk.
set -euo pipefail

BASEDIR=${1:?basedir}
BUILD_DIR=${2:?build dir}
GEN_DIR=${3:?R.java output dir}
RES_APK=${4:?resources apk}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-${5:-/usr/share/android-framework-res/framework-res.apk}}
OWN_PACKAGES=${6:-} # ':'-separated packages of the app's own sources that read R from the app's resources
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
AARS=$BUILD_DIR/aars

if [ -d "$FRAMEWORK_RES" ]; then # resources.arsc + AndroidManifest.xml of a newer platform -> an -I apk
  fw_apk=$BUILD_DIR/android/framework.apk
  if [ ! -f "$fw_apk" ] || [ "$FRAMEWORK_RES/resources.arsc" -nt "$fw_apk" ]; then
    mkdir -p "$(dirname "$fw_apk")" && rm -f "$fw_apk"
    jar --create --no-manifest --no-compress --file "$fw_apk" -C "$FRAMEWORK_RES" resources.arsc -C "$FRAMEWORK_RES" AndroidManifest.xml
  fi
  FRAMEWORK_RES=$fw_apk
fi
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: aapt or $FRAMEWORK_RES missing; run: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

aapt1_compat() { # rewrite aapt2-only syntax found in AARs built with newer tools; aapt 1 rejects it
  [ -d "$1/res" ] || return 0
  # values: <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>;
  #         <attr format="float" name="android:alpha"/> in a declare-styleable -> drop the format
  #         (aapt 1: 'Attribute "android:alpha" has already been defined');
  #         <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction"> (aapt 1: "Fraction types not allowed")
  find "$1/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id( [^>]*name="[^"]*"[^>]*)/>#<item type="id"\1/>#g' \
    -e 's#<id( [^>]*name="[^"]*"[^>]*)></id>#<item type="id"\1/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # <macro name="m">value</macro> (aapt2 compile-time macros, material >= 1.9): expand every "@macro/m"
  # in the AAR's res files into its value (twice, for macros naming macros), then drop the definitions
  local macros=$1/.macros.sed
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1/res" --include='*.xml' | awk '{
      match($0, /name="[^"]+"/); name = substr($0, RSTART + 6, RLENGTH - 7)
      value = $0; sub(/^<macro name="[^"]+">/, "", value); sub(/<\/macro>$/, "", value)
      gsub(/[\\&|]/, "\\\\&", value)
      printf "s|@macro/%s([^A-Za-z0-9_]\\|$)|%s\\1|g\n", name, value
    }' > "$macros" || true
  if [ -s "$macros" ]; then
    grep -rlE '@macro/|<macro ' "$1/res" --include='*.xml' | while IFS= read -r f; do
      sed -i -E -f "$macros" -f "$macros" -e '/<macro name=/d' "$f"
    done
  fi
  # layouts etc.: a forward reference "@id/x" to an id that a later "@+id/x" creates -> "@+id/x"
  find "$1/res" -name '*.xml' -not -path '*/values*' -type f -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

unpack() { # $1 = list file, $2 = dest root; prints the unpacked dirs in list order
  local list=$1 root=$2 aar dir
  mkdir -p "$root"
  [ -s "$list" ] || return 0
  tr ':' '\n' < "$list" | while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    dir="$root/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
      aapt1_compat "$dir"
      touch "$dir/.unpacked"
    fi
    echo "$dir"
  done
}

# The AAR set changed (other versions, other dependencies) since the last build: start target/classes afresh,
# or classes of AARs no longer in the build would stay on the class path (antrun unzips into it next).
stamp=$AARS/.last-lists
if ! cat "$AARS/main.txt" "$AARS/test.txt" 2>/dev/null | cmp -s - "$stamp"; then
  rm -rf "$AARS/main" "$AARS/test" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"
  cat "$AARS/main.txt" "$AARS/test.txt" 2>/dev/null > "$stamp" || true
fi

mapfile -t main_dirs < <(unpack "$AARS/main.txt" "$AARS/main")
unpack "$AARS/test.txt" "$AARS/test" >/dev/null

manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }
app_pkg=$(manifest_package "$MANIFEST")

res_args=()
pkgs=()
declare -A rtxt=()  # package -> R.txt files of the AARs with that package
for dir in "${main_dirs[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then
      pkgs+=("$pkg")
      [ -f "$dir/R.txt" ] && rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"
    fi
  fi
done
[ -n "$OWN_PACKAGES" ] && pkgs+=(${OWN_PACKAGES//:/ })
extra=$( ((${#pkgs[@]})) && printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: - || true)

app_res=()
[ -d "$BASEDIR/src/main/res" ] && app_res=(-S "$BASEDIR/src/main/res")
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"
echo "android-res.sh: aapt: ${#main_dirs[@]} AARs ($(( ${#res_args[@]} / 2 )) with res/), -I $FRAMEWORK_RES"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -m -J "$GEN_DIR" ${extra:+--extra-packages "$extra"} \
  -F "$RES_APK"

# aapt 1 writes the whole resource table into every --extra-packages R.java (~38k lines each here).
# Keep in a library's R only the symbols its R.txt lists (what its classes.jar can reference), as the
# Android Gradle plugin does; javac time drops accordingly. The app's own R stays complete.
for pkg in "${!rtxt[@]}"; do
  r_java=$GEN_DIR/${pkg//.//}/R.java
  [ -f "$r_java" ] || continue
  # shellcheck disable=SC2086
  awk '
    FNR == NR { if ($1 == "int" || $1 == "int[]") keep[$2 " " $3] = 1; next }
    incomment { if ($0 ~ /\*\//) incomment = 0; next }
    /^[ \t]*\/\*/ { if ($0 !~ /\*\//) incomment = 1; next }
    /^[ \t]*@Deprecated[ \t]*$/ { held = held $0 "\n"; next }   # printed only with a kept field
    /public static final class [A-Za-z_]+ *\{/ { match($0, /class [A-Za-z_]+/); cls = substr($0, RSTART + 6, RLENGTH - 6); print; next }
    inarray { if (keeparray) print; if ($0 ~ /\};/) inarray = 0; next }
    /public static final int\[\] / { n = $0; sub(/.*int\[\] /, "", n); sub(/[ =].*/, "", n)
                                       keeparray = ((cls " " n) in keep); inarray = ($0 !~ /\};/)
                                       if (keeparray) printf "%s%s\n", held, $0; held = ""; next }
    /public static final int / { n = $0; sub(/.*final int /, "", n); sub(/[ =].*/, "", n)
                                 if ((cls " " n) in keep) printf "%s%s\n", held, $0; held = ""; next }
    { printf "%s", held; held = ""; print }
  ' ${rtxt[$pkg]} "$r_java" > "$r_java.tmp" && mv "$r_java.tmp" "$r_java"
done
