#!/usr/bin/env python3
"""Rewrites the unpacked AARs' res so that Debian's aapt (API 29 framework) links them.

Idempotent; the published jars are not changed. Rules, in the order aapt met them:
1. <macro> elements are expanded where @macro/x is used, then dropped.
2. <id name="x"/> becomes <item type="id" name="x"/>.
3. android: attrs inside <declare-styleable> lose format=, and a repeated attr in one styleable is dropped.
4. "@id/ becomes "@+id/ outside values.
5. a fraction <dimen> becomes <item type="dimen">.
6. android:lStar="..." attributes are removed.
7. @android:color/system_* becomes a plain grey.
8. the styleable attr android:lStar becomes the app attr android_lStar, keeping the R field's name.
"""
import os, re, sys

root = sys.argv[1]
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)

for aar in sorted(os.listdir(root)):
    res = os.path.join(root, aar, "res")
    if not os.path.isdir(res):
        continue
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    macros = {}
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            macros.update((m.group(1), m.group(2).strip()) for m in MACRO.finditer(open(f, encoding="utf-8").read()))
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = MACRO.sub("", text)
        for _ in range(5):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        in_values = os.path.basename(os.path.dirname(f)).startswith("values")
        if in_values:
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)

            def styleable(m):
                seen, out = set(), []
                for line in m.group(0).split("\n"):
                    a = re.search(r'<attr\s[^>]*name="([^"]+)"', line)
                    if a:
                        name = a.group(1)
                        if name == "android:lStar":
                            line = line.replace('name="android:lStar"', 'name="android_lStar" format="float"')
                            name = "android_lStar"
                        elif name.startswith("android:"):
                            line = re.sub(r'\s+format="[^"]*"', "", line)
                        if name in seen:
                            continue
                        seen.add(name)
                    out.append(line)
                return "\n".join(out)
            new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, new, flags=re.S)
        else:
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        new = re.sub(r'@android:color/system_[A-Za-z0-9_]+', "#ff808080", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
