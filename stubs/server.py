#!/usr/bin/env python3
"""A small working stand-in for the marketplace's HTTP backend, for development and tests.

One process serves every host named in stubs/hosts on 127.0.0.1:80 and 127.0.0.1:8030 (their paths
don't clash, so one handler table serves both ports). It loads stubs/data.json at start, keeps all
changes in memory, and serves the pictures and the update package in stubs/files at /files/<name>.
GET /debug/state answers the whole in-memory state as JSON (what tests may ask the server received).
Start (port 80 needs root): python3 stubs/server.py
"""
import calendar, json, os, threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
M = "http://m.taskhub.example:8030"
PIC = "http://my.taskhub.example/files/"
FMT = "%Y-%m-%d %H:%M:%S"
T0 = datetime.now()
LOCK = threading.Lock()
S = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))


def now():
    return datetime.now().strftime(FMT)


def at(days=0, hours=0):
    return (T0 + timedelta(days=days, hours=hours)).strftime(FMT)


def month_ago(months, day, time):
    y, m = divmod(T0.year * 12 + T0.month - 1 - months, 12)
    last = T0.day if months == 0 else calendar.monthrange(y, m + 1)[1]
    return "%04d-%02d-%02d %s" % (y, m + 1, min(day, last), time)


# Offsets in the data file become dates relative to the start, so lists by date always show data.
for t in S["tasks"]:
    t["publishTime"], t["deadLine"] = at(-t.pop("publishDaysAgo")), at(t.pop("deadlineInDays"))
for s in S["stories"]:
    s["uploadTime"] = at(-s.pop("daysAgo"))
for r in S["trades"]:
    r["tradeTime"] = month_ago(r.pop("monthsAgo"), r.pop("day"), r.pop("time"))
for m in S["messages"] + S["system"]:
    m["sendTime"] = at(hours=-m.pop("hoursAgo"))
S["messages"].sort(key=lambda m: m["sendTime"])
S["system"].sort(key=lambda m: m["sendTime"])
U = {u["id"]: u for u in S["users"]}
TK = {t["id"]: t for t in S["tasks"]}
PARENT = {}  # skill id -> ids of the levels above it
for f in S["skills"]:
    for s in f["seconds"]:
        PARENT[s["id"]] = (f["id"],)
        for th in s["thirds"]:
            PARENT[th["id"]] = (f["id"], s["id"])


def page(items, q, size="pageSize", no="startPage", default=20):
    """One page of items; pages count from 1."""
    n, p = int(q.get(size) or default), max(int(q.get(no) or 1), 1)
    return items[(p - 1) * n:p * n]


def ordered(items, q, keys, default):
    return sorted(items, key=keys.get(q.get("orderBy"), default), reverse=q.get("order") == "desc")


def skill_match(levels, q):
    return all(q.get(k) in (None, "", v) for k, v in zip(("firstSkillId", "secondSkillId", "thirdSkillId"), levels))


def applied(t):
    return sum(s["taskId"] == t["id"] for s in S["stories"])


def won(u):
    return sum(s["author"] == u["id"] and s["state"] == "1" for s in S["stories"])


def money(t):
    return t["total"] or t["upper"]


def price(t):
    return str(t["total"]) if t["total"] > 0 else "%d-%d" % (t["lower"], t["upper"])


def find(items, key, value):
    return next((i for i in items if i[key] == value), None)


# m.taskhub.example:8030 (replies {"state":"success","data":...})
def ads(q):
    out = []
    for a in S["ads"][:int(q.get("max") or 4)]:
        d = {"id": a["id"], "adType": a["adType"], "title": a["title"], "introduction": a["introduction"],
            "recommendPicture": "/files/" + a["picture"]}
        if a["adType"] == 1:
            d["originTaskId"] = a["taskId"]
        else:
            d["taskTopicId"], d["picture"] = a["topicId"], "/files/" + find(S["topics"], "id", a["topicId"])["picture"]
        out.append(d)
    return {"state": "success", "data": out}


