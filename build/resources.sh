#!/bin/bash
# Unpacks the AARs listed by dependency:build-classpath (target/aars.txt): their classes go to
# target/classes, their res is linked with the app's res by Debian's aapt into R.java (the app's
# and one per library package) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
rm -rf "$target/aar" "$gen" "$target/r-txt"
mkdir -p "$target/aar" "$gen" "$target/r-txt" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
declare -A libs
IFS=: read -ra aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        libs[$package]="${libs[$package]:-} $dir/R.txt"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -J "$gen" --output-text-symbols "$target/r-txt" \
    -F "$target/resources.ap_"

# A library's R holds the names of its own R.txt, with the ids that the app's link gave them.
for package in "${!libs[@]}"; do
    out=$gen/${package//.//}
    mkdir -p "$out"
    awk -v package="$package" '
        FNR == NR { key = $2 " " $3; line[key] = $0; next }
        {
            key = $2 " " $3
            if (!(key in line) || seen[key]++) next
            split(line[key], f, " ")
            value = substr(line[key], index(line[key], f[3]) + length(f[3]) + 1)
            if (!(f[2] in body)) order[n++] = f[2]
            body[f[2]] = body[f[2]] "        public static final " f[1] " " f[3] " = " value ";\n"
        }
        END {
            print "package " package ";\n\npublic final class R {"
            for (i = 0; i < n; i++) print "    public static final class " order[i] " {\n" body[order[i]] "    }"
            print "}"
        }' "$target/r-txt/R.txt" ${libs[$package]} > "$out/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.ralsavan.android.apps.tools.freemi.clickcounter
EOF
