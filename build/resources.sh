#!/bin/bash
# Unpacks each AAR (classes onto the class path) and links the app's resources with theirs into R classes.
# $1: folder of the copied AARs, $2: main classes folder, $3: target folder
set -e
aars=$1 classes=$2 target=$3
res_args=() packages=com.dorravio.app.common
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  out=$classes
  case $name in androidx.test.*) out=$target/test-classes ;; esac
  mkdir -p "$out"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
