#!/usr/bin/env bash
# Run by Maven (generate-sources), after it copied the AARs to target/aars and the tests' own AARs to
# target/test-aars: unpacks each AAR, puts its classes into target/classes (the tests' into
# target/test-classes), and runs aapt once over the app's and the AARs' resources, which writes
# R.java for every package into target/generated-sources/r and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
for aar in target/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d target/aar/test
    unzip -qo target/aar/test/classes.jar -d target/test-classes
done
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
