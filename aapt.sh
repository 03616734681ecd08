#!/bin/bash
# Unpacks each AAR's classes into target/classes and builds R and resources.ap_ with aapt
# (R for the app's package, for com.obrenia.ilauncherteam and for each library's package).
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  case $d in */androidx.*) ;; *) [ -d $d/res ] && res+=(-S $d/res);; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
pk+=(com.obrenia.ilauncherteam)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pk[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.phonexi.launcher.ios13.ilauncher
P
# The stand-in theme pack (stubs/theme/), another app's package that tests install beside the launcher.
aapt package -f -M stubs/theme/AndroidManifest.xml -S stubs/theme/res -I /usr/share/android-framework-res/framework-res.apk -F target/theme.apk
