#!/usr/bin/env bash
# Makes the AAR dependencies usable by javac/kotlinc, Robolectric and Debian's aapt.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
#   main AARs -> target/aars/main/*.aar, test-only AARs -> target/aars/test/*.aar
# Produces
#   target/classes/**                           classes.jar (+ libs/*.jar) of every main AAR
#   target/test-classes/**                      classes.jar of test-only AARs (androidx.test:monitor ...)
#   target/generated-sources/aapt/**/R.java     R of the app and of every AAR whose code reads its own R
#   target/resources.ap_                        compiled resources + manifest + assets (binary resources)
#   target/test-classes/com/android/tools/test_config.properties   (read by Robolectric)
# Usage: android-resources.sh <project basedir> <build directory>
set -euo pipefail
shopt -s nullglob
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk   # API 29: what Debian's aapt 10 can read
manifest=$base/src/main/AndroidManifest.xml
work=$target/aar
gen=$target/generated-sources/aapt
apk=$target/resources.ap_

command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "android-resources.sh: needs 'apt-get install -y aapt android-framework-res unzip'" >&2; exit 1; }

# the copied AARs are consumed here: drop them whatever happens, so that a later build
# never sees a stale version next to the current one (copy-dependencies only adds files)
trap 'rm -rf "$target/aars"' EXIT
# skip everything when neither the AAR set nor the app's manifest/res/assets (nor this script) changed
stamp=$( { (cd "$target/aars" && find . -name '*.aar' -printf '%p %s\n');
           find "$manifest" "$base/src/main/res" "$base/src/main/assets" "${BASH_SOURCE[0]}" -type f -printf '%p %s %T@\n' 2>/dev/null || true; } |
         sort | md5sum)
stampfile=$target/classes/META-INF/android-resources.stamp   # gone when target/classes is wiped
if [ "$(cat "$stampfile" 2>/dev/null)" = "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] &&
   [ -f "$target/test-classes/com/android/tools/test_config.properties" ]; then
  echo "android-resources.sh: up to date"; exit 0
fi
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# 1. unpack AARs; their classes go where javac, kotlinc and surefire already look
for aar in "$target"/aars/main/*.aar; do
  d=$work/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do   # keeps META-INF/*.kotlin_module for kotlinc
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"   # (KMP umbrella AARs have no classes.jar)
  done
done
for aar in "$target"/aars/test/*.aar; do
  unzip -p "$aar" classes.jar > "$work/test-classes.jar" && unzip -qo "$work/test-classes.jar" -d "$target/test-classes"
done
rm -f "$work/test-classes.jar"

# 2. resource fix-ups for aapt 10 + API 29 framework (each is a no-op where not needed)
res_args=()
packages=()
for d in "$work"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # R classes: only for libraries whose compiled code reads <their package>.R
  if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    packages+=("$pkg")
  fi
  [ -d "$d/res" ] || continue
  # folders for API 30+ (values-v31, color-v31 ...) use framework resources API 29 lacks;
  # Robolectric (SDK 35) then falls back to the unqualified resources
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
       -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  res_args+=(-S "$d/res")
done

values=$(find "$work" -path '*/res/values*' -name '*.xml')
if [ -n "$values" ]; then
  # <id name="x"/> (aapt2 only)            -> <item type="id" name="x"/>
  # <attr format=".." name="android:x"/>   -> <attr name="android:x"/>  (aapt 10: "already defined")
  # <dimen name="x">30%</dimen> (aapt 10: "Fraction types not allowed") -> <item type="dimen" format="fraction">
  # <attr name="android:lStar"/> (API 31)  -> removed; R field aliased below
  sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
            -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
            -e '/<attr name="android:lStar"[[:space:]]*\/>/d' $values
  # forward references to ids a layout declares further down ("@id/x" before "@+id/x"): aapt2
  # accepts them, aapt 10 fails with "No resource found": make every reference a declaration
  { grep -rlZ --include='*.xml' --exclude-dir='values*' '"@id/' "$work" || true; } |
    xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  # <macro name="m">value</macro> (aapt2 only, material >= 1.8): inline every @macro/m, drop definitions
  perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' $values > "$work/macros.tsv"
  if [ -s "$work/macros.tsv" ]; then
    { grep -rlZ --include='*.xml' '@macro/' "$work" || true; } | xargs -0 -r perl -i -pe '
      BEGIN { open my $h, "<", shift @ARGV or die; while (<$h>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
      s{\@macro/(\w+)(?=[<"\s])}{exists $m{$1} ? $m{$1} : die "undefined macro $1 in $ARGV\n"}ge' "$work/macros.tsv"
    sed -i '/<macro name=/d' $values
  fi
fi

# 3. compile resources: app res first (highest priority), then the libraries
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$apk" --extra-packages "$extra"

# aapt writes a javadoc block per field (~1.4M lines for 27 R classes): drop them, kotlinc and
# javac then parse ~5x less
find "$gen" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\n##gs' {} +

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to the
# library's own lStar attribute (an android:lStar in a color XML is then ignored)
{ grep -rl 'ColorStateListItem_lStar' "$gen" || true; } | while read -r r; do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i -E 's#^([[:space:]]*public static final int )ColorStateListItem_lStar( = .*)$#&\n\1ColorStateListItem_android_lStar\2#' "$r"
done

# 4. tell Robolectric where the binary resources are
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
EOF
mkdir -p "$(dirname "$stampfile")" && echo "$stamp" > "$stampfile"
echo "android-resources.sh: $((${#res_args[@]} / 2)) AAR res folders, R for $app_pkg + ${#packages[@]} libraries -> $apk"
