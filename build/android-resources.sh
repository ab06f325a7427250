#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies copied
# (their classes into target/classes or target/test-classes, since Maven puts no AAR on a class
# path), then compiles every resource with Debian's aapt into R classes and one resource APK that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar/unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
packages=stand.image.lib
for scope in main test; do
  for aar in "$target/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$out/$name" ] && continue
    unzip -qq -o "$aar" -d "$out/$name"
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' 'module-info.class' -d "$classes"
    done
    res=$out/$name/res
    if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
      # aapt 1 rejects a few constructs that newer tools accept: fix the unpacked copies.
      find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$res")
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.example.vido_image_status
EOF
