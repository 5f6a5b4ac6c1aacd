#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#
#  1. unpacks every AAR listed in target/aar/main.txt / target/aar/test.txt
#     (written by dependency:build-classpath, in Maven's resolution order);
#  2. puts each main AAR's classes.jar (+ libs/*.jar) into target/classes and each
#     test-only AAR's classes into target/test-classes (Maven never puts an .aar on a class path);
#  3. runs Debian's aapt over src/main/res (+ src/main/assets) + every AAR's res/ (+ assets/) and writes
#       target/generated-sources/r/**/R.java  (app R + one R per library package the AAR code uses)
#       target/android/resources.ap_          (resources.arsc + compiled res + manifest, for Robolectric)
#  4. runs protoc over src/main/proto/*.proto into the same generated source folder.
#
# usage: android-prepare.sh <basedir> <build-dir> <framework-res.apk>
set -euo pipefail

BASE=$1
OUT=$2
FRAMEWORK=$3
MANIFEST="$BASE/src/main/AndroidManifest.xml"

for tool in aapt unzip protoc; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip protobuf-compiler" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

GEN="$OUT/generated-sources/r"
rm -rf "$OUT/aar/main" "$OUT/aar/test" "$GEN"
mkdir -p "$OUT/aar/main" "$OUT/aar/test" "$GEN" "$OUT/android" "$OUT/classes" "$OUT/test-classes"

# unpack_aars <list file> <unpack root> <class output dir>
# The list file is one line of absolute .aar paths separated by ':' (Maven's resolution order).
# Sets UNPACKED to the unpacked AAR dirs, in that order.
unpack_aars() {
  local list=$1 root=$2 classes=$3 n=0 aar dir jar
  local -a aars=()
  UNPACKED=()
  [ -s "$list" ] && IFS=: read -r -a aars < "$list" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    # numbered dirs: android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
    dir="$root/$(printf '%03d' "$n")-$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    UNPACKED+=("$dir")
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}

unpack_aars "$OUT/aar/test.txt" "$OUT/aar/test" "$OUT/test-classes"
unpack_aars "$OUT/aar/main.txt" "$OUT/aar/main" "$OUT/classes"
main_aars=("${UNPACKED[@]}")

non_empty() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }

# -S order is priority order (first one wins, the rest are overlays): the app, then the AARs.
# Same for -A (assets).
res_args=(-S "$BASE/src/main/res")
if non_empty "$BASE/src/main/assets"; then res_args+=(-A "$BASE/src/main/assets"); fi
for dir in "${main_aars[@]}"; do
  if non_empty "$dir/res"; then res_args+=(-S "$dir/res"); fi
  if non_empty "$dir/assets"; then res_args+=(-A "$dir/assets"); fi
done

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(manifest_package "$MANIFEST")

# Every AAR package whose R class is used needs its own R (same ids as the app's R):
# used = named in any AAR's bytecode (android/support/design/R$styleable ...) or in the app's sources
# (e.g. android.support.design.R.id.snackbar_text).
all_classes="$OUT/aar/main-classes.bin"
: > "$all_classes"
for dir in "${main_aars[@]}"; do
  if [ -f "$dir/classes.jar" ]; then unzip -p "$dir/classes.jar" '*.class' >> "$all_classes" || true; fi
done
packages=()
for dir in "${main_aars[@]}"; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  if LC_ALL=C grep -a -q -F "${pkg//.//}/R\$" "$all_classes" \
     || { [ -d "$BASE/src/main/java" ] && grep -rqE "\b${pkg//./\\.}\.R\b" "$BASE/src/main/java"; }; then
    packages+=("$pkg")
  fi
done
rm -f "$all_classes"
# R classes of the app's own SDK package and of the libraries that stand in stubs/ share the app's resources
packages+=(com.norvira.newspeciessdk com.just.agentweb com.scwang.smartrefresh.layout com.scwang.smartrefresh.header)
extra=$(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u | paste -sd: -)

set -x
aapt package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/android/resources.ap_"

protoc --proto_path="$BASE/src/main/proto" --java_out="$GEN" "$BASE"/src/main/proto/*.proto
