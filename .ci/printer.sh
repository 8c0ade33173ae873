#!/usr/bin/env bash
# Stand-in for a printer: Debian's CUPS with the cups-pdf virtual printer
# as the default queue "PDF" (A4). Every job becomes a PDF in $OUT.
# Idempotent; run as root, no standard input needed (Debian 12, no systemd).
set -euo pipefail

OUT=/var/spool/cups-pdf/out
PKGS="cups printer-driver-cups-pdf cups-bsd xvfb xdotool poppler-utils fonts-open-sans fonts-smc-rachana"

missing=""
for p in $PKGS; do
  [[ "$(dpkg-query -W -f='${Status}' "$p" 2>/dev/null || true)" == *"ok installed" ]] || missing="$missing $p"
done
if [ -n "$missing" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq --no-install-recommends $missing </dev/null >/dev/null
fi

# cups-pdf: one fixed folder for every user, root included; files readable by all.
sed -i -E "s|^#?Out .*|Out $OUT|; s|^#?UserUMask .*|UserUMask 0022|" /etc/cups/cups-pdf.conf
mkdir -p "$OUT"
chmod 1777 "$OUT"

running() { [[ "$(lpstat -r 2>/dev/null || true)" == *"scheduler is running"* ]]; }
if ! running; then
  /usr/sbin/cupsd   # forks into the background
  for _ in $(seq 50); do running && break; sleep 0.2; done
  running || { echo "printer.sh: cupsd did not start" >&2; exit 1; }
fi

# With cups-pdf's PPD "w/ options" files are named <title>-job_<CUPS job id>.pdf.
if ! lpstat -v PDF >/dev/null 2>&1; then
  lpadmin -p PDF -v cups-pdf:/ -E -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd -o PageSize=A4
fi
[[ "$(lpstat -d 2>/dev/null || true)" == *": PDF" ]] || lpadmin -d PDF
