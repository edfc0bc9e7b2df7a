#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes on the class path (androidx.test ones on the test class path), runs aapt once
# over the app's and the AARs' resources, and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
lsTarget=$PWD/target
rm -rf "$lsTarget/aar" "$lsTarget/generated-sources/r"
mkdir -p "$lsTarget/aar" "$lsTarget/classes" "$lsTarget/test-classes/com/android/tools" "$lsTarget/generated-sources/r"

laResources=()
lsPackages=app.profilecontroller
for lsAar in "$lsTarget"/aars/*.aar; do
    lsName=$(basename "$lsAar" .aar)
    lsDir=$lsTarget/aar/$lsName
    unzip -qo "$lsAar" -d "$lsDir"
    lsClasses=$lsTarget/classes
    case "$lsName" in androidx.test*) lsClasses=$lsTarget/test-classes ;; esac
    if [ -f "$lsDir/classes.jar" ]; then
        unzip -qo "$lsDir/classes.jar" -d "$lsClasses"
    fi
    if [ -d "$lsDir/res" ]; then
        laResources+=(-S "$lsDir/res")
    fi
    # The support library's own code needs an R class in each package that has resources.
    if [ -s "$lsDir/R.txt" ]; then
        lsPackage=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lsDir/AndroidManifest.xml" | head -n 1)
        case ":$lsPackages:" in *":$lsPackage:"*) ;; *) lsPackages=$lsPackages:$lsPackage ;; esac
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${laResources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$lsTarget/generated-sources/r" -F "$lsTarget/resources.ap_" \
    --extra-packages "$lsPackages"

cat > "$lsTarget/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$lsTarget/resources.ap_
android_custom_package=app.profilecontroller
EOF
