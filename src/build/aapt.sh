#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin's
# copy-dependencies put the AAR files in target/aar-files/ (main) and target/aar-files-test/.
#   $1 = project basedir, $2 = build dir (target), $3 = framework-res.apk used as aapt -I
# - unzips each AAR to target/aar/<groupId.artifactId>/ (test AARs: target/aar-test/)
# - puts each AAR's classes.jar (and libs/*.jar) contents into target/classes
#   (test AARs: target/test-classes)
# - runs aapt over src/main/res + every main AAR's res, writing R.java for the app and for
#   every AAR package that has resources, and the resource apk target/resources.ap_
set -euo pipefail
BASE="$1"; OUT="$2"; FRAMEWORK="$3"
GEN="$OUT/generated-sources/r"

# unpack_aars <dir with .aar files> <unzip-to dir> <classes dir>
unpack_aars() {
  local src="$1" dst="$2" classes="$3" f d j
  rm -rf "$dst"; mkdir -p "$dst" "$classes"
  for f in "$src"/*.aar; do
    if [ ! -f "$f" ]; then continue; fi
    d="$dst/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done
}
unpack_aars "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
unpack_aars "$OUT/aar-files-test" "$OUT/aar-test" "$OUT/test-classes"

res_args=()
pkgs=()
for d in $(find "$OUT/aar" -mindepth 1 -maxdepth 1 -type d | sort); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

mkdir -p "$GEN"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml"
     -S "$BASE/src/main/res" "${res_args[@]}"
     "${assets[@]}"
     -I "$FRAMEWORK"
     -J "$GEN"
     --extra-packages "$extra"
     -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"
