#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied to target/aars, then runs aapt to make R and target/resources.ap_.
# Called by the pom (antrun, generate-sources); `bash build/resources.sh aapt` reruns aapt alone.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${T:-target}
res=() pkgs=()
for a in "$T"/aars/*.aar "$T"/aars/*.apklib; do
    n=$(basename "$a"); d="$T/aar-x/$n"
    dest="$T/classes"
    case "$n" in androidx.test*) dest="$T/test-classes" ;; esac
    if [ "${1:-}" != aapt ]; then
        rm -rf "$d"; mkdir -p "$d" "$dest"
        unzip -qo "$a" -d "$d"
        # an apklib's libs/ holds an old support-v4 that would overwrite 23.2.1's classes
        libs="$d/libs"; case "$n" in *.apklib) libs=/nonexistent ;; esac
        for j in "$d"/classes.jar "$libs"/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$dest"
        done
        # of the apklib's sources, only the indicator the app uses (its IcsLinearLayout clashes with SDK 35)
        case "$n" in *.apklib)
            rm -rf "$T/apklib/src"; mkdir -p "$T/apklib/src/com/viewpagerindicator"
            cp "$d"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$T/apklib/src/com/viewpagerindicator/" ;;
        esac
    fi
    if [ "$dest" = "$T/classes" ] && [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$T/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --custom-package br.com.qualaro.rio2016 --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
# Robolectric finds the app through this file on the test class path.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=br.com.qualaro.rio2016
PROPS
