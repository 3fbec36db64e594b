package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend (test code): the question bank. Papers come from
 * data/questions.json; each user's answers, position and hand-in are kept per paper.
 */
final class QuestionApi extends Api {

    QuestionApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer s) {
        s.route("*", "libraryApp/areaList", r -> areas());
        s.route("*", "libraryApp/homeListArea", this::papers);
        s.route("*", "libraryApp/ques/getCurrentNum", r -> ok1((int) num(record(r), "current")));
        s.route("*", "libraryApp/examContents", r -> ok1(paper(r.get("examId"))));
        s.route("*", "libraryApp/ques/getAllRecord", this::options);
        s.route("*", "libraryApp/exam/getAnswerSheet", r -> ok1(sheet(r, false)));
        s.route("*", "libraryApp/ques/oneRecord", this::answer);
        s.route("*", "libraryApp/ques/recordCurrentNum", this::position);
        s.route("*", "libraryApp/exam/commit", this::commit);
        s.route("*", "libraryApp/exam/getRes", this::result);
        s.route("*", "libraryApp/exam/cleanRecord", this::clean);
        s.route("*", "libraryApp/ques/getErrorNum", this::wrongOnes);
        s.route("*", "libraryApp/ques/getErrorInfo", r -> ok1(sheet(r, true)));
    }

    private List<JsonObject> allPapers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.questionBank.getAsJsonArray("papers")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject paper(String examId) {
        JsonObject p = Store.find(store.questionBank.getAsJsonArray("papers"), "examId", examId);
        if (p == null) throw new Answer(fail(0, "试卷不存在"));
        JsonObject out = copy(p);
        out.remove("examArea");
        out.addProperty("totalNum", list(p, "questions").size());
        return out;
    }

    /** The user's record of a paper: answers {num: option}, current, committed, useTime, commitTime. */
    private JsonObject record(Req r) {
        Store.Account a = need(r);
        String id = str(paper(r.get("examId")), "examId");
        return a.exams.computeIfAbsent(id, k -> obj("answers", new JsonObject(), "current", 1, "committed", false));
    }

    private Object areas() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : allPapers()) counts.merge(str(p, "examArea"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        counts.forEach((area, n) -> out.add(obj("examArea", area, "nums", n)));
        return ok1(out);
    }

    private Object papers(Req r) {
        Store.Account a = store.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : allPapers()) {
            if (!str(p, "examArea").equals(r.get("area"))) continue;
            JsonObject rec = a == null ? null : a.exams.get(str(p, "examId"));
            out.add(obj("examId", (long) num(p, "examId"), "examName", str(p, "examName"),
                    "examVersion", (int) num(p, "examVersion"), "nums", list(p, "questions").size(),
                    "currentNumber", rec == null ? 0 : (int) num(rec, "current"),
                    "isDone", rec != null && rec.get("committed").getAsBoolean()));
        }
        return ok1(out);
    }

    private Object options(Req r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : record(r).getAsJsonObject("answers").entrySet()) {
            out.add(obj("num", Integer.parseInt(e.getKey()), "option", e.getValue().getAsString()));
        }
        return ok1(out);
    }

    /** Records grouped by section (examQuesName, e.g. 常识判断); status 1 right, 2 wrong, 0 not answered. */
    private JsonObject sheet(Req r, boolean wrongOnly) {
        JsonObject answers = record(r).getAsJsonObject("answers");
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonElement e : list(paper(r.get("examId")), "questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject rec = rec(q, answers);
            if (wrongOnly && num(rec, "status") != 2) continue;
            sections.computeIfAbsent(str(q, "examQuesName"), k -> new JsonArray()).add(rec);
        }
        JsonArray out = new JsonArray();
        sections.forEach((name, data) -> out.add(obj("name", name, "data", data)));
        return obj("section", out);
    }

    private static JsonObject rec(JsonObject q, JsonObject answers) {
        int n = (int) num(q, "examNumber");
        String chosen = answers.has(String.valueOf(n)) ? answers.get(String.valueOf(n)).getAsString() : "";
        int status = chosen.isEmpty() ? 0 : chosen.replace("，", ",").equalsIgnoreCase(str(q, "examAnswer")) ? 1 : 2;
        return obj("examNumber", n, "num", n, "option", chosen, "isDone", !chosen.isEmpty(), "status", status);
    }

    private Object answer(Req r) {
        JsonObject rec = record(r);
        int n = r.getInt("examNumber", 0);
        if (n < 1 || n > list(paper(r.get("examId")), "questions").size()) return fail(0, "题号错误");
        rec.getAsJsonObject("answers").addProperty(String.valueOf(n), r.get("examOption", ""));
        return ok1(null);
    }

    private Object position(Req r) {
        JsonObject rec = record(r);
        rec.addProperty("current", Math.max(1, r.getInt("num", 1)));
        return ok1(null);
    }

    private Object commit(Req r) {
        JsonObject rec = record(r);
        rec.addProperty("committed", true);
        rec.addProperty("useTime", r.get("useTime", "0"));
        rec.addProperty("commitTime", now());
        return ok1(null);
    }

    private Object result(Req r) {
        JsonObject rec = record(r);
        if (!rec.get("committed").getAsBoolean()) return fail(0, "试卷未交卷");
        JsonObject p = paper(r.get("examId"));
        JsonObject sheet = sheet(r, false);
        int right = 0;
        int score = 0;
        for (JsonElement e : list(p, "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (num(rec(q, rec.getAsJsonObject("answers")), "status") == 1) {
                right++;
                score += (int) num(q, "examQuesScore");
            }
        }
        return ok1(obj("commitTime", str(rec, "commitTime"), "score", String.valueOf(score),
                "examName", str(p, "examName"), "rightNum", right, "useTime", str(rec, "useTime"),
                "section", sheet.get("section")));
    }

    private Object clean(Req r) {
        Store.Account a = need(r);
        a.exams.remove(str(paper(r.get("examId")), "examId"));
        return ok1(null);
    }

    private Object wrongOnes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement s : sheet(r, true).getAsJsonArray("section")) {
            out.addAll(s.getAsJsonObject().getAsJsonArray("data"));
        }
        return ok1(out);
    }
}
