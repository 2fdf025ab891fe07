#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its res/ and manifest stay in target/aar/<name>
# for aapt, its classes (classes.jar and libs/*.jar) go into this module's jar, with the plain jars
# that Maven copied to target/jars.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$name"
  for jar in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
  done
done
for jar in jars/*.jar; do unzip -q -o "$jar" -d classes; done
