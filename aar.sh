# Unpacks the AARs; aapt makes R and target/r.apk; then the layouts' view bindings, as Gradle does.
set -e
mkdir -p target/r/com/rallalio/kazakh/databinding
for a; do
  d=target/${a##*/}
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} + && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt p -f -m -J target/r -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -F target/r.apk
for l in src/main/res/layout/fragment_*.xml; do
  b=$(basename $l .xml); n=$(echo $b | sed 's/\(^\|_\)\(.\)/\u\2/g')Binding
  ids='s/.*<\([A-Za-z]*\) android:id="@+id\/\([^"]*\)".*/'
  { echo "package com.rallalio.kazakh.databinding; import com.rallalio.kazakh.R; public final class $n {"
    echo "public static final int LAYOUT = R.layout.$b;"
    sed -n "$ids"'public final android.widget.\1 \2;/p' $l
    echo "public $n(android.view.View root) {"
    sed -n "$ids"'\2 = root.findViewById(R.id.\2);/p' $l
    echo "}}"; } > target/r/com/rallalio/kazakh/databinding/$n.java
done