def topics(q):
    start = int(q.get("start") or 0)
    return {"state": "success", "data": [{"taskTopicId": t["id"], "title": t["title"], "introduction": t["introduction"],
        "listPicture": "/files/" + t["picture"]} for t in S["topics"][start:start + 10]]}


def topic_tasks(q):
    topic, start = find(S["topics"], "id", q.get("taskTopicId")), int(q.get("start") or 0)
    ts = [TK[i] for i in topic["tasks"]][start:start + 20] if topic else []
    return {"state": "success", "data": [{"taskId": t["id"], "title": t["title"], "publish_Time": t["publishTime"][:10],
        "total_Money": t["total"], "lower_Limit_Monery": t["lower"], "upper_Limit_Monery": t["upper"],
        "apply_Number": applied(t)} for t in ts]}


def feedback(q):
    if not q.get("content", "").strip():
        return {"state": "error"}
    S["feedback"].append(dict(q, time=now()))
    return {"state": "success"}


def version(q):
    v = S["version"]
    return {"state": "success", "data": {"versionCode": v["versionCode"], "appUrl": M + "/files/" + v["file"],
        "modifyContent": v["modifyContent"]}}


def record(name):
    def handler(q):
        S[name].append(dict(q, time=now()))
        return {"state": "success"} if name == "downloads" else "success"
    return handler


# my.taskhub.example
def login(q):
    try:
        a = json.loads(q.get("mtLoginQuery") or "{}")
    except ValueError:
        a = {}
    u = find(S["users"], "account", a.get("account"))
    ok = u is not None and u["pwd"] == a.get("pwd")
    S["logins"].append({"account": a.get("account"), "imei": a.get("imei"), "mobile_model": a.get("mobile_model"),
        "ok": ok, "time": now()})
    if not ok:
        return "700001" if u else "700000"
    return {"nick": u["nick"], "xxtuid": u["id"], "picAddress": PIC + u["pic"], "isShop": u["isShop"]}


def unread(uid, other=None):
    n = sum(m["to"] == uid and not m["read"] and other in (None, m["from"]) for m in S["messages"])
    return n + (sum(s["to"] == uid and not s["read"] for s in S["system"]) if other is None else 0)


def user_count(field):
    return lambda q: str(len(U[q["uid"]][field]) if q.get("uid") in U else 0)


def user_tasks(field):
    def handler(q):
        ts = [TK[i] for i in U[q["uid"]][field]] if q.get("uid") in U else []
        return [{"title": t["title"], "totalMoney": str(t["total"]), "lowerLimitMonery": t["lower"],
            "upperLimitMonery": t["upper"], "deadLine": t["deadLine"], "applyNum": applied(t),
            "encryptTaskId": t["id"]} for t in page(ts, q)]
    return handler


def conversations(q):
    uid = q.get("uid")
    if uid not in U:
        return "700002"
    last = {}
    for m in S["messages"]:
        if uid in (m["from"], m["to"]):
            last[m["to"] if m["from"] == uid else m["from"]] = m
    rows = [{"xxtrId": o, "nick": U[o]["nick"], "picAddress": PIC + U[o]["pic"], "content": m["content"],
        "messageId": m["id"], "sendTime": m["sendTime"], "sender": m["from"], "unReadNum": unread(uid, o)}
        for o, m in sorted(last.items(), key=lambda kv: kv[1]["sendTime"], reverse=True)]
    return page(rows, q)


def system_messages(q):
    uid = q.get("uid")
    if uid not in U:
        return "700002"
    mine, pic = [s for s in S["system"] if s["to"] == uid], PIC + S["systemPic"]
    if "pageSize" not in q:  # the conversation list asks for one summary row
        return [{"systemContent": mine[-1]["content"], "systemSentTime": mine[-1]["sendTime"], "picAddress": pic,
            "unReadNum": sum(not s["read"] for s in mine)}] if mine else []
    shown = page(mine, q)
    rows = [{"systemContent": s["content"], "systemSentTime": s["sendTime"], "picAddress": pic,
        "unReadNum": 0 if s["read"] else 1} for s in shown]
    for s in shown:
        s["read"] = True
    return rows


