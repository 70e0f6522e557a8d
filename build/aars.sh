#!/usr/bin/env bash
# Unpacks the AARs that the build copied to target/aar (all but the test-only monitor.aar, which surefire
# takes as it is): classes.jar goes into the class output directory, res/ becomes one more aapt -S and the
# AAR's package one more --extra-packages entry, so that aapt writes its R.
# usage: build/aars.sh <aar dir> <class output dir>
set -euo pipefail
b=$(cd "$(dirname "$0")" && pwd)
cd "$1"; out=$2; mkdir -p "$out"
res=""; pkgs=""
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$a")
  [ "$d" = monitor ] && continue
  # AARs built on the old support library: their classes are given the AndroidX names (build/jetify.txt)
  case $d in refresh-*|slidinguppanel) java "$b/Jetify.java" "$b/jetify.txt" "$d/classes.jar" ;; esac
  [ -f "$d/classes.jar" ] && (f=$PWD/$d/classes.jar; cd "$out" && jar xf "$f")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs="$pkgs:$pkg"
  # the old support library's res/ repeats AndroidX's attributes in other formats, which aapt refuses: its
  # classes read the same-named resources through the R written for its package
  [[ $pkg == android.support.* ]] && continue
  # this aapt knows ids declared as <item type="id">, not as <id>
  [ -d "$d/res" ] && res="$res -S $PWD/$d/res" && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
done
printf %s "${res:- }" > aapt-res.txt
echo "$pkgs" > aapt-packages.txt
