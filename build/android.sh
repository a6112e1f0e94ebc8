#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs were copied to target/aars:
# unpacks each AAR's classes onto the classpath, compiles the resources with aapt into the
# resources apk that Robolectric loads, makes the R classes, and tells Robolectric where all is.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
aars=target/aars
unpacked=target/aar-unpacked
gen=target/generated-sources/r
config=target/test-classes/com/android/tools/test_config.properties
# Nothing to do while the outputs are newer than every input.
if [ -f "$config" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$aars" "$0" -newer "$config" | head -n 1)" ]; then
    exit 0
fi
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" target/classes target/test-classes/com/android/tools

res_args=()
packages=(com.yx.push2 com.lannetia.pw)
for aar in "$aars"/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
        # aapt knows no aapt2-style <id name=.../>
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_

cat > "$config.tmp" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.ellario.lr
PROPS
mv "$config.tmp" "$config"
