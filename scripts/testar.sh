#!/usr/bin/env bash
# The test command: Firebird and Xvfb (installed where missing, then started), a fresh database,
# then mvn -B verify with the screens on the virtual display.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/banco.sh
set -a; . /etc/firebird/3.0/SYSDBA.password; set +a

if ! command -v Xvfb >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q xvfb
fi
# Xvfb picks a free display itself (-displayfd): a socket left by a stopped server is no proof one runs.
tela=$(mktemp)
Xvfb -displayfd 3 -screen 0 1280x1024x24 3>"$tela" >/dev/null 2>&1 &
xvfb=$!
trap 'kill $xvfb 2>/dev/null || true; rm -f "$tela"' EXIT
for _ in $(seq 30); do
	[ -s "$tela" ] && break
	sleep 1
done
export DISPLAY=":$(head -n 1 "$tela")"
mvn -B verify
