#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and public_ids.xml from the hand-kept R (src/main/pinned/.../R.java):
every entry whose resource exists in src/main/res keeps its id; every id is declared, so all ids are pinned.
Styleable and attr are never pinned (aapt 1 needs attr as type 0x01 and makes styleables itself).
Run it again when resources are added:  python3 build-tools/public-xml.py
"""
import glob
import os
import re

R = "src/main/pinned/com/solrofen/nannsmk/R.java"
RES = "src/main/res"
# literal ids in the code that no R entry names, from the views their @OnClick handlers bind
LITERAL = {("id", "address_title"): 0x7f0a0084, ("id", "sex"): 0x7f0a0665}


def existing(kind):
    names = set()  # file resources and values
    for f in glob.glob("%s/%s*/*" % (RES, kind)):
        names.add(os.path.basename(f).split(".")[0])
    for f in glob.glob(RES + "/values*/*.xml"):
        if os.path.basename(f).startswith("public"):
            continue
        text = open(f, encoding="utf-8").read()
        names.update(re.findall(r'<%s\s+name="([^"]+)"' % kind, text))
        names.update(re.findall(r'<item\s+[^>]*type="%s"[^>]*name="([^"]+)"' % kind, text))
        names.update(re.findall(r'<item\s+name="([^"]+)"[^>]*type="%s"' % kind, text))
        if kind == "array":
            names.update(re.findall(r'<(?:string|integer)-array\s+name="([^"]+)"', text))
    return {n.replace(".", "_"): n for n in names}  # R name -> resource name (styles keep their dots)


def main():
    pins, kind = dict(LITERAL), None
    for line in open(R, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind not in ("styleable", "attr"):
            pins[(kind, m.group(1))] = int(m.group(2), 0)
    have = {}
    pub, ids = [], []
    for (kind, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
        if kind not in have:
            have[kind] = existing(kind)
        if kind == "id":
            ids.append('    <item type="id" name="%s" />' % name)
        elif name not in have[kind]:
            continue
        pub.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, have[kind].get(name, name), value))
    head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by build-tools/public-xml.py -->\n<resources>\n'
    for fname, rows in (("public.xml", pub), ("public_ids.xml", ids)):
        with open(os.path.join(RES, "values", fname), "w", encoding="utf-8") as f:
            f.write(head + "\n".join(rows) + "\n</resources>\n")
    print("public.xml: %d entries, public_ids.xml: %d ids" % (len(pub), len(ids)))


if __name__ == "__main__":
    main()
