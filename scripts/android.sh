#!/usr/bin/env bash
# Android side of the build, run by pom.xml in generate-sources with the build folder as $1:
# puts the AARs' classes on the class path, links the resources with aapt into R.java and the
# resource apk that Robolectric loads, and builds the JNI replacements in stubs/native.
set -euo pipefail
jar_in() { unzip -qo "$1" -d "$2"; }
B="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$B/classes" "$B/aar" "$B/src-r" "$B/android-test-config/com/android/tools" "$B/native"

# 1. Each AAR is unpacked; its classes (and the jars some AARs carry in libs/) go into the class
#    output folder.
res_args=(); pkgs=()
for file in "$B"/aar-files/*.aar; do
  aar="$B/aar/$(basename "$file" .aar)"
  if [ "$file" -nt "$aar/.unpacked" ]; then
    rm -rf "$aar"; unzip -qo "$file" -d "$aar"
    # this aapt knows ids only in the <item type="id"> form
    if [ -d "$aar/res" ]; then
      find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -f "$aar/classes.jar" ]; then jar_in "$aar/classes.jar" "$B/classes"; fi
    for j in "$aar"/libs/*.jar; do if [ -f "$j" ]; then jar_in "$j" "$B/classes"; fi; done
    touch "$aar/.unpacked"
  fi
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# The test libraries' AARs (Robolectric's androidx.test ones) go on the test class path.
mkdir -p "$B/test-aar-classes"
for file in "$B"/aar-test-files/*.aar; do
  [ -f "$file" ] && [ ! -f "$B/aar-files/$(basename "$file")" ] || continue
  if [ "$file" -nt "$B/test-aar-classes/.$(basename "$file")" ]; then
    unzip -qo "$file" classes.jar -d "$B/test-aar-classes/tmp" && jar_in "$B/test-aar-classes/tmp/classes.jar" "$B/test-aar-classes"
    rm -rf "$B/test-aar-classes/tmp"; touch "$B/test-aar-classes/.$(basename "$file")"
  fi
done

# 2. Resources: R for the app, its own modules and each library package, except the R classes
#    that the sources already hold.
pkgs+=(com.hyphenate.easeim com.mibelio.ddynamiccards com.bralanor.tracker cn.bertsir.zbar)
extra=()
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = com.mibelio.ntt ] && continue
  [ -f "$ROOT/src/main/java/${p//.//}/R.java" ] && continue
  extra+=("$p")
done
mkdir -p "$ROOT/src/main/res"
rm -rf "$B/src-r"; mkdir -p "$B/src-r"
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$B/src-r" -F "$B/resources.ap_"
cat > "$B/android-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.mibelio.ntt
PROPS

# 3. JNI replacements: stubs/native/<library>/*.c becomes lib<library>.so on java.library.path.
JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for dir in "$ROOT"/stubs/native/*/; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" "$dir"/*.c -o "$B/native/lib$name.so" -lm
done
