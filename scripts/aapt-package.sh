#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (aapt1) during the Maven build.
# Args: AAPT FRAMEWORK_RES_APK MANIFEST APP_RES_DIR APP_ASSETS_DIR AAR_DIR EXTRA_PACKAGES(colon-separated) R_OUT_DIR APK_OUT [STUBS_DIR]
#  - the res/ of each stand-in library under STUBS_DIR/<library>/res comes right after the app's
#  - links the app's res/ first (it wins on duplicates), then every unpacked AAR's res/ (sorted, stable)
#  - writes R.java for the manifest package, for EXTRA_PACKAGES and for every AAR's package
#    (AAR classes.jar hold no R: their code reads <aar package>.R at run time)
#  - writes the resource apk (resources.arsc + binary manifest + compiled xml) that Robolectric loads
set -euo pipefail
AAPT=$1; FW=$2; MANIFEST=$3; RES=$4; ASSETS=$5; AARS=$6; EXTRA=$7; ROUT=$8; APK=$9; STUBS=${10:-}

[ -f "$FW" ] || { echo "aapt-package: $FW missing: apt-get install android-framework-res" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aapt-package: $AAPT missing: apt-get install aapt" >&2; exit 1; }

# skip when nothing changed since the last run (keeps R.java untouched -> no forced full recompile)
stamp="$(dirname "$APK")/.aapt-stamp"
sig=$(printf '%s\n' "$@" | md5sum | cut -c1-32)
if [ -f "$stamp" ] && [ -f "$APK" ] && [ -d "$ROUT" ] && [ "$(cat "$stamp")" = "$sig" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$AARS" ${STUBS:+"$STUBS"} -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "aapt-package: up to date"; exit 0
fi

res_args=(-S "$RES")
if [ -n "$STUBS" ] && [ -d "$STUBS" ]; then
  for d in $(find "$STUBS" -mindepth 2 -maxdepth 2 -type d -name res | LC_ALL=C sort); do res_args+=(-S "$d"); done
fi
nstub=${#res_args[@]}
pkgs=()
[ -n "$EXTRA" ] && IFS=: read -r -a pkgs <<<"$EXTRA"
if [ -d "$AARS" ]; then
  while IFS= read -r man; do
    d=$(dirname "$man")
    pkg=$(tr '\n' ' ' <"$man" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
    # a library whose R.txt is empty has no R class to generate
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  done < <(find "$AARS" -name AndroidManifest.xml | LC_ALL=C sort)
fi
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

# make the AARs' values digestible for aapt1 (see AarResFix.java); res dirs follow the -S order
lib_res=(); for ((i=nstub+1; i<${#res_args[@]}; i+=2)); do lib_res+=("${res_args[$i]}"); done
java "$(dirname "$0")/AarResFix.java" "$RES" "${lib_res[@]}"

# assets go into the apk: Robolectric (binary resources) reads them from there
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
for d in $(find "$AARS" -mindepth 1 -type d -name assets 2>/dev/null | LC_ALL=C sort); do asset_args+=(-A "$d"); done

rm -rf "$ROUT"; mkdir -p "$ROUT" "$(dirname "$APK")"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$ROUT" -F "$APK"
set +x
echo "$sig" > "$stamp"
