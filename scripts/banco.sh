#!/usr/bin/env bash
# Installs Firebird 3 where it is missing, starts it (without systemd) and creates the database of
# the financial module anew from src/main/resources/sql/schema.sql and seed.sql.
# The database file is WELRARIO_DB_FILE (default /var/tmp/fb/financeiro.fdb), the one that
# ConexaoBanco's default URL names.
set -euo pipefail
cd "$(dirname "$0")/.."
BANCO=${WELRARIO_DB_FILE:-/var/tmp/fb/financeiro.fdb}

if ! command -v isql-fb >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q firebird3.0-server
fi
set -a; . /etc/firebird/3.0/SYSDBA.password; set +a

if ! (echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null; then
	mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
	runuser -u firebird -- /usr/sbin/fbguard -daemon -forever
	for _ in $(seq 60); do
		(echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null && break
		sleep 1
	done
fi

install -d -o firebird -g firebird -m 0770 "$(dirname "$BANCO")"
if [ -e "$BANCO" ]; then
	echo 'DROP DATABASE;' | isql-fb -q "localhost:$BANCO"
fi
echo "CREATE DATABASE 'localhost:$BANCO' PAGE_SIZE 8192 DEFAULT CHARACTER SET UTF8;" | isql-fb -q
isql-fb -q -bail -i src/main/resources/sql/schema.sql "localhost:$BANCO"
isql-fb -q -bail -i src/main/resources/sql/seed.sql "localhost:$BANCO"
echo "Banco criado: localhost:$BANCO"
