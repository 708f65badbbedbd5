#!/bin/bash
# Link app res + every AAR's res with Debian's aapt (v1): writes R.java for the app
# package and for each AAR package (--extra-packages, same ids), the binary resource
# apk target/resources.ap_ and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2; fwres=$3
aars=$target/aars; gen=$target/generated-sources/r; out=$target/aapt
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out/res" "$target/test-classes/com/android/tools"
pkgs=(); resargs=()
# every unpacked AAR that carries resources
while IFS= read -r m; do
  d=$(dirname "$m")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs hold AGP-normalised values (e.g. <id name="x"/>) that aapt v1 rejects: copy and rewrite
    r=$out/res/$p; mkdir -p "$r"; cp -r "$d/res/." "$r/"
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    # a layout that only an API 30+ dir holds (Glance's API 33 layouts) moves to the unversioned
    # dir first: the library's classes name every layout it has, so its R must hold them all
    for v in $(find "$r" -maxdepth 1 -type d -regex '.*/layout-v\(3[0-9]\|[4-9][0-9]\)'); do
      for f in "$v"/*.xml; do [ -e "$r/layout/${f##*/}" ] || mv "$f" "$r/layout/"; done
    done
    # framework-res is API 29: drop resource dirs for API 30 and later; and aapt v1 wants an id
    # declared before an @id/ use in another file, so layouts declare each one they name
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    # aapt v1 also rejects an attribute named twice in one declare-styleable (constraintlayout)
    find "$r" -path '*/values*' -name '*.xml' -exec python3 "$(dirname "$0")/dedupe-styleable.py" {} +
    resargs+=(-S "$r"); pkgs+=("$p")
  elif [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$p")
  fi
done < <(while read -r d; do [ -f "$d/AndroidManifest.xml" ] && echo "$d/AndroidManifest.xml"; done < "$aars/current.txt" | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's assets (print templates and other data files) go into the resource apk too
assets=$out/assets; assetargs=()
if [ -d "$base/src/main/assets" ]; then assets=$base/src/main/assets; assetargs=(-A "$assets"); fi
# framework-res.apk is Android 10 (API 29): attributes added later (android:lStar, ...) are
# unknown to it. Drop each one aapt names from the copied AAR res and try again.
stripped=()
for try in $(seq 1 30); do
  if aapt package -f --auto-add-overlay --no-version-vectors \
      -M "$base/src/main/AndroidManifest.xml" \
      -S "$base/src/main/res" "${resargs[@]}" \
      -I "$fwres" "${assetargs[@]}" \
      --extra-packages "$extra" \
      -m -J "$gen" \
      -F "$target/resources.ap_" >"$out/aapt.log" 2>&1; then break; fi
  bad=$( { set +o pipefail; grep -oE "unable to find attribute android:[A-Za-z_]+" "$out/aapt.log" | sed 's/.*android://';
           grep -oE "No resource identifier found for attribute '[A-Za-z_]+' in package 'android'" "$out/aapt.log" | cut -d"'" -f2;
           grep -oE "No resource found that matches the given name: attr 'android:[A-Za-z_]+'" "$out/aapt.log" | sed "s/.*android://; s/'//";
           grep -oE "Error retrieving parent for item: No resource found that matches the given name '@?android:[^']+'" "$out/aapt.log" | sed "s/.*android://; s/'//"; } | sort -u || true)
  if [ -z "$bad" ] || [ "$try" = 30 ]; then grep -iE 'error' "$out/aapt.log" | head -40; exit 1; fi
  for x in $bad; do
    stripped+=("$x")
    grep -rlE "android:$x\b" "$out/res" | xargs -r sed -i -E \
      -e "/<attr name=\"android:$x\"[^>]*\/>/d" \
      -e "/<item name=\"android:$x\">[^<]*<\/item>/d" \
      -e "s#[[:space:]]android:$x=\"[^\"]*\"##g"
  done
done
[ ${#stripped[@]} -eq 0 ] || echo "aapt: stripped framework attributes newer than framework-res: ${stripped[*]}"
# androidx.core's colour state list inflater reads ColorStateListItem_android_lStar, which the
# stripped android:lStar no longer gives: point it at the library's own lStar attribute
if [[ " ${stripped[*]} " == *" lStar "* ]]; then
  grep -rl --include=R.java 'int ColorStateListItem_lStar' "$gen" | xargs -r sed -i -E \
    's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'
fi
grep -v '^\s*$' "$out/aapt.log" | head -5 || true
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
echo "aapt: linked $(( ${#resargs[@]} / 2 )) AAR res dirs, R for ${#pkgs[@]} AAR packages"
