#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes in target/classes, links the app's and
# the AARs' resources with Debian's aapt2 into target/app.apk (assets inside) and writes the AARs'
# R classes. The committed R classes keep their ids: aapt2 takes them as stable ids.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/classes" "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar" "$T/res" "$T/generated-sources/r"

inputs=()
packages=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
        inputs+=(-R "$T/res/$name.zip")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.viewpager.R is committed with the sources
        [ "$package" != androidx.viewpager ] && packages+=("$package")
    fi
done

rm -rf "$T/classes/META-INF"

aapt2 compile --dir src/main/res -o "$T/res/app.zip"
sed -n 's/^ *public static final class \([a-z]*\).*/\1/p; s/^ *public static int \([A-Za-z0-9_]*\)=\(0x[0-9a-f]*\);/\1 \2/p' \
    src/main/java/com/telrario/jadval/R.java |
    awk 'NF == 1 { type = $1; next } { print "com.telrario.jadval:" type "/" $1 " = " $2 }' > "$T/res/stable-ids.txt"

aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay -A src/main/assets \
    "${inputs[@]}" -R "$T/res/app.zip" --stable-ids "$T/res/stable-ids.txt" --emit-ids "$T/res/ids.txt" \
    --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$T/app.apk"
rm "$T/generated-sources/r/com/telrario/jadval/R.java"
