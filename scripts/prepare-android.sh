#!/bin/bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path and makes
# R and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/aars $T/generated-sources/r
# Packages whose R class the first commit holds, and AARs whose res aapt v1 rejects.
own="androidx.cardview androidx.lifecycle.ktx androidx.lifecycle.viewmodel.ktx androidx.lifecycle.viewmodel.savedstate"
res=() pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)/
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && jar xf "$(realpath "$j")" && rm -rf META-INF/MANIFEST.MF)
    done
  fi
  case "$d" in *lifecycle-runtime-2*|*lifecycle-viewmodel-2*|*savedstate-1*) ;;
    *) [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "$d"res) ;; esac
  p=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  case " $own com.galledex.manager " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
done
# com.arj.cab: the package whose R in.obvetix.cab.TypeFaceTextView reads.
extra=$(printf '%s\n' "${pkgs[@]}" com.arj.cab | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
