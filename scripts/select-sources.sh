#!/usr/bin/env bash
# Links src/main/java and stubs/src/main/java into target/generated-sources/app, less the files
# named in build/excluded-sources.txt (first-commit files not yet in the build).
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$root/target/generated-sources/app"
rm -rf "$out"; mkdir -p "$out"
list="$root/build/excluded-sources.txt"
declare -A skip=()
if [ -f "$list" ]; then
  while IFS= read -r line; do
    line="${line%%#*}"; line="${line//[[:space:]]/}"
    [ -n "$line" ] && skip["$line"]=1
  done < "$list"
fi
for base in src/main/java stubs/src/main/java; do
  [ -d "$root/$base" ] || continue
  (cd "$root" && find "$base" -type f \( -name '*.java' -o -name '*.kt' \)) | while IFS= read -r f; do
    [ -n "${skip[$f]:-}" ] && continue
    rel="${f#$base/}"
    mkdir -p "$out/$(dirname "$rel")"
    ln -s "$root/$f" "$out/$rel"
  done
done
