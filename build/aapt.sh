#!/usr/bin/env bash
# Android packaging steps that Maven has no plugin for here, run by pom.xml:
#   aapt.sh FRAMEWORK_RES  unpacks the AARs copied to target/aars, puts their classes in
#                          target/classes and makes target/shanfeng.ap_ and every R.java with
#                          Debian's aapt (the app's res first, then each AAR's res).
#   aapt.sh --test         unpacks the test AARs (target/test-aars) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

# aapt 1 rejects a few forms that aapt2-era AAR resources use: rewrite the unpacked copies.
fixres() {
    [ -d "$1/res" ] || return 0
    find "$1/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$1/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# unpack AAR DIR CLASSES: the AAR into DIR once, its jars' classes into CLASSES.
unpack() {
    if [ ! -d "$2" ]; then
        mkdir -p "$2"
        unzip -qo "$1" -d "$2"
        fixres "$2"
    fi
    mkdir -p "$3"
    for j in "$2"/classes.jar "$2"/libs/*.jar; do
        [ -f "$j" ] && unzip -qn "$j" -d "$3"
    done
    return 0
}

if [ "$1" = "--test" ]; then
    for a in "$t"/test-aars/*.aar; do
        [ -e "$a" ] && unpack "$a" "$t/aar/$(basename "$a" .aar)" "$t/test-classes"
    done
    exit 0
fi

res=()
pkgs=()
for a in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$a" .aar)"
    unpack "$a" "$d" "$t/classes"
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -I "$1" -F "$t/shanfeng.ap_" -S src/main/res "${res[@]}" --extra-packages "$extra"
