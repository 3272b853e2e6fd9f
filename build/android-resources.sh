#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes.jar on the
# compile classpath (target/classes), rewrites the library resources that Debian's aapt (v1) rejects, then runs
# aapt to make the R classes (app and libraries) and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools

for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # <id name="x"/> -> <item type="id" name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    # no format on android: attrs inside declare-styleable; one attr once per styleable
    find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e '
      s{(<declare-styleable\b.*?</declare-styleable>)}{
        my $s=$1; my %seen;
        $s =~ s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
        $s =~ s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        $s =~ s{(\s*<attr name="([^"]+)"(?:\s*/>|.*?</attr>))}{ $seen{$2}++ ? "" : $1 }gse;
        $s }gse' {} +
    # layouts that use @id/x before x is declared
    find "$d/res" -name '*.xml' -path '*layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
done

RES=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != androidx.viewpager ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m -M src/main/AndroidManifest.xml "${RES[@]}" -I $FRAMEWORK --auto-add-overlay \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/cumefa.ap_

B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/$T/assets
android_resource_apk=$B/$T/cumefa.ap_
android_custom_package=com.selletia.cumefa
PROPS
