#!/bin/bash
# Regenerate the flattened AAR graph in pom.xml from tools/roots.txt + tools/pins.txt
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/aarlock.py tools/roots.txt tools/pins.txt > tools/fragment.xml
cat tools/pom.head.xml tools/fragment.xml tools/pom.tail.xml > pom.xml
