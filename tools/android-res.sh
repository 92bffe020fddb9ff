#!/usr/bin/env bash
# Android resource step for a Maven (no Gradle, no SDK) build, run by exec-maven-plugin in
# generate-sources.  Needs Debian's `aapt` and `android-framework-res` (and unzip).
#
#   android-res.sh BASEDIR BUILDDIR APP_PACKAGE EXTRA_PACKAGES NO_R_PACKAGES JETIFIER_CLASSPATH
#
# Input : BUILDDIR/android/aars-{main,test}.txt (dependency:build-classpath of type aar),
#         BUILDDIR/android/apklibs.txt (type apklib: sources + res, no compiled classes)
# Output: BUILDDIR/classes|test-classes  <- classes.jar + libs/*.jar of every AAR
#         BUILDDIR/generated-sources/apklib <- apklib sources, android.support -> androidx
#         BUILDDIR/generated-sources/r   <- R.java for APP_PACKAGE, EXTRA_PACKAGES, every AAR package
#         BUILDDIR/android/resources.ap_ <- compiled resources + binary manifest (for Robolectric)
#         BUILDDIR/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
trap 'echo "android-res.sh: failed (line $LINENO): $BASH_COMMAND" >&2' ERR

BASE=$1 OUT=$2 PKG=$3 EXTRA=${4:-} NOR=${5:-} JETIFIER_CP=${6:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
STUB_RES=$BASE/stubs/res
ASSETS=$BASE/src/main/assets
W=$OUT/android
LISTS=("$W/aars-main.txt" "$W/aars-test.txt")
GEN=$OUT/generated-sources/r
APK=$W/resources.ap_

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v aapt  >/dev/null || die "aapt not found (apt-get install aapt android-framework-res)"
command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
[ -f "$FRAMEWORK" ] || die "$FRAMEWORK missing (apt-get install android-framework-res)"
[ -f "$MANIFEST" ]  || die "$MANIFEST missing"
for f in "${LISTS[@]}"; do [ -f "$f" ] || die "$f missing (maven-dependency-plugin list-*-aars did not run)"; done

mkdir -p "$W/aar" "$OUT/classes" "$OUT/test-classes"
SELF=$(md5sum "$0" "$BASE/tools/Jetify.java" | md5sum | cut -c1-12)   # edits here redo the unpacking

# ---- 1. unpack each AAR (once), jetify those still on android.support, adapt res for aapt 1
AAR_DIRS=() AAR_SCOPES=() NEW_DIRS=() NEW_STAMPS=() JETIFY_ARGS=()
for scope in main test; do
  for path in $(tr ':' ' ' < "$W/aars-$scope.txt"); do
    name=$(basename "$path" .aar)-$(echo "$path" | md5sum | cut -c1-6)
    d=$W/aar/$name
    stamp="$path $(stat -c %Y "$path") $SELF"
    if [ "$(cat "$d/.stamp" 2>/dev/null)" != "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$path" -d "$d"
      refs=$( { for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -p "$j"; fi; done; } \
              | grep -aoE 'android/support/|androidx/' | sort -u | tr '\n' ' ' || true)
      if [ "$refs" = "android/support/ " ]; then        # pre-AndroidX library: needs Jetifier
        mkdir -p "$W/jetified"; JETIFY_ARGS+=("$path" "$W/jetified/$name.aar")
      fi
      NEW_DIRS+=("$d"); NEW_STAMPS+=("$stamp")
    fi
    AAR_DIRS+=("$d"); AAR_SCOPES+=("$scope")
  done
done

if [ ${#JETIFY_ARGS[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || die "jetifier class path not given"
  echo "android-res.sh: jetifying $((${#JETIFY_ARGS[@]} / 2)) AAR(s)"
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${JETIFY_ARGS[@]}"
  for ((i = 1; i < ${#JETIFY_ARGS[@]}; i += 2)); do
    j=${JETIFY_ARGS[$i]}; d=$W/aar/$(basename "$j" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$j" -d "$d"
  done
fi

for i in "${!NEW_DIRS[@]}"; do
  d=${NEW_DIRS[$i]}
  if [ -d "$d/res" ]; then
    # aapt2-era AAR resources -> something aapt 1 accepts (RoundedImageView declares one
    # styleable attr with no format, which aapt 1 refuses)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
      -e 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  echo "${NEW_STAMPS[$i]}" > "$d/.stamp"
done

# ---- 1b. apklibs: sources (moved to androidx) are compiled with the app, res go to aapt
APKLIB_DIRS=()
for path in $(tr ':' ' ' < "$W/apklibs.txt" 2>/dev/null); do
  d=$W/apklib/$(basename "$path" .apklib)
  stamp="$path $(stat -c %Y "$path") $SELF"
  if [ "$(cat "$d/.stamp" 2>/dev/null)" != "$stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$path" -d "$d"
    find "$d/src" -name '*.java' -exec sed -i -E \
      -e 's#android\.support\.v4\.view\.(ViewPager|PagerAdapter)\b#androidx.viewpager.widget.\1#g' \
      -e 's#android\.support\.v4\.view\.#androidx.core.view.#g' {} +
    echo "$stamp" > "$d/.stamp"
  fi
  mkdir -p "$OUT/generated-sources/apklib"; cp -r "$d/src/." "$OUT/generated-sources/apklib/"
  # ViewPagerIndicator's IcsLinearLayout narrows a protected LinearLayout method of newer
  # platforms and can't compile; the app uses none of the indicators built on it
  rm -f "$OUT"/generated-sources/apklib/com/viewpagerindicator/{IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java
  APKLIB_DIRS+=("$d")
done

# ---- 2. AAR classes onto the class path: unpack into target/classes (test scope: test-classes)
sig=$( (cat "${LISTS[@]}"; echo "$SELF") | md5sum | cut -d' ' -f1)
for dest in classes test-classes; do
  [ "$(cat "$OUT/$dest/.aar-classes" 2>/dev/null)" = "$sig" ] && continue
  for i in "${!AAR_DIRS[@]}"; do
    d=${AAR_DIRS[$i]}
    if [ "${AAR_SCOPES[$i]}" = test ]; then [ $dest = test-classes ] || continue
    else [ $dest = classes ] || continue; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$OUT/$dest"
    done
  done
  # nothing that would make the class-path directory look modular, signed or multi-release
  rm -rf "$OUT/$dest/module-info.class" "$OUT/$dest/META-INF/versions" "$OUT/$dest/META-INF/MANIFEST.MF" \
         "$OUT/$dest"/META-INF/*.SF "$OUT/$dest"/META-INF/*.RSA "$OUT/$dest"/META-INF/*.DSA
  echo "$sig" > "$OUT/$dest/.aar-classes"
done

# ---- 3. aapt: R.java for every package + resources APK ------------------------------------
SARGS=() PKGS=":$EXTRA:"
[ -d "$RES" ] && SARGS+=(-S "$RES")                 # app first: it wins over libraries
[ -d "$STUB_RES" ] && SARGS+=(-S "$STUB_RES")       # then the stand-ins' own resources
for d in "${APKLIB_DIRS[@]}"; do
  [ -d "$d/res" ] && SARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS$p:"
done
for i in "${!AAR_DIRS[@]}"; do
  d=${AAR_DIRS[$i]}
  if [ "${AAR_SCOPES[$i]}" = test ]; then
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && echo "android-res.sh: warning: test-scope AAR with resources ignored: $d" >&2
    continue
  fi
  [ -d "$d/res" ] && SARGS+=(-S "$d/res")
  # a library whose R.txt is empty never references its R class
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS$p:"
  fi
done
for p in $PKG ${NOR//:/ }; do PKGS=${PKGS//:$p:/:}; done   # no R for the app pkg (done by -J) or hand-written ones
PKGS=$(echo "$PKGS" | tr ':' '\n' | awk 'NF && !seen[$0]++' | paste -sd: -)

insig=$( { cat "${LISTS[@]}"; echo "$SELF $PKG $EXTRA $NOR $FRAMEWORK"
           for f in "$MANIFEST" "$RES" "$STUB_RES" "$ASSETS"; do if [ -e "$f" ]; then find "$f" -printf '%p %s %T@\n'; fi; done | sort
         } | md5sum | cut -c1-32)
if [ ! -f "$APK" ] || [ ! -d "$GEN" ] || [ "$(cat "$W/inputs.sig" 2>/dev/null)" != "$insig" ]; then
  rm -rf "$GEN" "$W/inputs.sig"; mkdir -p "$GEN"
  AARGS=(); [ -d "$ASSETS" ] && AARGS=(-A "$ASSETS")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK" "${SARGS[@]}" "${AARGS[@]}" \
    -J "$GEN" --custom-package "$PKG" --extra-packages "$PKGS" \
    --output-text-symbols "$W" -F "$APK.tmp"
  mv -f "$APK.tmp" "$APK"
  echo "$insig" > "$W/inputs.sig"
  echo "android-res.sh: aapt ok: $(find "$GEN" -name R.java | wc -l) R classes, $APK"
fi

# ---- 4. tell Robolectric where the resources are (read from the test class path) ----------
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$PKG
EOF
