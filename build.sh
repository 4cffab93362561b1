#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aar (their classes
# into target/classes), links the app's resources with Debian's aapt into R and
# target/resources.ap_, and writes the config that Robolectric reads from the test class path.
set -e
cd "$(dirname "$0")"
t=target
for a in $t/aar/*.aar; do
  d=${a%.aar}
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  case $d in */androidx.*) ;; *) [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' ;; esac
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $t/aar/com.android.support.appcompat-v7/res -S $t/aar/com.android.support.coordinatorlayout/res \
  -S $t/aar/com.android.support.support-compat/res -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.v7.appcompat
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norsaro.lostnfound\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
