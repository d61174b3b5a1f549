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
export DISPLAY=${WELRARIO_DISPLAY:-:99}
if ! [ -e "/tmp/.X11-unix/X${DISPLAY#:}" ]; then
	Xvfb "$DISPLAY" -screen 0 1280x1024x24 >/dev/null 2>&1 &
	for _ in $(seq 30); do
		[ -e "/tmp/.X11-unix/X${DISPLAY#:}" ] && break
		sleep 1
	done
fi
mvn -B verify
