#!/bin/bash
# Called by the pom in generate-sources with Debian's framework-res.apk and every AAR dependency:
# unpacks each AAR into target/aar/NAME and its jars into target/classes, then packages the app's
# resources with the AARs' into target/resources.ap_ and writes each R.java under target/r.
set -e
framework=$1
shift
mkdir -p target/aar target/classes target/r
res=""
packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I "$framework" --extra-packages "${packages#:}" -J target/r -F target/resources.ap_
