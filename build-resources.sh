#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (paths listed by the
# dependency plugin, each library before its dependencies) and compiles the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/test-libs" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-libs" "$t/generated-sources/r"

unpack() { # unpack AAR INDEX: its folder, and its classes into the given class folder
    local d="$t/aar/$2-$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
    done
    echo "$d"
}

res=()
pkgs=()
i=0
IFS=: read -ra aars < "$t/aars-compile.txt" || true
for aar in "${aars[@]}"; do
    i=$((i + 1))
    d=$(unpack "$aar" $i "$t/classes")
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# Test-scope AARs (Robolectric's androidx.test pieces) give their classes to the tests alone.
IFS=: read -ra test_aars < "$t/aars-test.txt" || true
for aar in "${test_aars[@]}"; do
    [[ " ${aars[*]} " == *" $aar "* ]] || unpack "$aar" $((i += 1)) "$t/test-libs" > /dev/null
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
