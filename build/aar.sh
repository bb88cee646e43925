#!/bin/bash
# Unzips the AARs that Maven resolved (their classes into target/classes, test-scope ones into
# target/test-classes) and makes R and the resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
res=() pkgs=()
for aar in $(tr : ' ' < target/aar-all.txt); do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out=target/test-classes && grep -q "$aar" target/aar-main.txt && out=target/classes
  mkdir -p $out && if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")); fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/app-res.apk
