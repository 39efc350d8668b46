#!/bin/bash
# Unpacks the aar dependencies into the build and makes R and the resource table with aapt (README: build).
set -e
base=$1
t=$base/target
mkdir -p "$t/classes/com/android/tools" "$t/test-classes" "$t/generated-sources/r"
res=""
for a in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  case "$(basename "$a")" in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  case "$(basename "$a")" in jiaozivideoplayer-*) res="-S $d/res" ;; esac
done
aapt package -f -m -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" $res \
  --auto-add-overlay --extra-packages cn.jzvd -I /usr/share/android-framework-res/framework-res.apk -F "$t/classes/resources.ap_"
# the certificate that the back-end stand-in speaks TLS with, and a trust store that holds it
tls=$t/stub-tls
if [ ! -f "$tls/trust.jks" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext SAN=dns:www.examserver.example \
    -keystore "$tls/server.jks" -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$tls/server.jks" -storepass changeit -file "$tls/stub.cer"
  keytool -importcert -noprompt -alias stub -file "$tls/stub.cer" -keystore "$tls/trust.jks" -storepass changeit
fi
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/classes/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.valletro.zgh
PROPS
