#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, links the app's and the
# AARs' resources with Debian's aapt (R classes and the resource apk that Robolectric loads), and stages the
# sources that are in the build (all of src/main/java and stubs/ less build/excluded-sources.txt).
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=${2:-target}
EXCLUDED=${3:-build/excluded-sources.txt}
mkdir -p $T/aars $T/lib-classes $T/test-classes $T/android $T/generated-sources/r

# 1. AARs: classes.jar and libs/*.jar into target/lib-classes, res fixed for aapt (build/fix_aar_res.py)
stamp=$T/aars/.stamp
list=$(ls $T/aar-files/*.aar | sort)
if [ ! -f $stamp ] || [ "$(cat $stamp)" != "$list" ] || [ ! -d $T/lib-classes/androidx ]; then
  rm -rf $T/aars/* $T/lib-classes/*
  for aar in $list; do
    d=$T/aars/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/lib-classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    done
  done
  python3 build/fix_aar_res.py $T/aars
  echo "$list" > $stamp
  rm -f $T/android/.stamp
fi

# 2. aapt: app res first, then every AAR's res; R for com.seldenor and each library package
resdirs=(-S src/main/res)
pkgs=()
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
for d in $(ls -d $T/aars/*/ | sort); do
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  # the AARs' assets too (libphonenumber's metadata, read through context.assets)
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != com.seldenor ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
newest=$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer $T/android/.stamp 2>/dev/null | head -1 || true)
if [ ! -f $T/android/.stamp ] || [ -n "$newest" ] || [ ! -f $T/lib-classes/com/seldenor/R.class ]; then
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${resdirs[@]}" "${assets[@]}" -J $T/generated-sources/r --extra-packages "$extra" \
    -F $T/android/resources.ap_
  find $T/generated-sources/r -name R.java > $T/android/r-sources.txt
  javac -nowarn -encoding UTF-8 -d $T/lib-classes @$T/android/r-sources.txt
  touch $T/android/.stamp
fi

# 3. Every build starts from the libraries' classes alone, so no class of a file left out stays behind
rm -rf $T/classes && cp -al $T/lib-classes $T/classes

# 4. Robolectric reads the manifest, the resource apk and the package from test_config.properties
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/android/resources.ap_
android_custom_package=com.seldenor
EOF

# 5. Staged sources: every source file of src/main/java and stubs/ but those left out of the build
# (*.unbuilt.kt files hold the first commit's bodies that stay out of merged classes)
rm -rf $T/staged-src && mkdir -p $T/staged-src
grep -v '^\s*\(#\|$\)' "$EXCLUDED" | sed 's/\s.*//' | sort -u > $T/excluded.txt || true
{ (cd src/main/java && find . \( -name '*.kt' -o -name '*.java' \) ! -name '*.unbuilt.kt' | sed 's|^\./|src/main/java/|');
  if [ -d stubs ]; then find stubs -name '*.kt' -o -name '*.java' | grep -v '^stubs/server/' || true; fi; } | sort \
  | comm -23 - $T/excluded.txt | while read -r f; do
    mkdir -p "$T/staged-src/$(dirname "$f")" && ln -s "$PWD/$f" "$T/staged-src/$f"
  done
