#!/usr/bin/env bash
# Recomputes build/excluded-sources.txt: starts from every source file in the build, compiles, leaves out
# each file that the compiler reports an error in, and repeats until the rest compiles. Run it after a change
# that brings files in; it prints each round's count. Usage: bash build/refresh-excluded.sh [--keep]
# (--keep starts from the current list instead of an empty one).
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
list=build/excluded-sources.txt
head=$(sed -n '/^#/p' $list)
[ "${1:-}" = --keep ] && body=$(grep -v '^#' $list) || body=""
for i in $(seq 1 40); do
  { echo "$head"; echo "$body" | grep . | sort -u; } > $list
  if mvn -B -o -q compile > target/refresh.log 2>&1; then echo "compiles; $(echo "$body" | grep -c .) files left out"; exit 0; fi
  new=$(grep -oE 'staged-src/[^:]+\.(kt|java)' target/refresh.log | sed 's|^staged-src/||' | sort -u)
  [ -z "$new" ] && { echo "build fails outside the sources:"; tail -30 target/refresh.log; exit 1; }
  echo "round $i: $(echo "$new" | wc -l) more left out"
  body=$(printf '%s\n%s\n' "$body" "$new")
done
