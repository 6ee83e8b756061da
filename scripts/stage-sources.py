#!/usr/bin/env python3
"""Stages the sources for kotlinc and javac: the first-commit sources (SRC) and the stand-ins of
outside libraries (STUBS/<library>/, but not STUBS/server, a test-side program), less the files
that LIST names.
Usage: stage-sources.py SRC STUBS LIST OUT
LIST: one glob per line, matched against the path under SRC (e.g. com/obdenix/home/*) or under
the project (stubs/<library>/...); '*' also crosses '/'; '#' starts the reason; a line starting
with '!' takes files back in (the last matching line wins).
Files whose content is unchanged keep their time stamps; files no longer wanted are removed."""
import fnmatch
import os
import re
import shutil
import sys

src, stubs, listing, out = sys.argv[1:5]
pats = []
for line in open(listing, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        neg = line.startswith('!')
        pats.append((neg, re.compile(fnmatch.translate(line.lstrip('!').strip()))))


def excluded(rel):
    out_ = False
    for neg, p in pats:
        if p.match(rel):
            out_ = not neg
    return out_


wanted = {}
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
        if not excluded(rel):
            wanted[rel] = os.path.join(root, f)
if os.path.isdir(stubs):
    for lib in sorted(os.listdir(stubs)):
        base = os.path.join(stubs, lib)
        if lib == 'server' or not os.path.isdir(base):
            continue
        for root, _, files in os.walk(base):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(root, f), base).replace(os.sep, '/')
                if not excluded('stubs/' + lib + '/' + rel):
                    if rel in wanted:
                        sys.exit(f"stage-sources: stubs/{lib}/{rel} and another file stand at one path")
                    wanted[rel] = os.path.join(root, f)
for root, _, files in os.walk(out):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), out).replace(os.sep, '/')
        if rel not in wanted:
            os.remove(os.path.join(root, f))
copied = 0
for rel, s in wanted.items():
    d = os.path.join(out, rel)
    if os.path.exists(d) and os.path.getsize(d) == os.path.getsize(s) and open(d, 'rb').read() == open(s, 'rb').read():
        continue
    os.makedirs(os.path.dirname(d), exist_ok=True)
    shutil.copy2(s, d)
    copied += 1
print(f"stage-sources: {len(wanted)} files in the build ({copied} copied), {len(pats)} list lines")
