#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aar (their classes onto the class paths,
# androidx.test ones onto the test class path) and runs aapt over our resources and theirs,
# making com.lixin.androidapp.R and target/aapt/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x $T/aapt $T/generated-sources/aapt
res=() pkgs=()
while IFS= read -r aar; do
  name=${aar#$T/aar/}; dir=$T/aar-x/${name%.aar}
  case "$name" in androidx/*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
  fi
  case "$name" in androidx/*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(find $T/aar -name '*.aar' | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J $T/generated-sources/aapt -F $T/aapt/resources.ap_
