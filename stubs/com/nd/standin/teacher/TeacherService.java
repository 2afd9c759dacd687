/*
 * Stand-in for the teacher REST service (marking, papers, collections, creative works, tags, classes, unit
 * tests, urges, master info, micro-courses, FAQ, dictionaries, resources, video URLs). It answers under
 * /teacher/ on the shared RestServer from the data it was given (the "teacher" object of a data file) and
 * computes each reply from the request: lists are filtered and paged by the query, and what is posted (marks,
 * scores, collections, answers, urges, assignments) is stored and returned by later reads. "Who am I" and the
 * teaching profile (master info, kept per teacher once saved; before that FEP/MASTER_NOT_EXIST) answer the user that
 * the data's "tokens" map gives for the access token of the request's MAC Authorization. Not the maker's server.
 */
package com.nd.standin.teacher;

import com.nd.standin.RestServer;
import com.nd.standin.RestServer.Call;
import com.nd.standin.RestServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class TeacherService implements RestServer.Handler {

    public static final String PREFIX = "/teacher/";

    private final Map<String, Object> db;

    private TeacherService(Map<String, Object> db) {
        this.db = db;
    }

    /** Registers the service on the server, over the server's "teacher" data; returns the API base URL. */
    public static String install(RestServer server) {
        Object data = server.store.get("teacher");
        if (data == null) {
            data = new LinkedHashMap<String, Object>();
            server.store.put("teacher", data);
        }
        server.register(PREFIX, new TeacherService((Map<String, Object>) data));
        return server.baseUrl() + PREFIX;
    }

    @Override
    public synchronized Reply handle(Call c) throws Exception {
        String[] s = c.path.substring(PREFIX.length()).split("/");
        String p = c.path.substring(PREFIX.length());
        String m = c.method;
        if (s.length < 2 || !"v1".equals(s[0])) {
            return null;
        }
        switch (s[1]) {
            case "marks":
                return marks(c, p, m);
            case "papers":
                return papers(c, s);
            case "exams":
                return exams(c, s, m);
            case "m":
                return found(db("stu_exams").get(s[3] + "/" + s[5]));
            case "collections":
                return collections(c, p, m);
            case "commonapi":
                return codes(c);
            case "tags":
                return tags(c, s);
            case "resources":
                return resources(c, s);
            case "users":
                return users(c, s);
            case "master_info":
                String uid = String.valueOf(db("tokens").get(c.macId()));
                if ("PUT".equals(m)) {
                    ((Map) db("master_info").computeIfAbsent(uid, k -> new LinkedHashMap(Collections.singletonMap("id", k))))
                            .putAll(c.bodyAs(Map.class));
                }
                Object info = db("master_info").get(uid);
                return info != null ? Reply.json(info)
                        : Reply.json(404, "{\"code\":\"FEP/MASTER_NOT_EXIST\",\"message\":\"no teaching profile\"}");
            case "master_infos":
                if ("performance".equals(s[3])) {
                    return found(db("performance").get(s[2]));
                }
                return Reply.json(page(filter(list("micro_courses"), "master_info_id", s[2]), c));
            case "micro_courses":
                return microCourses(c, s);
            case "partner":
                return evaluate(s);
            case "learning_tasks":
                return Reply.json(page(filter(list("learning_tasks"), "resource_id", c.param("resource_id")), c));
            case "faq":
                return faq(c, s);
            case "creativeworks":
                return creativeworks(c, s, m);
            case "teachers":
                return Reply.json(filter(list("classes"), "school_id", c.param("school_id")));
            case "classes":
                return students(c, s);
            case "unittests":
                return unittests(c, s);
            case "urges":
                return urges(c, m);
            default:
                return null;
        }
    }

    // ---- marking ----

    private Reply marks(Call c, String p, String m) throws Exception {
        if ("v1/marks".equals(p)) {
            List<Map> items = filter(list("marks"), "test_type", c.param("test_type"));
            String title = text(c, "title");
            if (title != null) {
                List<Map> hit = new ArrayList<>();
                for (Map it : items) {
                    if (String.valueOf(it.get("title")).contains(title)) {
                        hit.add(it);
                    }
                }
                items = hit;
            }
            return Reply.json(page(items, c));
        }
        if (p.endsWith("get_mark_stat")) {
            String range = text(c, "range");
            String session = text(c, "session_id");
            List<Map> result = new ArrayList<>();
            for (Map st : stuMarks(c.param("exam_id"))) {
                boolean inRange = range == null || "all".equals(range) || range.equals(st.get("status"));
                boolean inSession = session == null || session.equals(st.get("session_id"));
                if (inRange && inSession) {
                    result.add(st);
                }
            }
            return Reply.json(result);
        }
        Map body = c.bodyAs(Map.class);
        List<Object> sessions = p.endsWith("batch_complete_mark") ? (List<Object>) body.get("session_ids")
                : Arrays.<Object>asList(body.get("session_id"));
        for (Map st : stuMarks(String.valueOf(body.get("exam_id")))) {
            if (sessions.contains(st.get("session_id"))) {
                st.put("status", "marked");
            }
        }
        return text("");
    }

    private Reply papers(Call c, String[] s) throws Exception {
        if ("summary".equals(s[3])) {
            return found(db("paper_summaries").get(s[2]));
        }
        List<String> qids = params(c, "qid");
        List<Map> result = new ArrayList<>();
        for (Map q : filter(list("questions"), "paper_id", s[2])) {
            if (qids.isEmpty() || qids.contains(q.get("id"))) {
                Map copy = new LinkedHashMap(q);
                copy.remove("paper_id");
                result.add(copy);
            }
        }
        return Reply.json(result);
    }

    /** PUT v1/exams/{exam}/mark stores each mark on the session's answer; GET .../sessions/{s}/mark reads them. */
    private Reply exams(Call c, String[] s, String m) throws Exception {
        String exam = s[2];
        if ("PUT".equals(m)) {
            for (Map mark : (List<Map>) RestServer.JSON.readValue(c.body, List.class)) {
                for (Map st : stuMarks(exam)) {
                    if (!st.get("session_id").equals(mark.get("session_id"))) {
                        continue;
                    }
                    for (Map a : (List<Map>) st.get("answers")) {
                        if (a.get("question_id").equals(mark.get("question_id"))) {
                            for (String k : new String[]{"score", "question_answer_status", "marking_remark",
                                    "marking_user_id", "subs"}) {
                                if (mark.containsKey(k)) {
                                    a.put(k, mark.get(k));
                                }
                            }
                        }
                    }
                    float total = 0;
                    for (Map a : (List<Map>) st.get("answers")) {
                        total += ((Number) a.get("score")).floatValue();
                    }
                    st.put("score", total);
                }
            }
            return text("");
        }
        List<String> qids = params(c, "qid");
        List<Map> result = new ArrayList<>();
        for (Map st : stuMarks(exam)) {
            if (!s[4].equals(st.get("session_id"))) {
                continue;
            }
            for (Map a : (List<Map>) st.get("answers")) {
                if (qids.isEmpty() || qids.contains(a.get("question_id"))) {
                    Map mark = new LinkedHashMap(a);
                    mark.put("session_id", st.get("session_id"));
                    mark.put("user_id", Long.valueOf(String.valueOf(st.get("user_id"))));
                    result.add(mark);
                }
            }
        }
        return Reply.json(result);
    }

    private List<Map> stuMarks(String exam) {
        List<Map> list = (List<Map>) db("stu_marks").get(exam);
        return list == null ? new ArrayList<Map>() : list;
    }

    private Reply collections(Call c, String p, String m) throws Exception {
        List<Map> all = list("collections");
        if ("GET".equals(m)) {
            Map reply = new LinkedHashMap();
            List<Map> items = new ArrayList<>();
            for (Map it : filter(all, "exam_id", c.param("exam_id"))) {
                Map copy = new LinkedHashMap(it);
                copy.keySet().retainAll(Arrays.asList("owner", "session_id", "question_id", "type"));
                items.add(copy);
            }
            reply.put("items", items);
            return Reply.json(reply);
        }
        if ("POST".equals(m)) {
            all.add(c.bodyAs(Map.class));
            return text("");
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Map it = all.get(i);
            if (same(it, c, "owner") && same(it, c, "exam_id") && same(it, c, "session_id") && same(it, c, "question_id")) {
                all.remove(i);
            }
        }
        return text("");
    }

    // ---- dictionaries, tags, resources, users ----

    private Reply codes(Call c) throws Exception {
        List<String> types = params(c, "code_type");
        List<Map> result = new ArrayList<>();
        for (String type : types) {
            Object items = db("codes").get(type);
            if (items != null) {
                Map item = new LinkedHashMap();
                item.put("code_type", type);
                item.put("items", items);
                result.add(item);
            }
        }
        return Reply.json(result);
    }

    private Reply tags(Call c, String[] s) throws Exception {
        Map<String, Object> trees = db("tag_trees");
        if (s.length == 2) {
            List<Map> items = (List<Map>) trees.get(c.param("course") + "/" + c.param("tag_type"));
            return Reply.json(page(items == null ? new ArrayList<Map>() : items, c));
        }
        Map reply = new LinkedHashMap();
        if ("action".equals(s[2])) {
            Object tree = trees.get(c.param("course") + "/" + c.param("tag_type"));
            reply.put("children", tree == null ? new ArrayList() : tree);
            return Reply.json(reply);
        }
        for (Object tree : trees.values()) {
            Map node = findTag((List<Map>) tree, s[2]);
            if (node != null) {
                reply.put("children", Arrays.asList(node));
                return Reply.json(reply);
            }
        }
        return notFound();
    }

    private Map findTag(List<Map> nodes, String code) {
        for (Map n : nodes) {
            if (code.equals(n.get("code"))) {
                return n;
            }
            if (n.get("children") != null) {
                Map hit = findTag((List<Map>) n.get("children"), code);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private Reply resources(Call c, String[] s) throws Exception {
        if ("videos".equals(s[2])) {
            return found(db("videos").get(s[3]));
        }
        if (!"actions".equals(s[2])) {
            return found(db("resources").get(s[2]));
        }
        switch (s[3]) {
            case "get_document_url":
                return found(db("documents").get(c.param("document_id")));
            case "get_video_url":
                List<Map> urls = (List<Map>) db("video_urls").get(c.param("video_id"));
                if (urls == null) {
                    return notFound();
                }
                List<Map> result = new ArrayList<>();
                for (Map u : urls) {
                    if (String.valueOf(u.get("type")).equals(c.param("types"))) {
                        result.add(u);
                    }
                }
                return Reply.json(result);
            default:
                List<Map> items = filter(filter(list("recommend_resources"), "course", c.param("course")), "code", c.param("code"));
                List<Map> result2 = new ArrayList<>();
                for (Map r : filter(items, "quota_code", c.param("quota_code"))) {
                    Map copy = new LinkedHashMap(r);
                    copy.keySet().retainAll(Arrays.asList("id", "progress"));
                    result2.add(copy);
                }
                return Reply.json(limit(result2, c.param("limit")));
        }
    }

    private Reply users(Call c, String[] s) throws Exception {
        Map<String, Object> users = db("users");
        if ("get_user_info".equals(s[3])) {
            return found(users.get(String.valueOf(db("tokens").get(c.macId()))));
        }
        List<Object> result = new ArrayList<>();
        for (String id : params(c, "user_id")) {
            if (users.get(id) != null) {
                result.add(users.get(id));
            }
        }
        return Reply.json(result);
    }

    // ---- double-teacher service ----

    private Reply microCourses(Call c, String[] s) throws Exception {
        if (s.length == 2) {
            List<Map> items = filter(list("micro_courses"), "status", c.param("status"));
            List<Map> hit = new ArrayList<>();
            String title = text(c, "title");
            for (Map it : items) {
                if (title == null || String.valueOf(it.get("title")).contains(title)) {
                    Map copy = new LinkedHashMap(it);
                    copy.remove("master_info_id");
                    hit.add(copy);
                }
            }
            return Reply.json(page(hit, c));
        }
        if ("questions".equals(s[2])) {
            List<Map> answers = (List<Map>) db("faq_answers").get(s[3]);
            List<Map> hit = new ArrayList<>();
            String word = text(c, "word");
            for (Map a : answers == null ? new ArrayList<Map>() : answers) {
                if (word == null || String.valueOf(a.get("content")).contains(word)) {
                    hit.add(a);
                }
            }
            return Reply.json(page(hit, c));
        }
        return found(db("micro_course_details").get(s[2]));
    }

    /** POST v1/partner/answers/{id}/actions/support|oppose: counts the vote on the answer. */
    private Reply evaluate(String[] s) throws Exception {
        String kind = s[5];
        for (Object answers : db("faq_answers").values()) {
            for (Map a : (List<Map>) answers) {
                if (s[3].equals(a.get("answer_id"))) {
                    String count = "support".equals(kind) ? "support_count" : "oppose_count";
                    a.put(count, ((Number) a.get(count)).intValue() + 1);
                    a.put("support".equals(kind) ? "is_supported" : "is_opposed", 1);
                    return text("");
                }
            }
        }
        return notFound();
    }

    private Reply faq(Call c, String[] s) throws Exception {
        if ("training_records".equals(s[2])) {
            List<Map> items = filter(filter(list("training_records"), "micro_course_id", c.param("micro_course_id")),
                    "user_id", c.param("user_id"));
            List<Map> result = new ArrayList<>();
            for (Map r : items) {
                Map copy = new LinkedHashMap(r);
                copy.remove("micro_course_id");
                copy.remove("user_id");
                result.add(copy);
            }
            return Reply.json(page(result, c));
        }
        if ("questions".equals(s[2])) {
            String type = c.param("ques_type");
            List<Map> result = new ArrayList<>();
            for (Map q : list("faq_questions")) {
                boolean answered = q.get("answer_content") != null && !"".equals(q.get("answer_content"));
                if (type == null || type.isEmpty() || "answered".equals(type) == answered) {
                    result.add(q);
                }
            }
            return Reply.json(page(result, c));
        }
        List<Map> errors = new ArrayList<>();
        for (Map answer : (List<Map>) RestServer.JSON.readValue(c.body, List.class)) {
            Map q = first(list("faq_questions"), "question_id", answer.get("question_id"));
            if (q == null) {
                Map e = new LinkedHashMap();
                e.put("error_code", "QUESTION_NOT_FOUND");
                e.put("question_id", answer.get("question_id"));
                errors.add(e);
            } else {
                q.put("answer_content", answer.get("answer_content"));
                q.put("refer_micro_course_id", answer.get("refer_micro_class_id"));
            }
        }
        return Reply.json(errors);
    }

    // ---- creative works ----

    private Reply creativeworks(Call c, String[] s, String m) throws Exception {
        List<Map> works = list("creativeworks");
        if (s.length == 2) {
            List<Map> items = filter(filter(filter(works, "type", c.param("type")), "status", c.param("status")),
                    "grade", c.param("grade"));
            String title = text(c, "title");
            List<Map> result = new ArrayList<>();
            for (Map w : items) {
                if (title == null || String.valueOf(w.get("title")).contains(title)) {
                    Map copy = new LinkedHashMap(w);
                    copy.remove("type");
                    copy.remove("grade");
                    result.add(copy);
                }
            }
            return Reply.json(page(result, c));
        }
        String id = s[2];
        Map work = first(works, "id", id);
        if (work == null) {
            return notFound();
        }
        if (s.length == 3) {
            if ("DELETE".equals(m)) {
                works.remove(work);
                return text("");
            }
            return found(db("creativework_details").get(id));
        }
        if ("actions".equals(s[3])) {
            work.put("range", c.bodyAs(Map.class).get("range"));
            work.put("status", "assigned");
            return text("");
        }
        List<Map> classes = (List<Map>) db("creativework_marks").get(id);
        if (classes == null) {
            classes = new ArrayList<>();
        }
        if (s.length == 4) {
            List<String> statuses = text(c, "status") == null ? null : Arrays.asList(c.param("status").split(","));
            List<Map> result = new ArrayList<>();
            for (Map cls : classes) {
                List<Map> answers = new ArrayList<>();
                for (Map stu : (List<Map>) cls.get("answers")) {
                    if (statuses == null || statuses.contains(stu.get("status"))) {
                        answers.add(stu);
                    }
                }
                Map copy = new LinkedHashMap(cls);
                copy.put("answers", answers);
                result.add(copy);
            }
            return Reply.json(result);
        }
        String key = id + "/" + s[4];
        Map detail = (Map) db("creativework_mark_details").get(key);
        if (detail == null) {
            return notFound();
        }
        if (!"PUT".equals(m)) {
            return Reply.json(detail);
        }
        Map body = c.bodyAs(Map.class);
        float total = 0;
        for (Map score : (List<Map>) body.get("scores")) {
            total += ((Number) score.get("score")).floatValue();
        }
        detail.put("remark", body.get("remark"));
        detail.put("scores", body.get("scores"));
        detail.put("score", total);
        detail.put("status", "marked");
        for (Map cls : classes) {
            Map stu = first((List<Map>) cls.get("answers"), "user_id", s[4]);
            if (stu != null) {
                stu.put("status", "marked");
            }
        }
        Map result = new LinkedHashMap();
        result.put("user_id", s[4]);
        result.put("score", total);
        return Reply.json(result);
    }

    // ---- classes, unit tests, urges ----

    private Reply students(Call c, String[] s) throws Exception {
        List<Map> result = new ArrayList<>();
        for (Object id : (List<Object>) db("class_students").getOrDefault(s[2], new ArrayList<>())) {
            Object user = db("users").get(String.valueOf(id));
            if (user != null) {
                result.add((Map) user);
            }
        }
        return Reply.json(page(result, c));
    }

    private Reply unittests(Call c, String[] s) throws Exception {
        if (s.length == 2) {
            List<Map> items = (List<Map>) db("student_unittests").get(c.param("user_id"));
            List<Map> result = new ArrayList<>();
            for (Map u : items == null ? new ArrayList<Map>() : items) {
                if (c.param("course") == null || c.param("course").equals(u.get("course"))) {
                    Map copy = new LinkedHashMap(u);
                    copy.remove("course");
                    result.add(copy);
                }
            }
            return Reply.json(page(result, c));
        }
        if ("actions".equals(s[2])) {
            List<Map> result = new ArrayList<>();
            for (Map u : filter(list("recommend_unittests"), "knowledge", c.param("knowledge"))) {
                Map copy = new LinkedHashMap(u);
                copy.remove("knowledge");
                result.add(copy);
            }
            return Reply.json(limit(result, c.param("limit")));
        }
        return found(db("quota_datas").get(s[2] + "/" + c.param("user_id")));
    }

    /** has_urges: the student can still be urged for the unit test; posting an urge uses it up. */
    private Reply urges(Call c, String m) throws Exception {
        Map<String, Object> urges = db("urges");
        if ("POST".equals(m)) {
            Map body = c.bodyAs(Map.class);
            Map urge = new LinkedHashMap();
            urge.put("has_urges", false);
            urge.put("last_urged_date", System.currentTimeMillis());
            urges.put(body.get("exam_id") + "/" + body.get("student_id"), urge);
            return Reply.json(urge);
        }
        Object urge = urges.get(c.param("exam_id") + "/" + c.param("student_id"));
        if (urge == null) {
            Map open = new LinkedHashMap();
            open.put("has_urges", true);
            return Reply.json(open);
        }
        return Reply.json(urge);
    }

    // ---- helpers ----

    private Map<String, Object> db(String name) {
        Object v = db.get(name);
        if (v == null) {
            v = new LinkedHashMap<String, Object>();
            db.put(name, v);
        }
        return (Map<String, Object>) v;
    }

    private List<Map> list(String name) {
        Object v = db.get(name);
        if (v == null) {
            v = new ArrayList<Map>();
            db.put(name, v);
        }
        return (List<Map>) v;
    }

    /** Items whose field equals the value; an absent or empty value keeps all. */
    private static List<Map> filter(List<Map> items, String field, Object value) {
        if (value == null || "".equals(value) || "null".equals(value)) {
            return items;
        }
        List<Map> result = new ArrayList<>();
        for (Map it : items) {
            if (String.valueOf(value).equals(String.valueOf(it.get(field)))) {
                result.add(it);
            }
        }
        return result;
    }

    /** A text parameter; absent, empty and the request layer's "null" all mean no value. */
    private static String text(Call c, String name) {
        String value = c.param(name);
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    /** All values of a repeated query parameter. */
    private static List<String> params(Call c, String name) throws Exception {
        return c.params(name);
    }

    private static Map first(List<Map> items, String field, Object value) {
        for (Map it : items) {
            if (String.valueOf(value).equals(String.valueOf(it.get(field)))) {
                return it;
            }
        }
        return null;
    }

    private static boolean same(Map item, Call c, String field) {
        return c.param(field) == null || c.param(field).equals(String.valueOf(item.get(field)));
    }

    /** {count, items} of the window given by the query's limit and offset. */
    private static Map page(List<Map> items, Call c) {
        int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
        int limit = c.param("limit") == null ? items.size() : Integer.parseInt(c.param("limit"));
        Map reply = new LinkedHashMap();
        reply.put("count", items.size());
        reply.put("items", new ArrayList<>(items.subList(Math.min(offset, items.size()),
                Math.min(offset + limit, items.size()))));
        return reply;
    }

    private static List<Map> limit(List<Map> items, String limit) {
        return limit == null ? items : items.subList(0, Math.min(items.size(), Integer.parseInt(limit)));
    }

    private static Reply found(Object value) throws Exception {
        return value == null ? notFound() : Reply.json(value);
    }

    private static Reply notFound() throws Exception {
        return Reply.json(404, "{\"code\":\"SLP/NOT_FOUND\",\"message\":\"not found\"}");
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
