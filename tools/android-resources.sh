#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that copy-dependencies left in target/aars
# (classes into target/classes) and target/test-aars (into target/test-classes), runs aapt
# for R and the resources apk, and writes the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/unpacked
res=() packages=()
for kind in aars test-aars; do
	out=$T/classes
	[ $kind = test-aars ] && out=$T/test-classes
	for aar in $T/$kind/*.aar; do
		[ -e "$aar" ] || continue
		dir=$T/unpacked/$(basename "$aar" .aar)
		rm -rf "$dir" && mkdir -p "$dir"
		(cd "$dir" && jar xf "$OLDPWD/$aar")
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -e "$jar" ] && (cd $out && jar xf "$OLDPWD/$jar")
		done
		if [ $kind = aars ]; then
			[ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
		fi
		rm -f "$aar"
	done
done
if [ ${#packages[@]} -gt 0 ]; then
	printf '%s\n' "${packages[@]}" | sort -u | paste -sd: > $T/unpacked/packages
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(cat $T/unpacked/packages)" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.AG.win
PROPS
