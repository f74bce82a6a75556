#!/usr/bin/env bash
# Unpack AAR dependencies; compile and link Android resources with aapt2 (Debian package "aapt" ships
# /usr/bin/aapt2 2.19, from Android 10) against framework-res.apk (Debian package android-framework-res, API 29).
#
# Inputs (environment, set by exec-maven-plugin in pom.xml):
#   AAPT2           aapt2 executable                     FRAMEWORK_RES  framework-res.apk to link against (-I)
#   BUILD_DIR       ${project.build.directory}           MANIFEST       the app's AndroidManifest.xml
#   RES_DIR         the app's res/                       ASSETS_DIR     the app's assets/ (may be absent)
#   EXTRA_PACKAGES  ':'-separated own packages that also get an R class (same ids as the app's)
#   FIXED_R         optional ':'-separated committed R.java files with literal ids -> aapt2 --stable-ids file
#                   + check after linking
#   FRAMEWORK_STUB  full (default): a second -I "android" package with the API 30+ public framework resources
#                     of ANDROID_ALL_JAR (exact ids, FrameworkStub.java); AAR -v30+ folders are kept
#                   lstar: a one-attr stub (android:lStar = 0x01010647, which androidx.core >= 1.6 needs);
#                     AAR res folders with -v30 and above are dropped at unpack
#   ANDROID_ALL_JAR the android-all jar (only for FRAMEWORK_STUB=full)
#   $BUILD_DIR/android/aars-main.txt, aars-all.txt  (maven-dependency-plugin:build-classpath, AAR paths in
#                   dependency order; main = compile+runtime scope, all = incl. test scope)
# Outputs:
#   $BUILD_DIR/classes, $BUILD_DIR/test-classes   classes.jar (+ libs/*.jar) of main / test-only AARs, unzipped
#   $BUILD_DIR/generated-sources/r                R.java: app package + EXTRA_PACKAGES (aapt2 --java, full R),
#                                                 every AAR package with an R.txt (LibraryR.java)
#   $BUILD_DIR/resources.ap_                      binary AndroidManifest.xml + resources.arsc + res/ + assets/
#   $BUILD_DIR/android/R.txt                      text symbols ; aapt2-link-command.txt: the exact link command
#   $BUILD_DIR/android/stable-ids.txt             the pins from FIXED_R ; emitted-ids.txt: every id (--emit-ids)
set -euo pipefail
: "${AAPT2:=aapt2}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}" "${FRAMEWORK_STUB:=full}"
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }
case "$FRAMEWORK_STUB" in full|lstar) ;; *) echo "FRAMEWORK_STUB must be full or lstar" >&2; exit 1;; esac
tools="$(cd "$(dirname "$0")" && pwd)"
t0=$(date +%s%N); ms() { echo $(( ($(date +%s%N) - t0) / 1000000 )); }

A="$BUILD_DIR/android"; mkdir -p "$A/aars" "$A/flat" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

