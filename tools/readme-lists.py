#!/usr/bin/env python3
"""Writes the left-out list (from left-out.txt) and the stub list (from the first comment line of
each file under stubs/) into README.md, between their marker lines."""
import os, re
def block(name, lines):
    global readme
    start, end = f'<!-- {name} -->', f'<!-- /{name} -->'
    readme = re.sub(re.escape(start) + '.*?' + re.escape(end), lambda m: start + '\n' + '\n'.join(lines) + '\n' + end, readme, flags=re.S)
readme = open('README.md', encoding='utf-8').read()
left = []
for l in open('left-out.txt', encoding='utf-8'):
    if l.strip() and not l.startswith('#'):
        p, _, why = l.rstrip('\n').partition('\t')
        left.append(f'- `{p}`: {why or "does not compile yet"}')
block('left-out', [f'{len(left)} files:', ''] + left)
stubs = []
for d, _, fs in sorted(os.walk('stubs')):
    for f in sorted(fs):
        p = os.path.join(d, f)
        head = ''
        for l in open(p, encoding='utf-8'):
            t = l.strip().lstrip('/*').strip()
            if t: head = t; break
        stubs.append(f'- `{p}`: {head}')
block('stubs', stubs or ['(none yet)'])
open('README.md', 'w', encoding='utf-8').write(readme)