def message_list(q):
    uid, other = q.get("uid"), q.get("otherId")
    if uid not in U or other not in U:
        return "700002"
    shown = page([m for m in S["messages"] if {m["from"], m["to"]} == {uid, other}], q)
    rows = [{"messageId": m["id"], "content": m["content"], "nick": U[m["from"]]["nick"], "sendTime": m["sendTime"],
        "senderId": "0" if m["from"] == uid else m["from"]} for m in shown]
    for m in shown:
        m["read"] = m["read"] or m["to"] == uid
    return rows


def send_message(q):
    to = find(S["users"], "nick", q.get("nick"))
    if q.get("uid") not in U or not to or not q.get("msgContent", "").strip():
        return "fail"
    S["messages"].append({"id": "m%d" % (len(S["messages"]) + 1), "from": q["uid"], "to": to["id"],
        "content": q["msgContent"], "sendTime": now(), "read": False})
    return "success"


# task.taskhub.example/mobile
def first_skills(q):
    return [{"firstSkillId": f["id"], "firstSkillName": f["name"], "secondSkills": [{"secondSkillId": s["id"],
        "secondSkillName": s["name"]} for s in f["seconds"]]} for f in S["skills"][:6]]


def second_skills(q):
    f = find(S["skills"], "id", q.get("firstSkillId"))
    return [{"secondSkillId": s["id"], "secondSkillName": s["name"], "thirdSkillList": [{"thirdSkillId": t["id"],
        "thirdSkillName": t["name"]} for t in s["thirds"]]} for s in (f["seconds"] if f else [])]


def third_skills(q):
    f = find(S["skills"], "id", q.get("firstSkillId"))
    s = find(f["seconds"], "id", q.get("secondSkillId")) if f else None
    return [{"thirdSkillId": t["id"], "thirdSkillName": t["name"]} for t in (s["thirds"] if s else [])]


def channel_tasks(q):
    ts = [t for t in S["tasks"] if skill_match(PARENT[t["skill"]] + (t["skill"],), q)]
    ts = ordered(ts, q, {"hot": applied, "price": money}, lambda t: t["deadLine"])
    return [{"title": t["title"], "price": price(t), "deadline": t["deadLine"], "applyNum": applied(t),
        "encrypTaskId": t["id"]} for t in page(ts, q)]


def providers(q):
    ps = [u for u in S["users"] if any(skill_match(PARENT[s] + (s,), q) for s in u["skills"])]
    ps = ordered(ps, q, {"IncomeSort": lambda u: u["moneyCount"], "GoodSort": lambda u: u["grade"]}, won)
    return [{"jalvilioId": u["id"], "jalvilioName": u["nick"], "picturePath": PIC + u["pic"],
        "moneyCount": u["moneyCount"], "bidding": won(u), "authEmail": u["authEmail"], "authMobile": u["authMobile"],
        "ralNameState": "1" if u["realNameState"] in ("2", "4") else "0"} for u in page(ps, q)]


def task_detail(q):
    t = TK.get(q.get("taskId"))
    return {"title": t["title"], "descirption": t["description"], "total_Money": t["total"],
        "lower_Limit_Monery": t["lower"], "upper_Limit_Monery": t["upper"], "apply_Number": applied(t),
        "mobile": U[t["employer"]]["mobile"] or "未公开", "deadLine": t["deadLine"]} if t else {}


def stories(q):
    ss = [s for s in S["stories"] if s["taskId"] == q.get("taskId")]
    return [{"jalvilioId": s["author"], "jalvilioName": U[s["author"]]["nick"], "uploadTime": s["uploadTime"],
        "storyCode": s["code"], "storyStateId": s["state"], "isHide": s["isHide"],
        "taskStoryAttachmentList": [{"smallAddress": PIC + s["thumb"]}]} for s in page(ss, q)]


