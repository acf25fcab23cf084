#!/usr/bin/env bash
# Starts or stops the stand-in server (StandInServer.java) on 127.0.0.1:80.
#   stubs/run-server.sh start   start it in the background, wait until it answers, pid in stubs/data/server.pid
#   stubs/run-server.sh stop    stop the server whose pid is in stubs/data/server.pid
# The log goes to stubs/data/server.log.
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)"
pidfile="$dir/data/server.pid"
case "${1:-start}" in
start)
	if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; then
		echo "stand-in server already running (pid $(cat "$pidfile"))"
		exit 0
	fi
	java "$dir/StandInServer.java" "$dir/data" 80 >"$dir/data/server.log" 2>&1 &
	echo $! >"$pidfile"
	for i in $(seq 1 120); do
		if grep -q "^stand-in server on" "$dir/data/server.log" 2>/dev/null; then
			echo "stand-in server started (pid $(cat "$pidfile"))"
			exit 0
		fi
		kill -0 "$(cat "$pidfile")" 2>/dev/null || break
		sleep 0.5
	done
	echo "stand-in server did not start:" >&2
	cat "$dir/data/server.log" >&2
	exit 1
	;;
stop)
	if [ -f "$pidfile" ]; then
		kill "$(cat "$pidfile")" 2>/dev/null || true
		rm -f "$pidfile"
	fi
	;;
*)
	echo "usage: $0 start|stop" >&2
	exit 2
	;;
esac
