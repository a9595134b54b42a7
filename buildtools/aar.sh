#!/usr/bin/env bash
# Build step run by the pom in generate-sources: unpacks the AAR dependencies (jetified where they
# still use the old support library), puts their classes on the class path, runs aapt over the app
# resources and the AARs' resources (R.java for every package + the resource APK Robolectric loads),
# makes com.brinodor.order.R2, and prepares the ARouter RouteProcessor path.
set -euo pipefail
target=$1; jcp=$2; fwres=$3
base=$(cd "$(dirname "$0")/.." && pwd)
here="$base/buildtools"
res_dirs=(); packages=()
mkdir -p "$target/aar-res" "$target/jetified" "$target/classes" "$target/test-classes" "$target/apt"

uses_support() { # $1 = jar
    unzip -p "$1" 2>/dev/null | grep -ca 'android/support/' || true
}

to_jetify=(); jet_out=()
for scope in main test; do
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        dir="$target/aar-res/$name"
        if [ ! -e "$dir/.done" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            if [ -e "$dir/classes.jar" ] && [ "$(uses_support "$dir/classes.jar")" != 0 ]; then
                to_jetify+=("$dir/classes.jar"); jet_out+=("$target/jetified/$name.jar")
            fi
            echo "$scope" > "$dir/.scope"
        fi
    done
done
if [ ${#to_jetify[@]} -gt 0 ]; then
    args=(); for i in "${!to_jetify[@]}"; do args+=("${to_jetify[$i]}" "${jet_out[$i]}"); done
    java -cp "$jcp" "$here/Jetify.java" "${args[@]}"
    for i in "${!to_jetify[@]}"; do cp "${jet_out[$i]}" "${to_jetify[$i]}"; done
fi
for dir in "$target"/aar-res/*/; do
    dir=${dir%/}
    scope=$(cat "$dir/.scope")
    out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
    if [ ! -e "$dir/.done" ]; then
        [ -e "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
        for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
        touch "$dir/.done"
    fi
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# ARouter's RouteProcessor looks up android.support Fragment unless its jar is jetified.
compiler=$(echo "$jcp" | tr ':' '\n' | grep 'arouter-compiler' | head -1)
if [ ! -e "$target/apt/arouter-compiler.jar" ]; then
    java -cp "$jcp" "$here/Jetify.java" "$compiler" "$target/apt/arouter-compiler.jar"
fi
echo "apt.path=$target/apt/arouter-compiler.jar:$(echo "$jcp" | tr ':' '\n' | grep -v 'arouter-compiler' | paste -sd:)" > "$target/apt/apt.properties"

gen="$target/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(printf '%s\n' com.brinodor.order com.brinodor.common "${packages[@]}" | sort -u | paste -sd:)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" -I "$fwres" \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
sed 's/public final class R {/public final class R2 {/' "$gen/com/brinodor/order/R.java" > "$gen/com/brinodor/order/R2.java"
