#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class paths and
# runs Debian's aapt over the app's and the libraries' resources: R for every package, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/aapt"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

unpack() { # unpack <aar> <classes dir>
  local dir="$T/aar-unpacked/$(basename "$1" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$1")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
  done
  rm -f "$2/module-info.class"
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes"; done

# aapt 0.2 knows neither the <id name="…"/> shorthand nor android:lStar (API 31)
res_args=(-S src/main/res)
packages=()
for dir in "$T"/aar-unpacked/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar: give it the index of the app's lStar
find "$T/generated-sources/aapt" -name R.java -exec perl -pi -e \
  's/^(\s*public static final int )ColorStateListItem_lStar(\s*=\s*\d+;)\n/$&$1ColorStateListItem_android_lStar$2\n/' {} +
