#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the aar libraries that Maven copied to target/aars
# (their classes go into target/classes), runs aapt over the app's and the libraries' resources to make R and
# target/resources.ap_, and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
	dir=$target/aar/$(basename "$aar" .aar)
	rm -rf "$dir" && mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
	-S src/main/res "${res_args[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.zenlebex.injast
PROPS
