#!/usr/bin/env bash
# Build step run by pom.xml: puts the unpacked AARs' classes into target/classes, makes R and the
# resource package with aapt, and writes what Robolectric and the API stand-in read.
# Usage: resources.sh AAR_DIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
aars=$1; target=$2; framework=$3
classes=$target/classes
mkdir -p "$classes/com/android/tools" "$target/generated-sources/r"
res_dirs=(-S src/main/res); packages=()
for file in "$aars"/*.aar; do
  aar=${file%.aar}/
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"
    # aapt 10 predates the <id> tag of later libraries' values
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +; }
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res_dirs+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.ellenor.clear.onekey
PROPS
# The API stand-in: its host name resolves to this machine only, through the JVM's hosts file,
# and its self-signed certificate is the one trusted store.
echo "127.0.0.1 app-api.onekey.test localhost" > "$target/hosts"
[ -f "$target/api.jks" ] || keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=app-api.onekey.test -ext SAN=dns:app-api.onekey.test -keystore "$target/api.jks" \
  -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
