#!/usr/bin/env bash
# Starts the program: Firebird (installed where missing), a fresh database, the build, then the
# host stand-in's window (br.com.systech.view.gui.Main), whose menu opens the module's screens.
# Another main class may be named as the first argument (e.g. br.com.welrario.Main, which writes
# into the current folder); the program runs in the folder the script was called from, in the
# pt-BR locale of the host ERP (money fields read "1.234,50", dates dd/MM/yyyy).
set -euo pipefail
RAIZ=$(cd "$(dirname "$0")/.." && pwd)
bash "$RAIZ/scripts/banco.sh"
set -a; . /etc/firebird/3.0/SYSDBA.password; set +a
(cd "$RAIZ" && mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt)
exec java -Duser.language=pt -Duser.country=BR -Djava.locale.providers=COMPAT,CLDR -cp "$RAIZ/target/classes:$(cat "$RAIZ/target/classpath.txt")" "${1:-br.com.systech.view.gui.Main}"
