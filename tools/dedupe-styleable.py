#!/usr/bin/env python3
"""Drops the second <attr name="x"/> of a name inside one <declare-styleable>, and the format given
to a framework attribute there (aapt v1 rejects both)."""
import re, sys
for path in sys.argv[1:]:
    text = open(path, encoding='utf-8').read()
    def fix(m):
        seen = set()
        def one(a):
            name = a.group(1)
            if name in seen: return ''
            seen.add(name); return a.group(0)
        return re.sub(r'<attr name="([^"]+)"[^>]*/>', one, m.group(0))
    text2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix, text2, flags=re.S)
    if new != text: open(path, 'w', encoding='utf-8').write(new)