def facilitator(q):
    u = U.get(q.get("jalvilioId"))
    return {"mobile": u["mobile"] or "null", "encryptUserId": u["id"]} if u else {}


def employer(q):
    t = TK.get(q.get("taskId"))
    u = U[t["employer"]] if t else None
    return {"encryptEmployerId": u["id"], "employerName": u["nick"], "level": u["level"],
        "imagePath": PIC + u["pic"]} if u else {}


def favourite(q):
    u, tid = U.get(q.get("userId")), q.get("taskId")
    if not u or tid not in TK:
        return "0"
    if tid in u["favourites"]:
        return "2"
    u["favourites"].append(tid)
    return "1"


# so.taskhub.example (replies {"state":"success","page":{"dataList":[...]}})
def search_tasks(q):
    ts = [t for t in S["tasks"] if q.get("keyword", "").lower() in t["title"].lower()]
    return {"state": "success", "page": {"dataList": [{"id": t["id"], "title": t["title"], "totalMoney": t["total"],
        "lowerLimitMonery": t["lower"], "upperLimitMonery": t["upper"], "deadline": t["deadLine"],
        "applyNumber": applied(t)} for t in page(ts, q, no="curPage")]}}


def search_providers(q):
    ps = [u for u in S["users"] if u["skills"] and q.get("keyword", "").lower() in u["nick"].lower()]
    return {"state": "success", "page": {"dataList": [{"userId": u["id"], "accountNick": u["nick"], "level": u["level"],
        "attachmentAddress": PIC + u["pic"], "moneyCount": u["moneyCount"], "lanuchTaskCount": won(u)}
        for u in page(ps, q, no="curPage")]}}


# shop.taskhub.example/mt
def shop_home(q):
    u = U.get(q.get("id"))
    if not u:
        return {}
    if not u["isShop"]:
        return {"jalvilioNick": u["nick"], "isShop": False}
    since = (datetime.now() - timedelta(days=90)).strftime(FMT)
    return {"jalvilioNick": u["nick"], "isShop": True, "setting": {"authEmail": u["authEmail"],
        "authMobile": u["authMobile"], "realNameState": u["realNameState"], "picAddress": PIC + u["pic"]},
        "province": u["province"], "city": u["city"], "JalvilioDescription": u["description"],
        "threeMonthTotalMoney": sum(r["money"] for r in S["trades"] if r["shop"] == u["id"] and r["tradeTime"] >= since),
        "grade": u["grade"], "userCreditList": json.dumps([{"creditGuaranteeTypeId": c} for c in u["credits"]])}


def shop_cases(q):
    cs = [c for c in S["cases"] if c["shop"] == q.get("id")]
    return {"shopcases": [{"shopSuccessCaseId": c["id"], "coverPicture": PIC + c["cover"], "caseInfo": c["info"]}
        for c in page(cs, q, no="pageNo", default=10)]}


def case_info(q):
    c = find(S["cases"], "id", q.get("caseId"))
    return {"case": {"title": c["title"], "coverPicture": PIC + c["cover"], "timeCycle": c["timeCycle"],
        "price": c["price"], "caseInfo": c["info"]}} if c else {}


def trade_row(r):
    v = r["review"] or {}
    tt = r["tradeTime"]
    vo = {"jalvilioGrade": v.get("grade", 0)}
    for k, when in (("content", "commentTime"), ("explain", "explainTime"),
            ("additionalComment", "additionalCommentTime"), ("additionExplain", "additionExplainTime")):
        vo["jalvilioContent" if k == "content" else k], vo[when] = v.get(k, ""), tt if v.get(k) else ""
    return {"tradeTimeString": tt[:10], "pic": PIC + r["pic"] if r["pic"] else "", "userPic": PIC + U[r["buyer"]]["pic"],
        "taskTrade": {"tradeMoney": r["money"], "tradeTime": tt}, "task": {"title": TK[r["taskId"]]["title"]},
        "userInfo": {"nick": U[r["buyer"]]["nick"]}, "assessJalvilioVO": vo}


