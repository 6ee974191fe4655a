#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied to target/aar on the class path (target/classes,
# target/test-classes), links the app's res/ with the libraries' res/ in one aapt run, writes R
# for the app and for each library package, and hands the resource apk to Robolectric through
# com/android/tools/test_config.properties.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=() pkgs=()
unpack() { # aar, class output
  local dir="${1%.aar}"
  rm -rf "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || unzip -qo "$jar" -d "$2"; fi
  done
}
for aar in "$target"/aar/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir="${aar%.aar}"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 knows <item type="id"> but not <id>, and refuses an android: attribute given a format or listed
    # twice in one declare-styleable (constraintlayout does both);
    # framework-res (API 29) lacks android:lStar (API 31).
    for xml in "$dir"/res/values*/*.xml; do
      [ -f "$xml" ] || continue
      sed -i -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
             -e '/<attr name="android:lStar"[ ]*\/>/d' "$xml"
      awk '/<declare-styleable/ { split("", seen) }
           /<attr name="[^"]*"[ ]*\/>/ { match($0, /name="[^"]*"/); k = substr($0, RSTART, RLENGTH)
                                          if (k in seen) next; seen[k] = 1 }
           { print }' "$xml" > "$xml.tmp" && mv "$xml.tmp" "$xml"
    done
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
if compgen -G "$target/aar/test/*.aar" > /dev/null; then
  for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/${aar##*/}" ] || unpack "$aar" "$target/test-classes"
  done
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.torteren.secondmoveliveproject
PROPS
