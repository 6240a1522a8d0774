# Build step run by Maven (exec-maven-plugin): unpacks the AARs copied into target/aar, puts their
# classes on the class path (androidx.test's on the test class path only), and has Debian's aapt
# make R and the resource APK that Robolectric reads.
set -e
t=target res=() pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  case $a in
    */androidx.test.*) c=$t/test-classes ;;
    *) c=$t/classes
       [ -d $d/res ] && res+=(-S $d/res)
       pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)) ;;
  esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $c; done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pk[*]}") -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
