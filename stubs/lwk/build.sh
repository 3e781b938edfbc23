#!/usr/bin/env bash
# Builds the stand-in native library liblwk.so from the C files beside this script.
# The checksum functions are generated from the uniffi_lwk_checksum_* names that UniffiLib.kt
# declares, so the list is not kept twice.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
mkdir -p "$out"
grep -o 'fun uniffi_lwk_checksum_[a-z0-9_]*' "$here/../../src/main/java/lwk/UniffiLib.kt" \
    | sed 's/^fun \(.*\)$/CHECKSUM(\1)/' > "$out/checksums.inc"
sed 's/.*/"&",/' "$here/english.txt" > "$out/english.inc"
gcc -std=gnu11 -O1 -Wall -Wno-deprecated-declarations -fPIC -fvisibility=hidden -shared -I"$out" -I"$here" -o "$out/liblwk.so" "$here"/*.c -lcrypto
