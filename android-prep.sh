#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# the AARs to target/aar/{main,test}. Needs: bash, unzip, aapt (+ android-framework-res).
#  1. unpacks every AAR; its classes.jar (and libs/*.jar) go into target/classes (test AARs: target/test-classes)
#  2. aapt: R.java for valvivan.ru + every AAR package that has an R.txt (same ids), and target/resources.ap_,
#     from a copy of the manifest without foregroundServiceType (API 34, unknown to the API 29 framework-res)
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar-x; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res=(); pkgs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in "$T/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    [ $kind = main ] || continue
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt (Android 10) knows no <id name=".."/> shorthand (aapt2-only)
      # and android:lStar (API 31) is unknown to framework-res 29: keep the R.styleable index under an app attr
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
      res+=(-S "$d/res")
    fi
  done
done

extra=$(IFS=:; echo "${pkgs[*]}")
sed 's/ android:foregroundServiceType="[^"]*"//' "$BASE/src/main/AndroidManifest.xml" > "$X/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$X/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=valvivan.ru
EOF
