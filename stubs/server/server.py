#!/usr/bin/env python3
"""Stand-in for the app maker's upgrade and feedback server, which can't be had. Written from the app's calls
(network/RetrofitClient.kt, upgrade/UpgradeApi.kt, userservice/ReportApi.kt and the models UpgradeBean, UpgradeModel,
ReportBean, ReportModel); Python 3 standard library only. It listens on 127.0.0.1 only.

    python3 stubs/server/server.py --version-code 2 --version-name 1.1 --package path/to/workwell.apk [--port 8765]

GET  /app/upgrade?version_code=N  UpgradeBean: the offer of the given version when it is newer than N, else a
                                  "latest version" message with empty content (the app shows no dialog then).
GET  /app/package/<name>          the package file given with --package (the offer's url points here).
POST /app/feedback                a ReportModel as JSON; appended as one JSON line to the feedback file; ReportBean.
GET  /privacy.html, /agreement.html   the pages About us opens (stubs/server/pages).

On start it prints the address it listens on and the path of the feedback file.
"""
import argparse
import json
import os
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "pages")
APK_TYPE = "application/vnd.android.package-archive"


def make_handler(config):
    lock = threading.Lock()

    class Handler(BaseHTTPRequestHandler):
        def send_body(self, status, body, content_type):
            self.send_response(status)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def send_json(self, status, value):
            self.send_body(status, json.dumps(value).encode("utf-8"), "application/json; charset=utf-8")

        def base_url(self):
            return "http://127.0.0.1:%d/" % self.server.server_address[1]

        def do_GET(self):
            url = urlsplit(self.path)
            if url.path == "/app/upgrade":
                self.upgrade(parse_qs(url.query))
            elif url.path == "/app/package/" + os.path.basename(config.package):
                with open(config.package, "rb") as f:
                    self.send_body(200, f.read(), APK_TYPE)
            elif url.path in ("/privacy.html", "/agreement.html"):
                with open(os.path.join(PAGES, url.path[1:]), "rb") as f:
                    self.send_body(200, f.read(), "text/html; charset=utf-8")
            else:
                self.send_json(404, {"code": 404, "msg": "not found"})

        def upgrade(self, query):
            try:
                asking = int(query["version_code"][0])
            except (KeyError, ValueError):
                self.send_json(400, {"code": 400, "msg": "version_code is missing"})
                return
            if config.version_code > asking:
                data = {
                    "title": "WorkWell %s" % config.version_name,
                    "url": self.base_url() + "app/package/" + os.path.basename(config.package),
                    "content": config.notes or "WorkWell %s is available." % config.version_name,
                    "cancel_button": "Later",
                    "ok_button": "Update",
                    "type": config.type,
                }
                self.send_json(200, {"code": 200, "msg": "", "data": data})
            else:
                data = {"title": "", "url": "", "content": "", "cancel_button": "", "ok_button": "", "type": 0}
                self.send_json(200, {"code": 200, "msg": "You are using the latest version", "data": data})

        def do_POST(self):
            if urlsplit(self.path).path != "/app/feedback":
                self.send_json(404, {"code": 404, "msg": "not found"})
                return
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            try:
                report = json.loads(body.decode("utf-8"))
            except ValueError:
                report = None
            if not isinstance(report, dict):
                self.send_json(400, {"code": 400, "msg": "the feedback is not a JSON object"})
                return
            report["received_at"] = time.strftime("%Y-%m-%dT%H:%M:%S%z")
            with lock, open(config.feedback, "a", encoding="utf-8") as f:
                f.write(json.dumps(report, ensure_ascii=False) + "\n")
            self.send_json(200, {"code": 200, "msg": "ok"})

        def log_message(self, fmt, *args):
            pass

    return Handler


def main():
    parser = argparse.ArgumentParser(description="WorkWell upgrade and feedback server stand-in")
    parser.add_argument("--port", type=int, default=8765, help="0 picks a free port")
    parser.add_argument("--version-code", type=int, required=True, help="the newest version code offered")
    parser.add_argument("--version-name", default="", help="shown in the offer's title")
    parser.add_argument("--package", required=True, help="the package file served for the download")
    parser.add_argument("--notes", default="", help="the offer's text")
    parser.add_argument("--type", type=int, default=0, help="0: the offer can be dismissed; 1: OK only")
    parser.add_argument("--feedback", default=os.path.join(tempfile.gettempdir(), "workwell-feedback.jsonl"),
                        help="the file the feedback is appended to, one JSON line each")
    config = parser.parse_args()
    config.package = os.path.abspath(config.package)
    config.feedback = os.path.abspath(config.feedback)
    if not os.path.isfile(config.package):
        parser.error("no package file at " + config.package)

    server = ThreadingHTTPServer(("127.0.0.1", config.port), make_handler(config))
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    print("feedback stored in " + config.feedback, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
