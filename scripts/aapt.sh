#!/usr/bin/env bash
# Makes R (for the app's package, each library's and each of our packages whose code reads an
# unqualified R) and the resource apk that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh <out dir> ; run from the project's top folder after android-libs is built.
set -euo pipefail
out=$1
libs=android-libs/target/aar
rm -rf "$out/aapt-res" "$out/generated-sources/r" && mkdir -p "$out/aapt-res" "$out/generated-sources/r"
args=() packages=()
for dir in "$libs"/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  # a copy that Debian's aapt accepts: <id name=".."/> as an item, android:lStar (newer than its
  # framework) as a local attribute
  cp -r "$dir/res" "$out/aapt-res/$name"
  { grep -rl --include='*.xml' -e '<id name=' -e 'lStar' "$out/aapt-res/$name" || true; } | while read -r f; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
      s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g;
      s#android:lStar=#app:lStar=#g' "$f"
  done
  args+=(-S "$out/aapt-res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# our packages whose code uses R without importing one
while read -r p; do packages+=("$p"); done < scripts/r-packages.txt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