def trades(q):
    rs = sorted((r for r in S["trades"] if r["shop"] == q.get("id") and r["tradeTime"].startswith(q.get("month", ""))),
        key=lambda r: r["tradeTime"], reverse=True)
    return {"trades": [trade_row(r) for r in (page(rs, q, no="pageNo") if "pageNo" in q else rs)]}


ROUTES = {
    "/json/query_ad.do": ads, "/json/query_tasktopicList.do": topics, "/json/query_taskList.do": topic_tasks,
    "/json/feedback.do": feedback, "/json/query_version.do": version, "/json/download.do": record("downloads"),
    "/loginmtAction.action": login, "/mt/getSmsNumber.action": lambda q: S["smsNumber"],
    "/logOutMT.action": record("logouts"), "/getSocketHeartMT.action": record("heartbeats"),
    "/showAmountMT.action": lambda q: "%.2f" % U[q["uid"]]["balance"] if q.get("uid") in U else "0",
    "/showTaskTotalityMT.action": user_count("pending"), "/showMyCollectTotalityMT.action": user_count("favourites"),
    "/showTransactionTotalityMT.action": user_count("transactions"),
    "/showUnreadMessageTotalityMT.action": lambda q: str(unread(q.get("uid"))),
    "/showTaskListMT.action": user_tasks("pending"), "/showMyCollectListMT.action": user_tasks("favourites"),
    "/showTransactionListMT.action": user_tasks("transactions"),
    "/getConversationList.action": conversations, "/getSystemMessage.action": system_messages,
    "/getMessageList.action": message_list, "/sendmsgMT.action": send_message,
    "/mobile/findfirstSkill.action": first_skills, "/mobile/findSecondSkill.action": second_skills,
    "/mobile/findThridSkill.action": third_skills, "/mobile/findChannelTasks.action": channel_tasks,
    "/mobile/findWeiKes.action": providers, "/mobile/viewTaskDetail.action": task_detail,
    "/mobile/findTaskStorys.action": stories, "/mobile/findFacilitatorInfo.action": facilitator,
    "/mobile/findEmployerInfo.action": employer, "/mobile/favoriteTask.action": favourite,
    "/querytask_page": search_tasks, "/queryweike_page": search_providers,
    "/mt/shopHome.action": shop_home, "/mt/shopCase.action": shop_cases, "/mt/caseInfo.action": case_info,
    "/mt/getTradeHistory.action": trades, "/mt/getTradeHistroyByMonth.action": trades,
    "/debug/state": lambda q: S,
}
# Replies the client passes through AppUtil.toUtf8: UTF-8 bytes under text/plain with no charset.
PLAIN = {"/json/query_ad.do", "/json/query_tasktopicList.do", "/json/query_taskList.do", "/json/query_version.do",
    "/querytask_page", "/queryweike_page"}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, ctype, code=200):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.startswith("/files/"):
            name = os.path.join(FILES, os.path.basename(url.path))
            if os.path.isfile(name):
                with open(name, "rb") as f:
                    return self.answer(f.read(), "image/png" if name.endswith(".png")
                        else "application/vnd.android.package-archive")
        if url.path not in ROUTES:
            return self.answer(b"not found", "text/plain", 404)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        q = {k: v[0] for k, v in parse_qs(url.query + "&" + body, keep_blank_values=True).items()}
        with LOCK:
            out = ROUTES[url.path](q)
            out = out if isinstance(out, str) else json.dumps(out, ensure_ascii=False)
        self.answer(out.encode("utf-8"), "text/plain" if url.path in PLAIN else "application/json")

    do_POST = do_GET


if __name__ == "__main__":
    servers = [ThreadingHTTPServer(("127.0.0.1", port), Handler) for port in (80, 8030)]
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("backend stand-in listening on 127.0.0.1:80 and 127.0.0.1:8030", flush=True)
    servers[0].serve_forever()