# helper programs (tools/*.java), compiled once into target/android/tools
tc="$A/tools"
if [ ! -f "$tc/.built" ] || [ -n "$(find "$tools" -name '*.java' -newer "$tc/.built" | head -1)" ]; then
  rm -rf "$tc"; mkdir -p "$tc"; javac -d "$tc" "$tools"/*.java && touch "$tc/.built"
fi
tool() { java -cp "$tc" "$@"; }
# (build-classpath writes no final newline: add one, or `read` would drop the last AAR)
{ tr ':' '\n' < "$A/aars-main.txt"; echo; } | sed '/^$/d' > "$A/aars-main.lst"
{ tr ':' '\n' < "$A/aars-all.txt"; echo; }  | sed '/^$/d' > "$A/aars-all.lst"

# ---- 1. unpack AARs (all of them again whenever the set changed: macros are shared across AARs) ----
stamp="$A/aars/.stamp"
{ cat "$A/aars-all.lst"; echo "FRAMEWORK_STUB=$FRAMEWORK_STUB"; } > "$A/aars.key"
if [ ! -f "$stamp" ] || ! cmp -s "$A/aars.key" "$stamp" \
   || [ -n "$(xargs -r -d '\n' -a "$A/aars-all.lst" find 2>/dev/null -newer "$stamp" | head -1)" ]; then
  rm -rf "$A/aars" "$A/flat"; mkdir -p "$A/aars" "$A/flat"; fresh=1
  # remove the classes unzipped from the previous AAR set (no stale library classes after an upgrade)
  for d in classes test-classes; do
    [ -f "$A/extracted-$d.lst" ] && (cd "$BUILD_DIR/$d" && xargs -r -d '\n' rm -f < "$A/extracted-$d.lst")
    rm -f "$A/extracted-$d.lst"
  done
else
  fresh=0
fi

unpack() {  # $1 = aar, $2 = dir that receives its classes ; prints the unpack dir
  local aar="$1" out="$2" name dir
  # unique name <last groupId segment>.<artifact>-<version>  (androidx.core:core vs androidx.test:core)
  name="$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)"
  dir="$A/aars/$name"
  if [ "$fresh" = 1 ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>&1 \
        | { grep -v 'excluded filename not matched' || true; }
      unzip -Z1 "$jar" | grep -v '/$' >> "$A/extracted-$(basename "$out").lst" || true
    done
    # lstar mode: no stub for API 30+ framework resources, so drop the folders that need them (-v30 and above)
    if [ "$FRAMEWORK_STUB" = lstar ] && [ -d "$dir/res" ]; then
      find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\|[1-9][0-9][0-9]\)' -exec rm -rf {} +
    fi
  fi
  echo "$dir"
}

aar_res=(); aar_flat=(); lib_r=()
while read -r aar; do
  dir="$(unpack "$aar" "$BUILD_DIR/classes")"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aar_res+=("$dir/res"); aar_flat+=("$A/flat/$(basename "$dir").zip")
  fi
  # the AAR's code references <its package>.R whenever it ships a non-empty R.txt
  if [ -s "$dir/R.txt" ]; then
    pkg="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && lib_r+=("$pkg=$dir/R.txt")
  fi
done < "$A/aars-main.lst"
# test-only AARs (androidx.test:core/monitor/ext-junit, ...): classes only, into test-classes
{ grep -vxF -f "$A/aars-main.lst" "$A/aars-all.lst" || true; } | while read -r aar; do
  unpack "$aar" "$BUILD_DIR/test-classes" >/dev/null
done

# classes of an earlier build go (no stale class of a file now on the out-list): only what the AARs put there stays
for d in classes test-classes; do
  comm -23 <(cd "$BUILD_DIR/$d" && find . -type f | sed 's|^\./||' | sort) <(sort -u "$A/extracted-$d.lst" 2>/dev/null) \
    | (cd "$BUILD_DIR/$d" && xargs -r -d '\n' rm -f)
done

# ---- 2. AAR res: expand <macro>s (the one thing aapt2 2.19 rejects), then aapt2 compile each AAR ----
if [ "$fresh" = 1 ]; then
  echo "[android-resources] AARs unpacked after $(ms) ms"
  [ ${#aar_res[@]} -gt 0 ] && tool AarResFix "$A/macros.txt" "${aar_res[@]}"
  echo "[android-resources] macros expanded after $(ms) ms"
  # one `aapt2 compile --dir` per AAR, 4 at a time; each writes a zip of .flat files
  for i in "${!aar_res[@]}"; do printf '%s\0%s\0' "${aar_res[$i]}" "${aar_flat[$i]}"; done \
    | xargs -0 -r -n 2 -P 4 sh -c '"$0" compile --dir "$1" -o "$2"' "$AAPT2"
  cp "$A/aars.key" "$stamp"
fi
echo "[android-resources] AARs unpacked and compiled after $(ms) ms (fresh: $fresh, ${#aar_flat[@]} res folders)"

# ---- 3. the framework stub: a second "android" package (-I) for framework resources newer than API 29 ----
stub="$A/framework-stub-$FRAMEWORK_STUB.apk"
if [ ! -f "$stub" ]; then
  s="$A/framework-stub"; rm -rf "$s"; mkdir -p "$s/res/values"
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$s/AndroidManifest.xml"
  if [ "$FRAMEWORK_STUB" = full ]; then
    "$AAPT2" dump resources "$FRAMEWORK_RES" \
      | sed -n 's/^ *resource 0x[0-9a-f]* \([a-z]*\/[^ ]*\) PUBLIC$/\1/p' > "$A/framework-public.txt"
    tool FrameworkStub "$ANDROID_ALL_JAR" "$A/framework-public.txt" "$s/res" "$s/names.txt"
  else
    printf '<resources>\n  <attr name="lStar" format="float"/>\n  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n' \
      > "$s/res/values/lstar.xml"
  fi
  "$AAPT2" compile --dir "$s/res" -o "$s/res.zip"
  "$AAPT2" link -x --manifest "$s/AndroidManifest.xml" -o "$stub" "$s/res.zip"
  echo "[android-resources] framework stub ($FRAMEWORK_STUB) built after $(ms) ms"
fi

# ---- 4. the app's own res/ (aapt2 reads aapt2 syntax natively; errors point into src/main/res) ----
app_flat="$A/flat-app.zip"
if [ ! -f "$app_flat" ] || [ -n "$(find "$RES_DIR" -newer "$app_flat" | head -1)" ]; then
  rm -f "$app_flat"; "$AAPT2" compile --dir "$RES_DIR" -o "$app_flat"
  echo "[android-resources] app res compiled after $(ms) ms"
fi

# ---- 5. stable ids pinning the literal ids of a hand-written R.java ----
app_pkg="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
stable=(); IFS=: read -r -a fixed_r <<< "${FIXED_R:-}"
if [ ${#fixed_r[@]} -gt 0 ]; then
  : > "$A/stable-ids.txt"
  for r in "${fixed_r[@]}"; do
    tool FixedIds stable "$r" "$app_pkg" "$A/stable-ids.one.txt" "$RES_DIR" "${aar_res[@]}"
    cat "$A/stable-ids.one.txt" >> "$A/stable-ids.txt"
  done
  sort -u -o "$A/stable-ids.txt" "$A/stable-ids.txt"
  stable=(--stable-ids "$A/stable-ids.txt")
fi

# ---- 6. aapt2 link ----
extra="${EXTRA_PACKAGES:-}"
gen="$BUILD_DIR/generated-sources/r"
assets=(); [ -d "${ASSETS_DIR:-/nonexistent}" ] && assets=(-A "$ASSETS_DIR")
# --warn-manifest-validation: aapt2 2.19 rejects manifest elements newer than API 29 (<queries>, <property>) as
# "unexpected element"; with the flag they are warnings and kept.  (API 31+ manifest *attributes*, such as
# android:dataExtractionRules, resolve through the full framework stub.)
# -R = overlay: the last one wins (styles and styleables are merged, not replaced).  AARs in reverse Maven
# order (the flattened list starts with the direct dependencies, so they win over transitive ones; AGP would also
# let material win over its dependency appcompat, which this order does not), the app last.  As plain inputs
# instead of -R, AARs that both declare a styleable conflict ("styleable/SearchView has a conflicting value").
overlays=(); for (( i=${#aar_flat[@]}-1; i>=0; i-- )); do overlays+=(-R "${aar_flat[$i]}"); done
overlays+=(-R "$app_flat")
cmd=("$AAPT2" link -o "$BUILD_DIR/resources.ap_" --manifest "$MANIFEST"
     -I "$FRAMEWORK_RES" -I "$stub" --warn-manifest-validation --auto-add-overlay "${overlays[@]}" "${assets[@]}"
     --java "$gen" ${extra:+--extra-packages "$extra"} --output-text-symbols "$A/R.txt"
     "${stable[@]}" --emit-ids "$A/emitted-ids.txt")
printf '%q ' "${cmd[@]}" > "$A/aapt2-link-command.new"; echo >> "$A/aapt2-link-command.new"

# up to date? (same command, outputs newer than every input)
inputs=("$MANIFEST" "$app_flat" "${assets[@]:1}" "${fixed_r[@]}" "$stamp" "$stub" "$tc/.built")
if [ -f "$BUILD_DIR/resources.ap_" ] && [ -d "$gen" ] && cmp -s "$A/aapt2-link-command.new" "$A/aapt2-link-command.txt" \
   && [ -z "$(find "${inputs[@]}" -newer "$BUILD_DIR/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "[android-resources] resources.ap_ and R.java up to date"
else
  mv "$A/aapt2-link-command.new" "$A/aapt2-link-command.txt"
  rm -rf "$gen" "$BUILD_DIR/resources.ap_"; mkdir -p "$gen"   # (no stale apk after a failed run)
  echo "[android-resources] aapt2 link: ${#aar_flat[@]} AAR res folders; own R packages: $app_pkg${extra:+:$extra}"
  "${cmd[@]}"
  echo "[android-resources] aapt2 link done after $(ms) ms"
  # R classes of the AAR packages: their own R.txt symbols, the app's ids
  [ ${#lib_r[@]} -gt 0 ] && tool LibraryR "$A/R.txt" "$gen" "${lib_r[@]}"
  echo "[android-resources] LibraryR done after $(ms) ms"
  echo "[android-resources] $(find "$gen" -name R.java | wc -l) R.java files, $(du -sh "$gen" | cut -f1)"
fi

# ---- 7. the hand-written ids must match what aapt2 assigned ----
for r in "${fixed_r[@]}"; do tool FixedIds check "$r" "$A/R.txt"; done
echo "[android-resources] total $(ms) ms"
