#!/usr/bin/env bash
# Copies src/main/java to target/src, the source root Maven compiles, leaving out the files
# listed in build/pending-sources.txt (paths under src/main/java that don't compile yet).
# ALL_SOURCES=1 in the environment copies them all (to see every compile error).
# usage: prepare-sources.sh <basedir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT/src"; mkdir -p "$OUT/src"
cp -r "$BASE/src/main/java/." "$OUT/src/"
PENDING=$BASE/build/pending-sources.txt
[ -f "$PENDING" ] && [ -z "${ALL_SOURCES:-}" ] && (cd "$OUT/src" && grep -v '^\s*\(#\|$\)' "$PENDING" | xargs -r rm -f)
echo "prepare-sources: $(find "$OUT/src" -type f | wc -l) source files"
