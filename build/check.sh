#!/usr/bin/env bash
# Developer check: runs aapt, then compiles every main source (src/main/java, stubs/sdk, R) with
# javac into a temporary folder, leaving out what the pom excludes, and prints what fails.
cd "$(dirname "$0")/.."
bash build/aapt.sh 2>&1 | grep -v '^$' | head -50
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
out=$(mktemp -d)
find src/main/java stubs/sdk target/generated-sources/aapt -name '*.java' 2>/dev/null | grep -v ChargeDetailActivity_ViewBinding > $out/files
javac -proc:none -encoding UTF-8 --release 8 -nowarn -Xmaxerrs 100000 -d $out/c \
  -cp "target/classes:$(cat target/cp.txt)" @$out/files 2>&1 | grep -v '^Note:'
rm -rf $out
